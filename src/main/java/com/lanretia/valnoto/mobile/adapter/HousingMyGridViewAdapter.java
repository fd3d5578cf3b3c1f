/*
 * Fills a grid with one cell per building, shading each cell by its sale flag and opening
 * MarketingControlActivity for the tapped building. The building list and premises name come in
 * through the constructor and are never replaced afterwards. Each tap builds an Intent from that
 * cell's building id, premises id and building name plus the shared premises name.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetHousesList;
import com.lanretia.valnoto.mobile.ui.housing.MarketingControlActivity;

import java.util.ArrayList;

public class HousingMyGridViewAdapter extends BaseAdapter {
    Context context;
    ArrayList<GetHousesList.BuildingList> list;
    String premisesName;

    public HousingMyGridViewAdapter(Context context, ArrayList<GetHousesList.BuildingList> list, String premisesName) {
        this.context = context;
        this.list = list;
        this.premisesName = premisesName;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New cells inflate the layout and cache their two views in a ViewHoudlers; recycled cells
        // take it back from the tag.
        ViewHoudlers viewHoudler = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.housing_mygridview_item, null);
            viewHoudler = new ViewHoudlers();
            viewHoudler.bg_item = (RelativeLayout) convertView.findViewById(R.id.bg_item);
            viewHoudler.content_item = (TextView) convertView.findViewById(R.id.content_item);
            convertView.setTag(viewHoudler);
        } else {
            viewHoudler = (ViewHoudlers) convertView.getTag();
        }
        // Only the exact string "1" selects select_housing2. Any other value, null included, falls
        // back to select_housing1, and calling equals on the literal cannot throw on null.
        if ("1".equals(list.get(position).getIsSell())) {
            viewHoudler.bg_item.setBackgroundResource(R.drawable.select_housing2);
        } else {
            viewHoudler.bg_item.setBackgroundResource(R.drawable.select_housing1);
        }
        viewHoudler.content_item.setText(list.get(position).getBuildingName());
        viewHoudler.bg_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so the launch works whatever context the adapter was
                // given.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setClass(context, MarketingControlActivity.class);
                // Values are read from the list at click time, through the position captured when
                // the cell was bound.
                it.putExtra("buildingId", list.get(position).getBuildingId());
                it.putExtra("premisesId", list.get(position).getPremisesId());
                it.putExtra("buildingName", list.get(position).getBuildingName());
                it.putExtra("premisesName", premisesName);
                context.startActivity(it);
            }
        });
        return convertView;
    }

    public static class ViewHoudlers {
        TextView content_item;
        RelativeLayout bg_item;
    }
}
