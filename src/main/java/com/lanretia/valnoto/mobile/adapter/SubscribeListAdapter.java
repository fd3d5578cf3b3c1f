/*
 * Renders subscription records from a GetSubscribeList as cards in the fromlist_item layout. Each
 * card shows a business-type tag, the house description, the subscription time and an audit-status
 * icon. Every call goes through date.getSubscribeList(), so SetDate swapping the wrapper is what
 * refreshes the rows. The wrapper must be non-null because getCount dereferences it. A null inner
 * list means zero rows.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetSubscribeList;

public class SubscribeListAdapter extends BaseAdapter {
	Context context;
	GetSubscribeList date;

	public SubscribeListAdapter(Context context, GetSubscribeList date) {
		this.context = context;
		this.date = date;
	}

	@Override
	public int getCount() {
		return date.getSubscribeList() == null ? 0 : date.getSubscribeList()
				.size();
	}

	/**
	 * Replaces the whole GetSubscribeList wrapper and calls notifyDataSetChanged so count and
	 * cards are read again from it.
	 */
	public void SetDate(GetSubscribeList date) {
		this.date = date;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return date.getSubscribeList() == null ? null : date
				.getSubscribeList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoudler viewHoudler;
		// Inflates a card only without a recycled view. The icon, texts and top layout are cached
		// in a ViewHoudler tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fromlist_item, null);
			viewHoudler = new ViewHoudler();
			viewHoudler.icon_type = (ImageView) convertView
					.findViewById(R.id.icon_type);// 图标
			viewHoudler.name_content = (TextView) convertView
					.findViewById(R.id.name_content);// 内容（房地产名称，c楼栋x单元x室）
			viewHoudler.tvTag = (TextView) convertView
					.findViewById(R.id.tv_tag);// 业务类型
			viewHoudler.times = (TextView) convertView
					.findViewById(R.id.times);// 日期
			viewHoudler.top_linear = (LinearLayout) convertView
					.findViewById(R.id.top_linear);
			convertView.setTag(viewHoudler);
		} else {
			viewHoudler = (ViewHoudler) convertView.getTag();
		}
		// The business text becomes the tag label and picks the colours. Exactly "认购" gets the red
		// card and tag backgrounds, and any other value, including null, gets gray. Both
		// backgrounds are set in each branch so a recycled card never keeps the previous row's
		// colour.
		String recordBusiness = date.getSubscribeList().get(position)
				.getRecordBusiness();
		viewHoudler.tvTag.setText(recordBusiness);
		if ("认购".equals(recordBusiness)) {
			viewHoudler.top_linear.setBackgroundResource(R.drawable.mode_from_list_red);
			viewHoudler.tvTag.setBackgroundResource(R.drawable.shape_solid_red_corners_large);
		} else {
			viewHoudler.top_linear.setBackgroundResource(R.drawable.mode_from_list_gray);
			viewHoudler.tvTag.setBackgroundResource(R.drawable.shape_solid_gray_corners_large);
		}
		viewHoudler.name_content.setText(date.getSubscribeList()
				.get(position).getSubscribeHouses());
		viewHoudler.times.setText(date.getSubscribeList()
				.get(position).getSubscribeTime());

		// Audit status selects the icon by exact match. "待提交" gives icon_submit, "审核中" gives
		// icon_revie and "已退回" gives icon_back. Anything else, including null, shows icon_sucss.
		if ("待提交".equals(date.getSubscribeList().get(position)
				.getAuditStatus())) {
			viewHoudler.icon_type
					.setImageResource(R.drawable.icon_submit);
		} else if ("审核中".equals(date.getSubscribeList().get(position)
				.getAuditStatus())) {
			viewHoudler.icon_type
					.setImageResource(R.drawable.icon_revie);
		} else if ("已退回".equals(date.getSubscribeList().get(position)
				.getAuditStatus())) {
			viewHoudler.icon_type
					.setImageResource(R.drawable.icon_back);
		} else {
			viewHoudler.icon_type
					.setImageResource(R.drawable.icon_sucss);
		}
		return convertView;
	}

	public static class ViewHoudler {

		ImageView icon_type;
		TextView name_content;
		TextView tvTag;
		TextView times;
		LinearLayout top_linear;

	}

}
