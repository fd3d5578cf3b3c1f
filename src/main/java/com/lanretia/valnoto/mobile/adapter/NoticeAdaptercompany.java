/*
 * Shows GetNoticeList.NoticeList notices in notice_item rows, with an unread dot, the category,
 * the date and the notice title. GetDate replaces the backing list and triggers a redraw.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetNoticeList.NoticeList;

import java.util.ArrayList;

public class NoticeAdaptercompany extends BaseAdapter {
	Context context;
	ArrayList<NoticeList> name;
	public NoticeAdaptercompany(Context context,ArrayList<NoticeList>name){
		this.context=context;
		this.name=name;
	}
	public void GetDate(ArrayList<NoticeList>name){
		this.name=name;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Zero rows while the list is null.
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
		// New rows are inflated and their views cached in a ViewHd tag; recycled rows reuse that
		// holder.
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
		// Only the exact string "已读" clears the dot; any other status, null included, shows "●".
		if("已读".equals(name.get(position).getIsRead())){
			hd.drop.setText("");
		}else{
			hd.drop.setText("●");
		}
		// The notice title goes into the content view and the category into the title view, the
		// reverse of the view names.
		hd.content.setText(name.get(position).getNoticeTitle());
		hd.time.setText(name.get(position).getNoticeDate());
		hd.title.setText(name.get(position).getNoticeCategory());
		return v;
	}
	public static class ViewHd{
		TextView drop,title,time,content;
	}
}
