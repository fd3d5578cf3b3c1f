/*
 * Shows a set of time labels in which selection is a flag stored on each TimeModel. A selected
 * label gets shape_analysis_time2 and text colour #f87242, and the others get shape_analysis_time
 * and #5A5A5A. Because the flag lives on the models, SelectPosition changes the caller's list in
 * place before redrawing, and getView only reads it.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.TimeModel;

import java.util.ArrayList;

/**
 * 时间标签 adapter，选中项高亮
 *
 */

public class TimeLabelAdapter extends BaseAdapter {

	private ArrayList<TimeModel> list;

	public TimeLabelAdapter(ArrayList<TimeModel> list) {
		this.list = list;
	}

	/**
	 * Clears every flag and then sets only the one at position, so at most one label stays
	 * selected. For example SelectPosition(-1) leaves all cleared. The position must be below the
	 * list size. A null list makes the call do nothing, not even notify.
	 */
	public void SelectPosition(int position) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setIsSelect(false);
			}
			if (position >= 0) {

				list.get(position).setIsSelect(true);

			}
			notifyDataSetChanged();
		}

	}

	/**
	 * Replaces the list without touching its flags, so any selection already stored on the new
	 * models is shown as is.
	 */
	public void SetData(ArrayList<TimeModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// Inflates with the parent's context because this adapter keeps no Context of its own.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_time_label, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.textview);
			holder.bg_color = (RelativeLayout) convertView
					.findViewById(R.id.bg_color);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TimeModel timeModel = list.get(position);
		holder.textView.setText(timeModel.getName());

		// Sets both the background and the text colour in each branch, so a recycled row does not
		// keep the previous label's highlight.
		if (timeModel.getIsSelect()) {

			holder.bg_color
			.setBackgroundResource(R.drawable.shape_analysis_time2);
			holder.textView.setTextColor(Color.parseColor("#f87242"));
		
		} else {
			holder.bg_color
			.setBackgroundResource(R.drawable.shape_analysis_time);
			holder.textView.setTextColor(Color.parseColor("#5A5A5A"));
		}

		return convertView;
	}

	static class ViewHolder {
		RelativeLayout bg_color;
		TextView textView;
	}
}
