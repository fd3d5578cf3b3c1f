/*
 * Lists CustomerList entries with name, status, time, origin, owner, intention level, a star
 * marker and an optional selection icon. Selection lives in each entry's isselect flag: select
 * toggles one entry, SELECTAlone sets one, SelectAll sets every entry, and getSize and IsSelect
 * count them for callers. isv turns the selection icons on, and starType decides whether an
 * unstarred row keeps space for the star. SetDate replaces the list and addDate extends it.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.model.GetCustomerList.CustomerList;

import java.util.ArrayList;

public class CustomerAdapter extends BaseAdapter {

	Context context;
	ArrayList<CustomerList> list;
	/**
	 * When true, every row shows its selection icon; it is set directly or through GetIsv.
	 */
	public boolean isv = false;
	/**
	 * A value of 1 removes the star view on unstarred rows; any other value keeps its space empty.
	 */
	int starType = 1;
	
	public CustomerAdapter(Context context, ArrayList<CustomerList> list) {
		super();
		this.context = context;
		this.list = list;
	}
	
	public ArrayList<CustomerList> getArraylist(){
		return list;
	}
	
	public void SetType(int starType){
		this.starType = starType;
		notifyDataSetChanged();
	}
	
	public void SetDate(ArrayList<CustomerList>list){
		this.list = list;
		notifyDataSetChanged();
	}

	public void addDate(ArrayList<CustomerList> list) {
		// Appends to the current list object, so a list must already have been set through the
		// constructor or SetDate.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public boolean GetIsv(boolean isv) {
		this.isv = isv;
		return isv;
	}

	/**
	 * True when the selected count reaches the list size, meaning every entry is selected; an
	 * empty or null list gives 0 >= 0 and so returns true.
	 */
	public boolean IsSelect() {
		 return (getSize()>=(list==null ? 0:list.size())); 
	}

	/**
	 * Counts the entries whose flag is set; for example, flags true, false, true give 2.
	 */
	public int getSize() {
		if (list == null) {
			return 0;
		}
		int i = 0;
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).isIsselect()) {
				i++;
			}
		}
		return i;
	}
	
	public int GetAllSize(){
		return list==null ? 0 : list.size();
	}

	public void select(int position) {
		if (list.get(position).isIsselect()) {
			list.get(position).setIsselect(false);
		} else {
			list.get(position).setIsselect(true);
		}
		notifyDataSetChanged();
	}

	public void SelectAll(boolean isSelect) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setIsselect(isSelect);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Unlike select, this never clears a flag; calling it on a selected row leaves the row
	 * selected.
	 */
	public void SELECTAlone(int position){
		list.get(position).setIsselect(true);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list==null? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list==null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup group) {
		ViewHoudlerCustomer v;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.customer_item2,null);
			v = new ViewHoudlerCustomer();
			v.do_type = (TextView) view.findViewById(R.id.do_type);
			v.time = (TextView) view.findViewById(R.id.time);
			v.type_view = (TextView) view.findViewById(R.id.type_view);
			v.user_name = (TextView) view.findViewById(R.id.user_name);
			v.select_image = (ImageView) view.findViewById(R.id.select_image);
			v.start_image = (ImageView) view.findViewById(R.id.start_image);
			v.lv_name = (TextView) view.findViewById(R.id.lv_name);
			v.Belonging_people = (TextView) view.findViewById(R.id.Belonging_people);
			view.setTag(v);
		} else {
			v = (ViewHoudlerCustomer) view.getTag();
		}
		// Each field shows its value only when EmmApplication.isNull returns true for it;
		// otherwise it shows an empty string.
		v.Belonging_people.setText(EmmApplication.isNull(list.get(position).getAttributionName())? list.get(position).getAttributionName() : "");
		v.do_type.setText(EmmApplication.isNull(list.get(position).getCustomerStatus())? list.get(position).getCustomerStatus() : "");
		v.time.setText(EmmApplication.isNull(list.get(position).getCreateTime())? list.get(position).getCreateTime() : "");
		v.type_view.setText(EmmApplication.isNull(list.get(position).getCustomerOrigin())? list.get(position).getCustomerOrigin() : "");
		v.user_name.setText(EmmApplication.isNull(list.get(position).getCustomerName())? list.get(position).getCustomerName() : "");
		// A level such as A is shown as (A); otherwise a single space is set.
		v.lv_name.setText(EmmApplication.isNull(list.get(position).getIntentionLevel())? "("+list.get(position).getIntentionLevel()+")" : " ");
		if (isv) {
			v.select_image.setVisibility(View.VISIBLE);
		} else {
			v.select_image.setVisibility(View.GONE);
		}
		// The icon is updated even while hidden, so it is already correct when isv turns on.
		if (list.get(position).isIsselect()) {
			v.select_image
					.setImageResource(R.drawable.ico_selt);
		} else {
			v.select_image
					.setImageResource(R.drawable.ico_delt_no);
		}
		if ("1".equals(list.get(position).getStar())) {
			v.start_image.setVisibility(View.VISIBLE);
		} else {
			v.start_image.setVisibility(starType==1 ? View.GONE : View.INVISIBLE);
		}
		
		// A data authority of "0" hides status, level and origin but keeps their space; any other
		// value, including null, shows them.
		if("0".equals(list.get(position).getDataAuthority())){
			v.do_type.setVisibility(View.INVISIBLE);
			v.lv_name.setVisibility(View.INVISIBLE);
			v.type_view.setVisibility(View.INVISIBLE);
		}else{
			v.do_type.setVisibility(View.VISIBLE);
			v.lv_name.setVisibility(View.VISIBLE);
			v.type_view.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

	public static class ViewHoudlerCustomer {
		TextView  do_type;
		TextView time;
		TextView type_view;
		TextView user_name;
		TextView lv_name;
		TextView Belonging_people;
		ImageView start_image;
		ImageView select_image;
	}

}
