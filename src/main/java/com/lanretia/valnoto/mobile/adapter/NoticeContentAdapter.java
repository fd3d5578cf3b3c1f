/*
 * Lists GetRemindCategoryList.RemindCategoryList entries as notice_content_item rows, each with a
 * reminder date and content and no read marker. GetDate swaps in new data and refreshes.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetRemindCategoryList;

import java.util.ArrayList;

public class NoticeContentAdapter extends BaseAdapter {
	Context context;
	ArrayList<GetRemindCategoryList.RemindCategoryList> name;
	public NoticeContentAdapter(Context context,ArrayList<GetRemindCategoryList.RemindCategoryList>name){
		this.context=context;
		this.name=name;
	}
	public void GetDate(ArrayList<GetRemindCategoryList.RemindCategoryList>name){
		this.name=name;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Zero rows while no list is set.
		return name==null?0:name.size();
	}

	@Override
	public Object getItem(int position) {
		return name==null?null:name.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHd hd = null;
		// Only new rows are inflated; the two text views are cached in the tag so reused rows skip
		// findViewById.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.notice_content_item, null);
			hd = new ViewHd();
			hd.time=(TextView) v.findViewById(R.id.notice_times);
			hd.content=(TextView) v.findViewById(R.id.notice_content);
			v.setTag(hd);
		}else{
			hd = (ViewHd)v.getTag();
		}
		// Both fields are rebound on each call, replacing the recycled row's old text.
		hd.time.setText(name.get(position).getRemindDate());
		hd.content.setText(name.get(position).getRemindContent());
		return v;
	}
	public static class ViewHd{
		TextView time,content;
	}
}
