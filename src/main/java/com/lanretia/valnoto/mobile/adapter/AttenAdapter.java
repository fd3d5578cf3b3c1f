/*
 * Binds a list of HouseTypeList entries to rows that each show the entry's house type name and a
 * selection icon. Tapping a row's icon flips that entry's selection flag in place and then
 * redraws, so the list passed in (or passed later to GetDate) holds the selection state that
 * callers read back.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetHouseTypeList.HouseTypeList;

import java.util.ArrayList;

public class AttenAdapter extends BaseAdapter {
	Context context;
	ArrayList<HouseTypeList> name;


	public AttenAdapter(Context context, ArrayList<HouseTypeList> name) {
		super();
		this.context = context;
		this.name = name;
	}

	/**
	 * Replaces the backing list by reference and redraws; a null list gives zero rows.
	 */
	public void GetDate(ArrayList<HouseTypeList> name){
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
	public View getView(final int position, View view, ViewGroup group) {
		ViewHd v;
		// A recycled row keeps its holder in the view tag, so findViewById runs only when a row is
		// first inflated.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.attst_item,
					null);
			v = new ViewHd();
			v.spinner_name = (TextView) view.findViewById(R.id.spinner_name);
			v.select_image_att = (ImageView) view.findViewById(R.id.select_image_att);
			view.setTag(v);
		} else {
			v=(ViewHd) view.getTag();
		}
		v.spinner_name.setText(name.get(position).getHouseTypeName());
		if(name.get(position).isIsselecet()){
			v.select_image_att.setBackgroundResource(R.drawable.ico_selt);
		}else{
			v.select_image_att.setBackgroundResource(R.drawable.ico_delt_no);
		}
		v.select_image_att.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// The flag is toggled on the model, not on the view; notifyDataSetChanged then
				// reruns getView, which picks ico_selt or ico_delt_no from the new value.
				Log.w("p",position+"");
				if(name.get(position).isIsselecet()){
					name.get(position).setIsselecet(false);
				}else{
					name.get(position).setIsselecet(true);
				}
				notifyDataSetChanged();
			}
		});
		return view;
	}

	public static class ViewHd{
		TextView spinner_name;
		ImageView select_image_att;
	}
	
	
}
