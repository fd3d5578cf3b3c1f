/*
 * Shows second-level Info names in sort_screen_item2 rows and marks the row at index postions with
 * "#f87242" text and a visible project_view icon. getDate replaces the list and the selection
 * together and redraws, while SetSelect only stores the index.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.ScreenOneModel.Info;

import java.util.List;

/**
 * @function  类功能说明：二级分类
 */
public class ScreenTWOAdapter extends BaseAdapter {
	Context context;
	List<Info> list;
	public ScreenTWOAdapter(Context context,List<Info> list){
	this.context=context;
	this.list=list;
	}
	int postions=0;
	/**
	 * Stores the index without redrawing, so the rows on screen show it only at the next
	 * notifyDataSetChanged or getDate call.
	 */
	public void SetSelect(int postions){
		this.postions=postions;
	}
	/**
	 * For example, getDate(infos, 0) shows the new list with its first row marked.
	 */
	public void getDate(List<Info> list,int po){
		this.list=list;	
		this.postions=po;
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
		// A row is inflated only when no recycled view is offered; its views are cached in the
		// tag.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.sort_screen_item2, null);
			houdler = new ViewHoudler();
			houdler.textView1=(TextView) v.findViewById(R.id.textView1_item);
			houdler.project_view=(ImageView) v.findViewById(R.id.project_view);
			v.setTag(houdler);
		}else{
			houdler = (ViewHoudler)v.getTag();
		}
		// Both branches set the color and the icon, so a recycled row never keeps the mark of a
		// row that was selected before.
		if(postions==position){
			houdler.textView1.setTextColor(Color.parseColor("#f87242"));
			houdler.project_view.setVisibility(View.VISIBLE);
		}else{
			houdler.textView1.setTextColor(Color.parseColor("#494949"));
			houdler.project_view.setVisibility(View.GONE);
		}
		// The label comes from getName2 of the record at this position.
		houdler.textView1.setText(list.get(position).getName2());
		return v;
	}
	public static class ViewHoudler{
		TextView textView1;
		ImageView project_view;
	}
}
