/*
 * Shows a plain list of strings as selector rows in the spinner_item layout. The list is held by
 * reference, GetDate replaces it and requests a redraw, and a null list counts as zero rows.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
	Context context;
	List<String> name;

	public SpinnerAdapter(Context context, List<String> name) {
		super();
		this.context = context;
		this.name = name;
	}

	/**
	 * Replaces the string list and notifies the view so the count and rows are rebuilt. Null
	 * empties the selector.
	 */
	public void GetDate(List<String> name) {
		this.name = name;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return name == null ? 0 : name.size();
	}

	@Override
	public Object getItem(int position) {
		return name == null ? null : (String) name.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHd viewHd;
		// Inflates spinner_item only when no recycled row is offered. The TextView is cached in
		// the ViewHd tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.spinner_item, null);
			viewHd = new ViewHd();

			viewHd.spinner_name = (TextView) convertView
					.findViewById(R.id.spinner_name);
			convertView.setTag(viewHd);
		} else {
			viewHd = (ViewHd) convertView.getTag();

		}
		// Each string is shown exactly as stored at this position.
		viewHd.spinner_name.setText(name.get(position));
		return convertView;
	}

	public static class ViewHd {

		TextView spinner_name;
	}

}
