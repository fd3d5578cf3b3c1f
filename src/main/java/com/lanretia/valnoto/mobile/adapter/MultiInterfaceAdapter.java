/*
 * Lists dictionary entries in one of three display modes chosen by SetIsVisible: a selection icon
 * per row, a count with a delete button, or a count alone. Each entry's select flag decides which
 * icon image is drawn. The delete button clears that flag and then calls Refresh.Refreshonl.
 * NotifyData and SetIsVisible both replace adapter state and trigger a redraw, and a divider line
 * appears only under the last row in modes 2 and 3.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetDictionaryList;
import com.lanretia.valnoto.mobile.ui.customer.Refresh;

import java.util.ArrayList;

public class MultiInterfaceAdapter extends BaseAdapter
    {
        Activity activity;
        ArrayList<GetDictionaryList.RqBusNumList> list;
        int MultiInterfaceType;

        public MultiInterfaceAdapter(Activity activity,
                ArrayList<GetDictionaryList.RqBusNumList> list, int MultiInterfaceType)
        {
            this.activity = activity;
            this.list = list;
            this.MultiInterfaceType = MultiInterfaceType;
        }

        /**
         * Swaps in a new list by reference and redraws. A null list gives zero rows.
         */
        public void NotifyData(ArrayList<GetDictionaryList.RqBusNumList> list)
        {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Display mode. It starts at 0, which getView handles like any value other than 1 or 2.
         */
        int isVisible;

        /**
         * 设置显示模式
         * 
         * @param isVisible
         *            1 显示选择图标；2 显示数量和删除按钮；其他值只显示数量
         */
        public void SetIsVisible(int isVisible)
        {
            this.isVisible = isVisible;
            notifyDataSetChanged();
        }

        /**
         * Returns the dictionary id at Position, or null when no list is set. A Position outside
         * the list makes ArrayList.get throw.
         */
        public String GetID(int MultiInterfaceType, int Position)
        {
            if (list == null)
                return null;
            return list.get(Position).getDictionaryId();
        }

        @Override
        public int getCount()
        {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list == null ? null : (GetDictionaryList.RqBusNumList) list.get(position);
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
            ViewHoudler holdler;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.attst_item_multi, null);
                holdler = new ViewHoudler();
                holdler.select_icon = (ImageView) convertView
                        .findViewById(R.id.select_image_att);
                holdler.select_name = (TextView) convertView
                        .findViewById(R.id.spinner_name);
                holdler.attention_item_lines = convertView
                        .findViewById(R.id.attention_item_lines);
                holdler.count_text = (TextView) convertView
                        .findViewById(R.id.count_text);
                holdler.delete_btn = (ImageView) convertView
                        .findViewById(R.id.delete_btn);
                convertView.setTag(holdler);
            } else
            {
                holdler = (ViewHoudler) convertView.getTag();
            }

            // All three views are set in every branch so a recycled row drops the previous mode.
            // Mode 1 shows only the selection icon, mode 2 shows the count and the delete button,
            // and 0, 3 or any other value shows the count alone.
            if (isVisible == 1)
            {
                holdler.select_icon.setVisibility(View.VISIBLE);
                holdler.count_text.setVisibility(View.GONE);
                holdler.delete_btn.setVisibility(View.GONE);
            } else if (isVisible == 2)
            {
                holdler.select_icon.setVisibility(View.GONE);
                holdler.count_text.setVisibility(View.VISIBLE);
                holdler.delete_btn.setVisibility(View.VISIBLE);
            } else
            {
                holdler.select_icon.setVisibility(View.GONE);
                holdler.count_text.setVisibility(View.VISIBLE);
                holdler.delete_btn.setVisibility(View.GONE);
            }

            // The listener is rebound on every bind to capture the current position. It does not
            // call notifyDataSetChanged itself; after clearing the flag it calls
            // Refresh.Refreshonl.
            holdler.delete_btn.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    list.get(position).setSelect(false);
                    Refresh.Refreshonl();
                }
            });
            SetView(holdler.select_name, holdler.select_icon,
                    list.get(position).isSelect(), list.get(position)
                            .getDictionaryName());
            // Passes the list size so SetLines can tell whether this row is the last one.
            SetLines(list.size(), position, holdler.attention_item_lines);
            return convertView;
        }

        private void SetLines(int size, int position,
                View attention_item_lines)
        {
            // The divider shows only on the last row, and only in mode 2 or 3. With 5 items, for
            // example, position 4 in mode 2 shows it, while position 4 in mode 1 or position 3 in
            // any mode hides it.
            if (size - 1 == position && (isVisible == 2 || isVisible == 3))
            {
                attention_item_lines.setVisibility(View.VISIBLE);
            } else
            {
                attention_item_lines.setVisibility(View.GONE);
            }
        }

        /**
         * Picks the selected or unselected icon image from the flag and sets the row text. Icon
         * visibility is left to getView, so outside mode 1 the image is still updated but stays
         * hidden.
         */
        public void SetView(TextView textView, ImageView icon,
                boolean isSelect, String content)
        {
            if (isSelect)
            {
                icon.setImageResource(R.drawable.ico_selt);
            } else
            {
                icon.setImageResource(R.drawable.ico_delt_no);
            }
            textView.setText(content);
        }

        /**
         * Row child views, cached on the row tag at inflation.
         */
        public static class ViewHoudler
        {
            ImageView select_icon;
            TextView select_name;
            View attention_item_lines;
            TextView count_text;
            ImageView delete_btn;
        }
    }
