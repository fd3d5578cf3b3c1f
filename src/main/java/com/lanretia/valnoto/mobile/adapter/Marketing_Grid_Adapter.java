/*
 * Colours and labels a grid of rooms by sale status and opens a room detail screen on tap. The
 * constructor fills two parallel lists that are matched by index: seven status labels in l and
 * seven background drawables in img, so label i selects background i. getView compares each room's
 * status with the labels in order and uses the last background for any status it does not match.
 * The click listener sends the room's id to HouSingResourcesDetailsActivity.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetMarketingControlList;
import com.lanretia.valnoto.mobile.ui.housing.HouSingResourcesDetailsActivity;

import java.util.ArrayList;

/**
 * 销控列表适配器
 */
public class Marketing_Grid_Adapter extends BaseAdapter
    {
        /**
         * Status labels in a fixed order. getView reads entries 0 to 5 by index, so inserting or
         * reordering entries changes which background each status gets.
         */
        ArrayList<String> l = new ArrayList<String>();
        ArrayList<String> l2 = new ArrayList<String>();
        /**
         * Background drawables in the same order as l. Index 6 is the fallback for any status that
         * is not matched.
         */
        ArrayList<Integer> img = new ArrayList<Integer>();
        ArrayList<GetMarketingControlList.RoomList> list;
        Context context;

        public Marketing_Grid_Adapter(Context context,
                ArrayList<GetMarketingControlList.RoomList> list)
        {
            this.list = list;
            this.context = context;
            // Both lists must be filled before the first getView, which reads l.get(0) to l.get(5)
            // and img.get(0) to img.get(6).
            SetL();
            SetL2();
        }

        private void SetL()
        {
            l.add("可售");
            l.add("小订");
            l.add("认购");
            l.add("签约");
            l.add("销控");
            l.add("保留");
            l.add("暂不可售");
        }

        private void SetL2()
        {
            img.add(R.drawable.select_housing_bg_lines1);
            img.add(R.drawable.select_housing_bg_lines2);
            img.add(R.drawable.select_housing_bg_lines3);
            img.add(R.drawable.select_housing_bg_lines4);
            img.add(R.drawable.select_housing_bg_lines5);
            img.add(R.drawable.select_housing_bg_lines6);
            img.add(R.drawable.select_housing_bg_lines7);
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
        public View getView(final int position, View convertView,
                ViewGroup parent)
        {
            ViewHoudlerGrid holdler;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.marketing_grid_item, null);
                holdler = new ViewHoudlerGrid();
                holdler.bg_item_grid = (LinearLayout) convertView
                        .findViewById(R.id.bg_item_grid);
                holdler.content_item_grid = (TextView) convertView
                        .findViewById(R.id.content_item_grid);
                convertView.setTag(holdler);
            } else
            {
                holdler = (ViewHoudlerGrid) convertView.getTag();
            }
            // The text colour is reset on every bind because only the first status branch changes
            // it. Without the reset, a recycled cell could keep the grey colour from a room it
            // showed earlier.
            holdler.content_item_grid.setTextColor(Color.parseColor("#ffffff"));
            // The first matching label wins; for example, a room whose status equals l.get(2) gets
            // img.get(2). The second branch also accepts one extra status string, so that status
            // shares img.get(1). Only the first branch also greys the text.
            if (l.get(0).equals(list.get(position).getRoomStatus()))
            {
                // 可售
                holdler.content_item_grid.setTextColor(Color.parseColor("#959595"));
                holdler.bg_item_grid.setBackgroundResource(img.get(0));
            } else if (l.get(1).equals(list.get(position).getRoomStatus())
                    || "认筹".equals(list.get(position).getRoomStatus()))
            {
                // 小订
                holdler.bg_item_grid.setBackgroundResource(img.get(1));
            } else if (l.get(2).equals(list.get(position).getRoomStatus()))
            {
                // 认购
                holdler.bg_item_grid.setBackgroundResource(img.get(2));
            } else if (l.get(3).equals(list.get(position).getRoomStatus()))
            {
                holdler.bg_item_grid.setBackgroundResource(img.get(3));
            } else if (l.get(4).equals(list.get(position).getRoomStatus()))
            {
                holdler.bg_item_grid.setBackgroundResource(img.get(4));
            } else if (l.get(5).equals(list.get(position).getRoomStatus()))
            {
                holdler.bg_item_grid.setBackgroundResource(img.get(5));
            } else
            {
                // Fallback background. It covers the seventh label, which is never compared, a
                // null status, and any status not in the list.
                holdler.bg_item_grid.setBackgroundResource(img.get(6));
            }

            holdler.content_item_grid.setText(list.get(position)
                    .getRoomName());
            // A new listener is set on every bind so that it captures this call's position. A
            // recycled cell therefore opens the room it currently shows.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent();
                    // Starting an activity from a Context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, and this adapter only holds a plain Context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context,
                            HouSingResourcesDetailsActivity.class);
                    // Only the room id is sent, under the "roomId" extra key.
                    intent.putExtra("roomId", list.get(position).getRoomId());
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        public static class ViewHoudlerGrid
        {
            LinearLayout bg_item_grid;
            TextView content_item_grid;
        }
    }
