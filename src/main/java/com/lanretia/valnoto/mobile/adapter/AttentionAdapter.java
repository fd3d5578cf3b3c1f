/*
 * Shows a list of HouseTypeList names with a delete button on each row, in two modes set by
 * SetType. Mode 0 shows the delete buttons and a separator under the last row. Any other value
 * hides the buttons but keeps their space, and drops the separator. Deletions remove entries from
 * the same list object that GetList returns, so callers read the edited list from there.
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
import com.lanretia.valnoto.mobile.model.GetHouseTypeList.HouseTypeList;

import java.util.ArrayList;

public class AttentionAdapter extends BaseAdapter {
	Context context;
	ArrayList<HouseTypeList> list;
	/**
	 * 0 is the editable mode; any non-zero value makes every row read-only.
	 */
	int type=0;
	
	public AttentionAdapter(Context context, ArrayList<HouseTypeList> list) {
		super();
		this.context = context;
		this.list = list;
	}
	
	public ArrayList<HouseTypeList> GetList(){
		return list;
	}
	
	public void SetDateNotify(ArrayList<HouseTypeList> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void SetType(int type){
		this.type = type;
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {

		return list==null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		return list==null ? null :list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup group) {
		ViewHoudler v;
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.attention_item, null);
			v = new ViewHoudler();
			v.content_text = (TextView) view.findViewById(R.id.content_text);
			v.count_text = (TextView) view.findViewById(R.id.count_text);
			v.delete_btn = (ImageView) view.findViewById(R.id.delete_btn);
			v.attention_item_lines =  view.findViewById(R.id.attention_item_lines);
			view.setTag(v);
		}else{
			v = (ViewHoudler) view.getTag();
		}
		// With three entries only position 2 shows the line; the type check below can still hide
		// it.
		if(list.size()-1==position){
			v.attention_item_lines.setVisibility(View.VISIBLE);
		}else{
			v.attention_item_lines.setVisibility(View.GONE);
		}
		v.content_text.setText(list.get(position).getHouseTypeName());
		if(type==0){
			v.delete_btn.setVisibility(View.VISIBLE);
		}else{
			v.delete_btn.setVisibility(View.INVISIBLE);
			v.attention_item_lines.setVisibility(View.GONE);
		}
		v.delete_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position is the one captured when this row was last bound; removing it
				// shifts later entries up, and the redraw rebinds each row with fresh positions.
				list.remove(position);
				notifyDataSetChanged();
			}
		});	
		return view;
	}
	
	  public static class ViewHoudler{
		TextView content_text;
		TextView count_text; 
		ImageView delete_btn;
		View attention_item_lines;
	}
	
	
	
	

}
