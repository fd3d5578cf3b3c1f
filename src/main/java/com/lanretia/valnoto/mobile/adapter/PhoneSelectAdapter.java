/*
 * Drives an image picker of AddpirModel entries. An entry of type "2" is the add tile and every
 * other entry is a thumbnail loaded through EmmApplication.imageLoader. The constructor's type
 * decides whether thumbnails show a delete icon. Tapping image_select2 sends an "open_Image_popu"
 * broadcast. Tapping delete removes the entry from this adapter's list and removes matching paths
 * from the shared EmmApplication.pir list, then redraws.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.model.AddpirModel;

import java.util.ArrayList;

public class PhoneSelectAdapter extends BaseAdapter {
	Context context;
	ArrayList<AddpirModel> ap;
	/**
	 * 0 hides the delete icon on thumbnails; any other value shows it.
	 */
	int type=0;
	public PhoneSelectAdapter(Context context, ArrayList<AddpirModel> ap,int type) {
		super();
		this.context = context;
		this.ap = ap;
		this.type=type;
	}

	/**
	 * Replaces the list reference and redraws.
	 */
	public void SetDate(ArrayList<AddpirModel> s) {
		this.ap = s;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return ap==null?0:ap.size();
	}

	@Override
	public Object getItem(int position) {
		return ap==null?null:ap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHoudlers houdlers = null;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.phone_select_item, null);
			houdlers = new ViewHoudlers();
			houdlers.image_select=(ImageView) v.findViewById(R.id.image_select);
			houdlers.image_select2=(ImageView) v.findViewById(R.id.image_select2);
			houdlers.addcontent=(LinearLayout) v.findViewById(R.id.addcontent);
			houdlers.delete_image=(ImageView) v.findViewById(R.id.delete_image);
			v.setTag(houdlers);
		}else{
			houdlers = (ViewHoudlers)v.getTag();
		}
		String Path = ap.get(position).getPath();
		EmmApplication.image(R.drawable.xq_img);
		// 类型 "2" 的条目显示添加按钮，其余显示图片
		if ("2".equals(ap.get(position).getType())) {
			houdlers.addcontent.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the thumbnail's space in the layout, unlike the GONE used for the
			// delete icon.
			houdlers.image_select.setVisibility(View.INVISIBLE);
			houdlers.delete_image.setVisibility(View.GONE);
		} else {
			houdlers.addcontent.setVisibility(View.GONE);
			houdlers.image_select.setVisibility(View.VISIBLE);
			// "1" 为本地文件，"2" 为网络地址
			if("1".equals(ap.get(position).getIsnet())){
				EmmApplication.imageLoader.displayImage("file://" + Path, houdlers.image_select);
			}else	if("2".equals(ap.get(position).getIsnet())){
				EmmApplication.imageLoader.displayImage(Path, houdlers.image_select);
			}
			if(type==0){
				houdlers.delete_image.setVisibility(View.GONE);
			}else{
				houdlers.delete_image.setVisibility(View.VISIBLE);
			}
		}
		houdlers.image_select2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The broadcast carries no extras; whatever registered for this action decides
				// what to open.
				context.sendBroadcast(new Intent("open_Image_popu"));
			}
		});
		houdlers.delete_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// This guards against a stale position, for example a second tap after an earlier
				// removal but before the redraw.
				if (ap!=null&&ap.size()>position){
					// Matches entries in the shared pir list by sourcePath against this item's
					// path.
					for(int i=0;i<EmmApplication.pir.size();i++){
						if(EmmApplication.pir.get(i).sourcePath.equals(ap.get(position).getPath())){
							EmmApplication.pir.remove(i);
						}
					}
					// ap is the list object the caller passed in, so the caller sees this removal
					// too.
					ap.remove(position);
					notifyDataSetChanged();
					
				}
				
			}
		});
		return v;
	}

	public static class ViewHoudlers {
		ImageView image_select,image_select2,delete_image;
		LinearLayout addcontent;
	}
}
