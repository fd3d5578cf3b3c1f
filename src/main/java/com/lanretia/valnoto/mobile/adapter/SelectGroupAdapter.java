/*
 * Supplies the rows for a premises selector, each row showing only the premises name in the shared
 * spinner_item layout. The adapter reads the list it was given by reference, and GetDate swaps in
 * a new one and triggers a redraw. A null list counts as zero rows.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetPremisesList;

import java.util.ArrayList;

/**
 * 选择小区
 *
 */
public class SelectGroupAdapter extends BaseAdapter {

	Context context;
	ArrayList<GetPremisesList.PremisesList> name;

	public SelectGroupAdapter(Context context, ArrayList<GetPremisesList.PremisesList> name) {
		super();
		this.context = context;
		this.name = name;
	}

	/**
	 * Replaces the backing list and calls notifyDataSetChanged so the attached view asks again for
	 * the count and rows. Passing null empties the selector.
	 */
	public void GetDate(ArrayList<GetPremisesList.PremisesList> name) {
		this.name = name;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return name == null ? 0 : name.size();
	}

	@Override
	public Object getItem(int position) {
		return name == null ? null : name.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHd viewHd;
		// A row is inflated only when no recycled view is offered. The TextView is cached in a
		// ViewHd tag so later binds skip findViewById.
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
		viewHd.spinner_name.setText(name.get(position).getPremisesName());
		return convertView;
	}

	public static class ViewHd {

		TextView spinner_name;

	}

}
