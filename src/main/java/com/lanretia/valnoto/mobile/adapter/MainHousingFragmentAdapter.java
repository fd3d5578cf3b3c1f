/*
 * Binds a list of premises to rows that each show the premises name, the sold and unsold counts,
 * and a nested grid of that premises' buildings. Each row caches its child views in a ViewHoudler
 * stored as the view tag, so recycled rows skip the lookups. The nested grid gets a fresh
 * HousingMyGridViewAdapter on every bind. SetDate swaps the backing list and triggers a redraw, so
 * new data shows without rebuilding the adapter.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetHousesList;
import com.quavalor.product.tools.MyGridView;

import java.util.ArrayList;

/**
 * 房源管理适配器
 */

public class MainHousingFragmentAdapter extends BaseAdapter
{
    /**
     * Backing list, held by reference; when it is null, getCount reports zero rows.
     */
    ArrayList<GetHousesList.PremisesList> list;
    Context context;

    public MainHousingFragmentAdapter(ArrayList<GetHousesList.PremisesList> list,
            Context context)
    {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list reference without copying it, then calls notifyDataSetChanged so the list
     * view queries getCount and getView again.
     */
    public void SetDate(ArrayList<GetHousesList.PremisesList> list)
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
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHoudler houdler;
        if (convertView == null)
        {
            // Runs only when there is no recycled row to reuse. The child views are looked up once
            // here and kept in the holder tag, so later binds read them back from the tag.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.housing_resources, null);
            houdler = new ViewHoudler();
            houdler.gridview_housing_item = (MyGridView) convertView
                    .findViewById(R.id.gridview_housing_item);
            houdler.notSoldNum_view = (TextView) convertView
                    .findViewById(R.id.notSoldNum_view);
            houdler.premisesName_view = (TextView) convertView
                    .findViewById(R.id.premisesName_view);
            houdler.soldNum_view = (TextView) convertView
                    .findViewById(R.id.soldNum_view);
            convertView.setTag(houdler);
        } else
        {
            houdler = (ViewHoudler) convertView.getTag();
        }

        // A new adapter is built on every bind, so a recycled row never keeps the previous
        // premises' buildings. The premises name is passed along with the building list.
        HousingMyGridViewAdapter gridhousingitemadapter = new HousingMyGridViewAdapter(
                context, list.get(position).getBuildingList(), list.get(
                        position).getPremisesName());
        houdler.gridview_housing_item.setAdapter(gridhousingitemadapter);

        // A null, empty or literal "null" unsold count shows as 0, and TextUtils.isEmpty also
        // covers the null case. Any other value is parsed as a number and capped for display:
        // "150" shows "99+", while "42" and "99" are shown exactly as received.
        if ("".equals(list.get(position).getNotSoldNum())
                || "null".equals(list.get(position).getNotSoldNum())
                || TextUtils.isEmpty(list.get(position).getNotSoldNum()))
        {
            houdler.notSoldNum_view.setText("0");
        } else
        {
            if(Double.valueOf(list.get(position).getNotSoldNum())>99)
            {
                houdler.notSoldNum_view.setText("99+");
            }
            else
            {
                houdler.notSoldNum_view.setText(list.get(position).getNotSoldNum());
            }
        }

        // The sold count follows the same rule. Blank or "null" gives 0, a value above 99 gives
        // "99+", and "100" therefore shows "99+".
        if ("".equals(list.get(position).getSoldNum())
                || "null".equals(list.get(position).getSoldNum())
                || TextUtils.isEmpty(list.get(position).getSoldNum()))
        {
            houdler.soldNum_view.setText("0");
        } else
        {
            if(Double.valueOf(list.get(position).getSoldNum())>99)
            {
                houdler.soldNum_view.setText("99+");
            }
            else
            {
                houdler.soldNum_view.setText(list.get(position).getSoldNum());
            }
        }

        houdler.premisesName_view.setText(list.get(position).getPremisesName());

        return convertView;
    }

    /**
     * Holds the row's child views, found once at inflation and stored as the row tag.
     */
    public static class ViewHoudler
    {
        MyGridView gridview_housing_item;
        TextView notSoldNum_view;
        TextView premisesName_view;
        TextView soldNum_view;
    }
}
