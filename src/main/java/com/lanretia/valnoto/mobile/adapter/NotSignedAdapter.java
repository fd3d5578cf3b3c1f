/*
 * Binds CustomerList records to customer_item2 rows and reuses recycled rows through a
 * ViewHoudlerCustomer kept in each row's tag. The caller supplies the list at construction or
 * through setDate, and switches selection mode with getIsv; getView reads both on every redraw.
 * Tapping a row's select icon flips that record's isselect flag in place and redraws, so the
 * selection lives in the shared list objects rather than in the adapter.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.model.GetCustomerList.CustomerList;

import java.util.ArrayList;

/**
 * @function  类功能说明：我的客户
 */
public class NotSignedAdapter extends BaseAdapter {
	Context context;
	ArrayList<CustomerList> list;
	
	public NotSignedAdapter(Context context,ArrayList<CustomerList> list){
		this.context=context;
		this.list=list;
	}
	/**
	 * Swaps the list reference and redraws; passing null empties the view, because getCount then
	 * reports zero.
	 */
	public void setDate(ArrayList<CustomerList> list){
		this.list=list;
		notifyDataSetChanged();
	}
	/**
	 * When true, every row shows its select icon. getIsv sets this flag without calling
	 * notifyDataSetChanged, so the rows on screen change only at the next redraw.
	 */
	public boolean isv=false;
	public boolean getIsv(boolean it){
		return isv=it;
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list==null?null:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so it does not follow a record when the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHoudlerCustomer houdler = null;
		// A row is inflated only when no recycled view is offered; the findViewById results are
		// cached in the tag so reused rows skip the lookups.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.customer_item2, null);
			houdler = new ViewHoudlerCustomer();
			houdler.do_type=(TextView) v.findViewById(R.id.do_type);
			houdler.time=(TextView) v.findViewById(R.id.time);
			houdler.type_view=(TextView) v.findViewById(R.id.type_view);
			houdler.user_name=(TextView) v.findViewById(R.id.user_name);
			houdler.select_image=(ImageView) v.findViewById(R.id.select_image);
			houdler.start_image=(ImageView) v.findViewById(R.id.start_image);
			houdler.lv_name=(TextView) v.findViewById(R.id.lv_name);
			houdler.Belonging_people=(TextView)v.findViewById(R.id.Belonging_people);
			v.setTag(houdler);
		}else{
			houdler = (ViewHoudlerCustomer)v.getTag();
		}
		// Each text is shown only when EmmApplication.isNull returns true for it; otherwise it is
		// set to an empty string, so a recycled row never keeps the previous record's text.
		houdler.Belonging_people.setText(EmmApplication.isNull(list.get(position).getAttributionName())?list.get(position).getAttributionName():"");
		houdler.do_type.setText(EmmApplication.isNull(list.get(position).getCustomerStatus())?list.get(position).getCustomerStatus():"");
		houdler.time.setText(EmmApplication.isNull(list.get(position).getCreateTime())?list.get(position).getCreateTime():"");
		houdler.type_view.setText(EmmApplication.isNull(list.get(position).getCustomerOrigin())?list.get(position).getCustomerOrigin():"");
		houdler.user_name.setText(EmmApplication.isNull(list.get(position).getCustomerName())?list.get(position).getCustomerName():"");
		// The level is wrapped in parentheses, so "A" becomes "(A)"; the fallback is a single
		// space rather than an empty string.
		houdler.lv_name.setText(EmmApplication.isNull(list.get(position).getIntentionLevel())?"("+list.get(position).getIntentionLevel()+")":" ");
		if(isv){
			// 0 and 8 are the values of View.VISIBLE and View.GONE.
			houdler.select_image.setVisibility(0);
		}else{
			houdler.select_image.setVisibility(8);
		}
		// Both branches set an image because the icon view may still hold the previous record's
		// state.
		if(list.get(position).isIsselect()){
			houdler.select_image.setImageResource(R.drawable.ico_selt);
		}else{
			houdler.select_image.setImageResource(R.drawable.ico_delt_no);
		}
		if("1".equals(list.get(position).getStar())){
			houdler.start_image.setVisibility(0);
		}else{
			houdler.start_image.setVisibility(8);
		}
		// A fresh listener is attached on every bind so that it captures this call's position,
		// which is why the parameter is final.
		houdler.select_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 切换选中状态
				if(list.get(position).isIsselect()){
					list.get(position).setIsselect(false);
				}else{
					list.get(position).setIsselect(true);
				}
				notifyDataSetChanged();
			}
		});
		return v;
	}
	public static class ViewHoudlerCustomer {
		TextView user_name, lv_name, time, do_type, type_view,Belonging_people;
		ImageView select_image,start_image;
	}
}
