/*
 * Shows GetRemindList.RemindList reminders in notice_item rows, each with a read marker, its
 * category as the title, its date and its content. GetDate swaps in a new list and refreshes the
 * view.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetRemindList;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {
	Context context;
	ArrayList<GetRemindList.RemindList> name;
	public NoticeAdapter(Context context,ArrayList<GetRemindList.RemindList>name){
		this.context=context;
		this.name=name;
	}
	public void GetDate(ArrayList<GetRemindList.RemindList>name){
		this.name=name;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the view can be shown before any data arrives.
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
		// A row is inflated only when no recycled view is offered; its four text views are cached
		// in the tag.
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
		// 未读的条目显示圆点
		if("已读".equals(name.get(position).getIsRead())){
			// This branch is taken only when getIsRead equals exactly "已读"; any other value, null
			// included, takes the else branch and shows the dot.
			hd.drop.setText("");
		}else{
			hd.drop.setText("●");
		}
		// Every text is rebound on each call, which overwrites whatever a recycled row showed
		// before.
		hd.title.setText(name.get(position).getRemindCategory());
		hd.time.setText(name.get(position).getRemindDate());
		hd.content.setText(name.get(position).getRemindContent());
		return v;
	}
	public static class ViewHd{
		TextView drop,title,time,content;
	}
}
