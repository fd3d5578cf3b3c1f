/*
 * Fills spinner_item rows with the content text of HousingResourcesModel entries for a selector.
 * GetDate replaces the backing list and refreshes.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.HousingResourcesModel;

import java.util.ArrayList;

/**
 * @function 类功能说明：选择器
 */
public class SelectAdapter extends BaseAdapter {
	Context context;
	ArrayList<HousingResourcesModel> name;
	public SelectAdapter(Context context,ArrayList<HousingResourcesModel>name){
		this.context=context;
		this.name=name;
	}
	public void GetDate(ArrayList<HousingResourcesModel>name){
		this.name=name;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return name==null?0:name.size();
	}

	@Override
	public Object getItem(int position) {
		return name==null?null:name.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHd hd = null;
		// Only new rows are inflated; the single text view is cached in the tag.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.spinner_item, null);
			hd = new ViewHd();
			hd.spinner_name=(TextView) v.findViewById(R.id.spinner_name);
			v.setTag(hd);
		}else{
			hd = (ViewHd)v.getTag();
		}
		// The text is rebound on each call, overwriting a recycled row's old content.
		hd.spinner_name.setText(name.get(position).getContent());
		return v;
	}
	public static class ViewHd{
		TextView spinner_name;
	}
}
