/*
 * Feeds a unit selector from a list of unit entries, showing each unit's name in the shared
 * spinner_item layout. The list is held by reference and replaced through GetDate, which also asks
 * for a redraw. A null list counts as zero rows.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetUnitList;

import java.util.ArrayList;

/***选择单元号**/
public class SelectUnitListAdapter extends BaseAdapter{
	Context context;
	ArrayList<GetUnitList.UnitList> name;
	public SelectUnitListAdapter( Context context,ArrayList<GetUnitList.UnitList> name) {
		super();
		this.context = context;
		this.name = name;
	}
	/**
	 * Replaces the unit list and calls notifyDataSetChanged so the view rebuilds its rows. Null
	 * empties it.
	 */
	public void  GetDate( ArrayList<GetUnitList.UnitList> name){
		this.name = name;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return name ==null?0:name.size();
	}

	@Override
	public Object getItem(int position) {
		return name ==null?null:name.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHd viewHd;
		// Reuses a recycled row when one is offered and reads its cached holder from the tag.
		// Otherwise it inflates spinner_item and caches the TextView.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, null);
			viewHd = new ViewHd();
			
			viewHd.spinner_name = (TextView) convertView.findViewById(R.id.spinner_name);
			convertView.setTag(viewHd);
		}else {
			viewHd = (ViewHd) convertView.getTag();

		}
		// Row text is getUnitName of the entry at this position.
		viewHd.spinner_name.setText(name.get(position).getUnitName());
		return convertView;
	}

	public static class ViewHd {
		TextView spinner_name;
	}

}
