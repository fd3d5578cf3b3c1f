/*
 * Shows the first-level filter names from ScreenOneModel in sort_screen_item rows and highlights
 * the single row at index postions. SetSelect moves the highlight and redraws. The list is fixed
 * at construction.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.ScreenOneModel;

import java.util.List;

public class ScreenONEAdapter extends BaseAdapter {
	Context context;
	List<ScreenOneModel> list;
	public ScreenONEAdapter(Context context,List<ScreenOneModel> list){
		this.context=context;
		this.list=list;
	}
	/**
	 * Defaults to 0, so the first row is highlighted before any SetSelect call; an index outside
	 * 0..count-1 highlights no row.
	 */
	int postions=0;
	public void SetSelect(int postions){
		this.postions=postions;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHoudler houdler = null;
		// A row is inflated only once; the text view and background layout are cached in its tag.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.sort_screen_item, null);
			houdler = new ViewHoudler();
			houdler.textView1=(TextView) v.findViewById(R.id.textView1_item);
			houdler.bg_ll=(LinearLayout) v.findViewById(R.id.bg_ll);
			v.setTag(houdler);
		}else{
			houdler = (ViewHoudler)v.getTag();
		}
		// Both branches set both colors because rows are recycled. For example, after SetSelect(2)
		// only row 2 gets the "#ffffff" background and "#f87242" text, and the other rows get
		// "#F5F5F5" and "#494949".
		if(postions!=position){
			houdler.bg_ll.setBackgroundColor(Color.parseColor("#F5F5F5"));
			houdler.textView1.setTextColor(Color.parseColor("#494949"));
		}else{
			houdler.bg_ll.setBackgroundColor(Color.parseColor("#ffffff"));
			houdler.textView1.setTextColor(Color.parseColor("#f87242"));
		}
		// The label comes from getName1 of the record at this position.
		houdler.textView1.setText(list.get(position).getName1());
		return v;
	}
	public static class ViewHoudler{
		TextView textView1;
		LinearLayout bg_ll;
	}
}
