/*
 * Shows a table one row per floor, and each row holds a grid of that floor's rooms. The
 * constructor scans all floors once to find the largest room count. Every row then passes that
 * same value to MarketingControlActivity.setGridView before attaching a fresh
 * Marketing_Grid_Adapter for its floor's rooms. There is no setter for the floor list, so MAXCOUNT
 * reflects the list as it was at construction.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetMarketingControlList;
import com.lanretia.valnoto.mobile.ui.housing.MarketingControlActivity;
import com.quavalor.product.tools.MyGridView;

import java.util.ArrayList;

public class Hzor_adapter extends BaseAdapter {
    Activity context;
    ArrayList<GetMarketingControlList.UnitList.FloorList> list;
    int MAXCOUNT = 0;

    public Hzor_adapter(Activity context, ArrayList<GetMarketingControlList.UnitList.FloorList> list) {
        this.context = context;
        this.list = list;
        GetMAXCOUNT(this.list);
    }

    /**
     * Keeps the largest room-list size seen: floors with 3, 5 and 4 rooms leave MAXCOUNT at 5. A
     * null floor list leaves it at 0, and on ties the <= comparison only reassigns the same value.
     */
    private void GetMAXCOUNT(ArrayList<GetMarketingControlList.UnitList.FloorList> list) {
        if (null == list) {
            return;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (MAXCOUNT <= list.get(i).getRoomList().size()) {
                    MAXCOUNT = list.get(i).getRoomList().size();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHoudlert viewHoudlert = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.horizontal_marketing_item, null);
            viewHoudlert = new ViewHoudlert();
            viewHoudlert.grid = (MyGridView) convertView.findViewById(R.id.grid);
            viewHoudlert.bg_linear = (LinearLayout) convertView.findViewById(R.id.bg_linear);
            convertView.setTag(viewHoudlert);
        } else {
            viewHoudlert = (ViewHoudlert) convertView.getTag();
        }

        // Every row is configured with the fixed value 100 and the same MAXCOUNT, whatever its own
        // room count.
        MarketingControlActivity.setGridView(context, viewHoudlert.grid, 100, MAXCOUNT);

        // A new grid adapter is created on each bind, recycled rows included, so a reused grid
        // always shows the rooms of the floor at position i.
        Marketing_Grid_Adapter marketingGridAdapter = new Marketing_Grid_Adapter(context, list.get(i).getRoomList());
        viewHoudlert.grid.setAdapter(marketingGridAdapter);


        return convertView;

    }

    public static class ViewHoudlert {
        MyGridView grid;
        LinearLayout bg_linear;
    }
}
