/*
 * Renders NoticeModel items in notice_item rows and marks the unread ones with a dot. Each row
 * also shows the item's title, time and contents. GetDate replaces the list and redraws.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.NoticeModel;

import java.util.ArrayList;

public class NoticeAdaptercompanynew extends BaseAdapter {
	Context context;
	ArrayList<NoticeModel> name;
	public NoticeAdaptercompanynew(Context context,ArrayList<NoticeModel>name){
		this.context=context;
		this.name=name;
	}
	public void GetDate(ArrayList<NoticeModel>name){
		this.name=name;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty.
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
		// Rows are inflated only when no recycled view is given; the holder is stored in the tag
		// for reuse.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.notice_item, null);
			hd = new ViewHd();
			hd.drop=(TextView) v.findViewById(R.id.drop);
			hd.title=(TextView) v.findViewById(R.id.title);
			hd.time=(TextView) v.findViewById(R.id.times);
			hd.content=(TextView) v.findViewById(R.id.contents);
			v.setTag(hd);
		}else{
			hd = (ViewHd)v.getTag();
		}
		// isIsselect being true means the item is read, so the dot is cleared; otherwise "●" is
		// shown. Both cases are set for recycled rows.
		if(name.get(position).isIsselect()){
			hd.drop.setText("");
		}else{
			hd.drop.setText("●");
		}
		// The fields map one to one onto the title, time and content views.
		hd.title.setText(name.get(position).getTitle());
		hd.time.setText(name.get(position).getTimes());
		hd.content.setText(name.get(position).getContents());
		return v;
	}
	public static class ViewHd{
		TextView drop,title,time,content;
	}
}
