/*
 * Renders building sale-status rows. Each BuildingStatusList entry shows its status label, a
 * colored marker drawable and its proportion followed by a percent sign. The drawable is chosen by
 * matching the status text against the seven labels in l. The indexes of l and l3 line up, so
 * l.get(i) uses l3[i].
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetMarketingControlList.BuildingStatusList;

import java.util.ArrayList;

public class BuildingStatusListAdapter extends BaseAdapter {
	Context context;
	ArrayList<BuildingStatusList> list;
	ArrayList<String> l = new ArrayList<String>();;
	ArrayList<String> l2 = new ArrayList<String>();
	/**
	 * Filled in the constructor in the same order as l: building1 for index 0 through building7
	 * for index 6.
	 */
	int[] l3 = new int[7];

	public BuildingStatusListAdapter(Context context,
			ArrayList<BuildingStatusList> list) {
		super();
		this.context = context;
		this.list = list;
		SetL();
		SetL2();
		SetL3();
	}

	private void SetL() {
		l.add("可售");
		l.add("小订");
		l.add("认购");
		l.add("签约");
		l.add("销控");
		l.add("保留");
		l.add("暂不可售");
	}

	private void SetL2() {
		l2.add("#66cc99");
		l2.add("#ff8f57");
		l2.add("#ef4a4a");
		l2.add("#cc66cc");
		l2.add("#bebebe");
		l2.add("#FFFF66");
		l2.add("#888888");
	}

	private void SetL3() {
		l3[0] = R.drawable.building1;
		l3[1] = R.drawable.building2;
		l3[2] = R.drawable.building3;
		l3[3] = R.drawable.building4;
		l3[4] = R.drawable.building5;
		l3[5] = R.drawable.building6;
		l3[6] = R.drawable.building7;
	}

	@Override
	public int getCount() {

		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		ViewHoudlerC v = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.buildingstatuslist_item, null);
			v = new ViewHoudlerC();
			v.cb_name = (TextView) view.findViewById(R.id.cb_name);
			v.proportionnumber = (TextView) view
					.findViewById(R.id.proportionnumber);
			v.color_textview = (TextView) view
					.findViewById(R.id.color_textview);
			view.setTag(v);
		} else {
			v = (ViewHoudlerC) view.getTag();
		}
		// Entries whose status equals l.get(1) or the literal 认筹 are both labelled 认筹; every other
		// status, including null, is shown as it is.
		if (l.get(1).equals(list.get(position).getBuildingStatus())
				|| "认筹".equals(list.get(position).getBuildingStatus())) {
			v.cb_name.setText("认筹");
		} else {
			v.cb_name.setText(list.get(position).getBuildingStatus());
		}
		// Statuses are checked from index 0 to 5; anything else, whether l.get(6), an unknown text
		// or null, gets l3[6]. For example, a status equal to l.get(3) gets building4.
		if (l.get(0).equals(list.get(position).getBuildingStatus())) {
			v.color_textview.setBackgroundResource(l3[0]);
		} else if (l.get(1).equals(list.get(position).getBuildingStatus())
				|| "认筹".equals(list.get(position).getBuildingStatus())) {
			v.color_textview.setBackgroundResource(l3[1]);
		} else if (l.get(2).equals(list.get(position).getBuildingStatus())) {
			v.color_textview.setBackgroundResource(l3[2]);
		} else if (l.get(3).equals(list.get(position).getBuildingStatus())) {
			v.color_textview.setBackgroundResource(l3[3]);
		} else if (l.get(4).equals(list.get(position).getBuildingStatus())) {
			v.color_textview.setBackgroundResource(l3[4]);
		} else if (l.get(5).equals(list.get(position).getBuildingStatus())) {
			v.color_textview.setBackgroundResource(l3[5]);
		} else {
			v.color_textview.setBackgroundResource(l3[6]);
		}
		// The proportion is concatenated as it is, so a value of 25 reads 25% and a null reads
		// null%.
		v.proportionnumber
				.setText(list.get(position).getBuildingProportion() + "%");
		return view;
	}

	public static class ViewHoudlerC {

		TextView cb_name;
		TextView color_textview;
		TextView proportionnumber;
	}

}
