package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetProjectBusinessList;

import java.util.ArrayList;

/**
 * 桌面适配器
 */

public class MainGridAdapter extends BaseAdapter
    {
        /**
         * Desktop grid of home-page entries. Each entry's name picks its icon and decides whether
         * an unread badge can appear.
         */
        Context context;
        ArrayList<GetProjectBusinessList.HomePageList> list;

        public MainGridAdapter(Context context, ArrayList<GetProjectBusinessList.HomePageList> list)
        {
            this.context = context;
            this.list = list;
        }

        /**
         * Replaces the list and redraws. Passing null shows an empty grid, because getCount then
         * returns 0.
         */
        public void SetDate(ArrayList<GetProjectBusinessList.HomePageList> list)
        {
            this.list = list;
            notifyDataSetChanged();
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
            ViewHolderMain holdler;
            // Views are inflated only when no recycled view is offered. The holder in the tag lets
            // recycled cells skip the findViewById lookups.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.main_listview_item, null);
                holdler = new ViewHolderMain();
                holdler.count = (TextView) convertView
                        .findViewById(R.id.count);
                holdler.image_icon = (ImageView) convertView
                        .findViewById(R.id.image_icon);
                holdler.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holdler);
            } else
            {
                holdler = (ViewHolderMain) convertView.getTag();
            }

            // getCount already returned 0 for a null list, so the list is non-null here.
            String name = list.get(position).getHomePageName();
            String count = list.get(position).getHomePageNoReadNum();

            // Names must match exactly. Every known name sets the background, the badge visibility
            // and the icon. The badge shows only when the count is non-null and not "0".
            if ("逾期未签约".equals(name))
            {
                holdler.count.setBackgroundResource(R.drawable.main_drop1);
                if (count != null && !"0".equals(count))
                {
                    holdler.count.setVisibility(View.VISIBLE);
                } else
                    holdler.count.setVisibility(View.GONE);
                holdler.image_icon.setImageResource(R.drawable.hom_ico1);
            } else if ("逾期未付款".equals(name))
            {
                holdler.count.setBackgroundResource(R.drawable.main_drop1);
                if (count != null && !"0".equals(count))
                {
                    holdler.count.setVisibility(View.VISIBLE);
                } else
                    holdler.count.setVisibility(View.GONE);
                holdler.image_icon.setImageResource(R.drawable.hom_ico2);
            } else if ("待处理客户".equals(name))
            {
                holdler.count.setBackgroundResource(R.drawable.main_drop1);
                if (count != null && !"0".equals(count))
                {
                    holdler.count.setVisibility(View.VISIBLE);
                } else
                    holdler.count.setVisibility(View.GONE);
                holdler.image_icon.setImageResource(R.drawable.hom_ico3);
            } else if ("公告通知".equals(name) || "公告".equals(name))
            {
                holdler.count.setBackgroundResource(R.drawable.main_drop1);
                if (count != null && !"0".equals(count))
                {
                    holdler.count.setVisibility(View.VISIBLE);
                } else
                    holdler.count.setVisibility(View.GONE);
                holdler.image_icon.setImageResource(R.drawable.hom_ico4);
            } else if ("审核列表".equals(name) || "审核申请".equals(name))
            {
                holdler.count.setBackgroundResource(R.drawable.main_drop1);
                if (count != null && !"0".equals(count))
                {
                    holdler.count.setVisibility(View.VISIBLE);
                } else
                    holdler.count.setVisibility(View.GONE);
                holdler.image_icon.setImageResource(R.drawable.hom_ico6);
            } else if ("提醒".equals(name))
            {
                holdler.count.setBackgroundResource(R.drawable.main_drop1);
                if (count != null && !"0".equals(count))
                {
                    holdler.count.setVisibility(View.VISIBLE);
                } else
                    holdler.count.setVisibility(View.GONE);
                holdler.image_icon.setImageResource(R.drawable.hom_ico5);
            } else if ("下次跟进提醒".equals(name))
            {
                holdler.count.setBackgroundResource(R.drawable.main_drop1);
                if (count != null && !"0".equals(count))
                {
                    holdler.count.setVisibility(View.VISIBLE);
                } else
                    holdler.count.setVisibility(View.GONE);
                holdler.image_icon.setImageResource(R.drawable.hom_ico7_720);
            } else if ("未完善信息客户".equals(name))
            {
                holdler.count.setBackgroundResource(R.drawable.main_drop1);
                if (count != null && !"0".equals(count))
                {
                    holdler.count.setVisibility(View.VISIBLE);
                } else
                    holdler.count.setVisibility(View.GONE);
                holdler.image_icon.setImageResource(R.drawable.infor);
            }else if ("签约回款提醒".equals(name))
            {
                holdler.count.setBackgroundResource(R.drawable.main_drop1);
                if (count != null && !"0".equals(count))
                {
                    holdler.count.setVisibility(View.VISIBLE);
                } else
                    holdler.count.setVisibility(View.GONE);
                holdler.image_icon.setImageResource(R.drawable.ic_money_back);
            }else if ("认购".equals(name))
            {
                holdler.count.setBackgroundResource(R.drawable.main_drop1);
                if (count != null && !"0".equals(count))
                {
                    holdler.count.setVisibility(View.VISIBLE);
                } else
                    holdler.count.setVisibility(View.GONE);
                holdler.image_icon.setImageResource(R.drawable.ic_subscribe);
            } else if ("签约".equals(name))
            {
                holdler.count.setBackgroundResource(R.drawable.main_drop1);
                if (count != null && !"0".equals(count))
                {
                    holdler.count.setVisibility(View.VISIBLE);
                } else
                    holdler.count.setVisibility(View.GONE);
                holdler.image_icon.setImageResource(R.drawable.ic_sign);
            } else
            {
                holdler.count.setVisibility(View.GONE);
            }
            // Counts of 99 or more read "99+": "120" gives "99+", "99" gives "99+", "98" gives
            // "98". A null or non-numeric count makes Integer.valueOf throw, and the badge text
            // falls back to "0".
            try
            {
                holdler.count.setText((Integer.valueOf(count).intValue() >= 99 ? "99+"
                        : count));
            } catch (Exception e)
            {
                holdler.count.setText("0");
            }
            // The name is set last and unconditionally, so recycled cells never keep an old label.
            holdler.name.setText(name);
            return convertView;
        }

        /**
         * Caches the three child views of main_listview_item for reuse.
         */
        public static class ViewHolderMain
        {
            TextView count;
            ImageView image_icon;
            TextView name;
        }
    }
