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
import com.lanretia.valnoto.mobile.model.GetPayDepositList;

/**
 * Shows pay-deposit records from a GetPayDepositList in fromlist_item rows, and SetDate swaps the
 * source and redraws. Each row shows the record business as a tag, colored orange for "认筹" and
 * gray otherwise. The name line shows a fixed hint string when isPayDeposit is "1", and the
 * deposit houses otherwise. The time line shows the deposit time, and the status icon comes from
 * the audit status text.
 */
public class FromListAdapter extends BaseAdapter {

	Context context;
	GetPayDepositList date;

	public FromListAdapter(Context context, GetPayDepositList date) {
		this.context = context;
		this.date = date;
	}

	public void SetDate(GetPayDepositList date) {
		this.date = date;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Either a null source or a null inner list gives zero rows, so the adapter can be built
		// before data loads.
		if (date == null) {
			return 0;
		} else {
			if (date.getPayDepositList() == null) {
				return 0;
			} else {
				return date.getPayDepositList().size();
			}
		}
	}

	@Override
	public Object getItem(int position) {
		return date == null ? null : date.getPayDepositList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHoudler viewHD;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.fromlist_item, null);
			viewHD = new ViewHoudler();
			viewHD.icon_type = (ImageView) view.findViewById(R.id.icon_type);
			viewHD.name_content = (TextView) view
					.findViewById(R.id.name_content);
			viewHD.tvTag = (TextView) view
					.findViewById(R.id.tv_tag);
			viewHD.times = (TextView) view.findViewById(R.id.times);
			viewHD.top_linear = (LinearLayout) view
					.findViewById(R.id.top_linear);
			view.setTag(viewHD);
		} else {
			viewHD = (ViewHoudler) view.getTag();
		}
		String fullName = date.getPayDepositList().get(position).getRecordBusiness();
		viewHD.tvTag.setText(fullName);
		// Exact string comparison, so only this business text gets the orange row and tag; every
		// other value, including null, gets gray.
		if ("认筹".equals(fullName)) {
			viewHD.top_linear
					.setBackgroundResource(R.drawable.mode_from_list_orange);
			viewHD.tvTag.setBackgroundResource(R.drawable.shape_solid_orange_corners_large);
		}else {
			viewHD.top_linear
					.setBackgroundResource(R.drawable.mode_from_list_gray);
			viewHD.tvTag.setBackgroundResource(R.drawable.shape_solid_gray_corners_large);
		}
		
		// Only "1" shows the hint; any other value, including null, shows the houses text.
		if ("1".equals(date.getPayDepositList().get(position).getIsPayDeposit())) {
			viewHD.name_content.setText(context
					.getString(R.string.hint_text_content_fromlist));
		} else {
			viewHD.name_content.setText(date.getPayDepositList().get(position)
					.getPayDepositHouses());// 名称
		}

		viewHD.times.setText(date.getPayDepositList().get(position)
				.getPayDepositTime());// 时间

		// Three audit texts map to their own icons; any other value, including null, gets the
		// success icon.
		if ("待提交".equals(date.getPayDepositList().get(position)
				.getAuditStatus())) {
			viewHD.icon_type.setImageResource(R.drawable.icon_submit);
		} else if ("审核中".equals(date.getPayDepositList().get(position)
				.getAuditStatus())) {
			viewHD.icon_type.setImageResource(R.drawable.icon_revie);
		} else if ("已退回".equals(date.getPayDepositList().get(position)
				.getAuditStatus())) {
			viewHD.icon_type.setImageResource(R.drawable.icon_back);
		} else {
			viewHD.icon_type.setImageResource(R.drawable.icon_sucss);
		}

		return view;
	}

	/**
	 * Holds the views of one inflated fromlist_item row, stored as its tag so recycled rows skip
	 * findViewById.
	 */
	public static class ViewHoudler {
		ImageView icon_type;
		TextView name_content;
		TextView tvTag;
		TextView times;

		LinearLayout top_linear;
	}

}
