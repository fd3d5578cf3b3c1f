/*
 * Lists premises with a toggle icon per row for picking followed entries, in the attst_item
 * layout. The selected state is the isIsselecet flag on each PremisesList entry. Tapping an icon
 * flips that flag in the caller's list and redraws, so choices survive scrolling and are readable
 * from the list afterward. GetDate swaps the list and redraws.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetPremisesList;

import java.util.List;

/**
 * 选择 关注房源
 *
 */
public class copy_AttenAdapter extends BaseAdapter{
	
	Context context;
	List<GetPremisesList.PremisesList> name;
	public copy_AttenAdapter( Context context,List<GetPremisesList.PremisesList> name) {
		super();
		this.context = context;
		this.name = name;
	}
	/**
	 * Replaces the list, including whatever selection flags its entries already carry, and
	 * notifies the view.
	 */
	public void  GetDate(List<GetPremisesList.PremisesList> name){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHd viewHd;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.attst_item, null);
			viewHd = new ViewHd();
			
			viewHd.spinner_name = (TextView) convertView.findViewById(R.id.spinner_name);
			viewHd.select_image_att =(ImageView) convertView.findViewById(R.id.select_image_att);
			convertView.setTag(viewHd);
		}else {
 			viewHd = (ViewHd) convertView.getTag();

		}
		viewHd.spinner_name.setText(name.get(position).getPremisesName());
		// The icon background follows the entry's flag, ico_selt when set and ico_delt_no
		// otherwise. Both branches are needed because rows are recycled.
		if(name.get(position).isIsselecet()){
			viewHd.select_image_att.setBackgroundResource(R.drawable.ico_selt);
		}else {
			viewHd.select_image_att.setBackgroundResource(R.drawable.ico_delt_no);

		}
		// A new listener is attached on every bind, replacing the one on a recycled view, and
		// captures this call's final position so the tap toggles the entry now shown. Each tap
		// logs the position under tag "p", flips the flag, and redraws to update the icon.
		viewHd.select_image_att.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.w("p", position+"");
			if(name.get(position).isIsselecet()){
				name.get(position).setIsselecet(false);
			}else {
				name.get(position).setIsselecet(true);
			}
			notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	public static class ViewHd {
		TextView spinner_name;
		ImageView select_image_att;
	}

}
