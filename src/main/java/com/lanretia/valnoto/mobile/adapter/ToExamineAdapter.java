/*
 * Lists audit entries from a GetAuditList in the to_examine_item layout, showing agent, creation
 * time, houses and a type badge. Rows are read through date.getAuditList() on every call, so
 * SetDateNotify swapping the wrapper drives refreshes. The wrapper must be non-null, and a null
 * inner list yields zero rows.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetAuditList;

public class ToExamineAdapter extends BaseAdapter {

	Context context;
	GetAuditList date;

	public ToExamineAdapter(Context context, GetAuditList date) {
		super();
		this.context = context;
		this.date = date;
	}

	/**
	 * Replaces the GetAuditList and calls notifyDataSetChanged so the view re-reads count and
	 * rows.
	 */
	public void SetDateNotify(GetAuditList date) {
		this.date = date;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return date.getAuditList() == null ? 0 : date.getAuditList().size();
	}

	@Override
	public Object getItem(int position) {
		return date.getAuditList() == null ? null : date.getAuditList().get(
				position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoudlers vhoudlers;
		// A row is inflated only when none is recycled. Its four TextViews are cached in the
		// ViewHoudlers tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.to_examine_item, null);
			vhoudlers = new ViewHoudlers();
			vhoudlers.contents_name = (TextView) convertView
					.findViewById(R.id.contents_name);
			vhoudlers.time_to_examine = (TextView) convertView
					.findViewById(R.id.time_to_examine);
			vhoudlers.title = (TextView) convertView.findViewById(R.id.title);
			vhoudlers.type = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(vhoudlers);
		} else {
			vhoudlers = (ViewHoudlers) convertView.getTag();
		}

		// 认购认筹
		if ("认购".equals(date.getAuditList().get(position).getAuditType()
				.trim())) {

			// The trimmed audit type picks the badge background. "认购" gives mode_loock_type2, "认筹"
			// and any unmatched value share mode_loock_type, and "签约" gives mode_loock_type3.
			// getAuditType must be non-null since trim is called on it, and the badge shows the
			// untrimmed text.
			vhoudlers
					.type
					.setBackgroundResource(R.drawable.mode_loock_type2);
		} else if ("认筹".equals(date.getAuditList().get(position).getAuditType()
				.trim())) {

			vhoudlers
					.type
					.setBackgroundResource(R.drawable.mode_loock_type);
		} else if ("签约".equals(date.getAuditList().get(position).getAuditType()
				.trim())) {

			vhoudlers
					.type
					.setBackgroundResource(R.drawable.mode_loock_type3);
		} else {
			vhoudlers
					.type
					.setBackgroundResource(R.drawable.mode_loock_type);
		}

		// The agent, creation time and houses fill the other three views, each read from the list
		// by this position.
		vhoudlers.contents_name
				.setText(date.getAuditList().get(position).getAgent());
		vhoudlers.time_to_examine.setText(date.getAuditList().get(position)
				.getCreateTime());
		vhoudlers.title.setText(date.getAuditList().get(position).getHouses());
		vhoudlers.type.setText(date.getAuditList().get(position).getAuditType());
		return convertView;
	}

	public static class ViewHoudlers {
		TextView contents_name;
		TextView time_to_examine;
		TextView title;
		TextView type;
	}
}
