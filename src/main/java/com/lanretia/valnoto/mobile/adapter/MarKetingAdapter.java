/*
 * Lists units, each row showing the unit name above a nested list of that unit's floors. Rows
 * reuse a holder cached through the view tag. Every bind gives the nested MyListView a fresh
 * Hzor_adapter built from that unit's floor list, so a recycled row always shows the current
 * unit's floors.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetMarketingControlList;
import com.quavalor.product.tools.MyGridView;
import com.quavalor.product.tools.MyListView;

import java.util.ArrayList;

public class MarKetingAdapter extends BaseAdapter
    {
        Activity context;
        /**
         * Backing list of units; when it is null there are zero rows and getItem returns null.
         */
        ArrayList<GetMarketingControlList.UnitList> list;

        public MarKetingAdapter(Activity context, ArrayList<GetMarketingControlList.UnitList> list)
        {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount()
        {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHoudlerMarKeting holdler;
            if (convertView == null)
            {
                // Runs only when no recycled row is available. The children are looked up once
                // here and kept in the holder tag, and later binds read them from getTag.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.marketing_item1, null);
                holdler = new ViewHoudlerMarKeting();
                holdler.name_marketing = (TextView) convertView
                        .findViewById(R.id.name_marketing);
                holdler.none_scrollview_list = (MyListView) convertView
                        .findViewById(R.id.none_scrollview_list);
                holdler.grid = (MyGridView) convertView.findViewById(R.id.grid);
                convertView.setTag(holdler);
            } else
            {
                holdler = (ViewHoudlerMarKeting) convertView.getTag();
            }

            holdler.name_marketing.setText(list.get(position).getUnitName());
            // A new adapter is built per bind. Reusing the old one would leave a recycled row
            // showing another unit's floors.
            Hzor_adapter adapter = new Hzor_adapter(context, list.get(position).getFloorList());
            holdler.none_scrollview_list.setAdapter(adapter);

            return convertView;
        }

        /**
         * Child views of one unit row, cached on the row tag.
         */
        public static class ViewHoudlerMarKeting
        {
            TextView name_marketing;
            MyListView none_scrollview_list;
            MyGridView grid;
        }
    }
