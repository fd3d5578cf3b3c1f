/*
 * Shows a list of projects with the selected one highlighted by a different text colour, a visible
 * second icon and a swapped first icon. Selection lives in each ProjectList item's select flag.
 * SeleCt clears that flag on every item before setting it on one, and getView reads it back.
 * SetType stores a mode that getView checks on every bind to hide or show the first icon for all
 * rows.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetProjectList;

/**
 * 项目的适配器
 */

public class MainProjectAdapter extends BaseAdapter
{
    Context context;
    /**
     * Wrapper whose getProjectList supplies the rows; getCount treats a null inner list as zero
     * rows.
     */
    GetProjectList list;

    public MainProjectAdapter(Context context, GetProjectList list)
    {
        this.context = context;
        this.list = list;
    }
    /**
     * Display mode read by getView. A value of 1 hides icon1 on every row, and any other value,
     * including the starting 0, shows it.
     */
    int type=0;
    /**
     * Keeps at most one item selected by clearing every flag first and then setting the one at
     * position. An out-of-range position such as -1 is caught, which leaves every item deselected,
     * and the redraw still runs.
     */
    public void SeleCt(int position)
    {
        for (int i = 0; i < list.getProjectList().size(); i++)
        {
            ((GetProjectList.ProjectList)list.getProjectList().get(i)).setSelect(false);
        }
        try {
            ((GetProjectList.ProjectList)list.getProjectList().get(position)).setSelect(true);
        } catch (IndexOutOfBoundsException e) {
        }
        notifyDataSetChanged();
    }

    /**
     * 设置图片是否显示（type==1时隐藏）
     */
    public void SetType(int type)
    {
        this.type=type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return list.getProjectList() == null ? 0 : list.getProjectList()
                .size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.getProjectList() == null ? null : (GetProjectList.ProjectList) list
                .getProjectList().get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHodler holdler;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mainproject_item, null);
            holdler = new ViewHodler();
            holdler.content = (TextView) convertView.findViewById(R.id.content);
            holdler.icon1 = (ImageView) convertView.findViewById(R.id.icon1);
            holdler.icon2 = (ImageView) convertView.findViewById(R.id.icon2);
            convertView.setTag(holdler);
        } else
        {
            holdler = (ViewHodler) convertView.getTag();
        }
        // The flag stored on the item drives the styling. A recycled row is therefore restyled
        // from data instead of keeping a previous row's look.
        boolean isSelect = ((GetProjectList.ProjectList) list.getProjectList().get(position))
                .isSelect();
        if (isSelect)
        {
            holdler.content.setTextColor(Color.parseColor("#f87242"));
            holdler.icon2.setVisibility(View.VISIBLE);
            holdler.icon1
                    .setImageResource(R.drawable.ioc_1_cose);
        } else
        {
            holdler.content.setTextColor(Color.parseColor("#494949"));
            holdler.icon2.setVisibility(View.INVISIBLE);
            holdler.icon1
                    .setImageResource(R.drawable.iocn_project1);
        }
        // Visibility is set in both branches because a recycled row may still carry GONE from an
        // earlier bind.
        if (type==1)
        {
            holdler.icon1.setVisibility(View.GONE);
        }
        else
        {
            holdler.icon1.setVisibility(View.VISIBLE);
        }
        holdler.content.setText(((GetProjectList.ProjectList) list.getProjectList().get(
                position)).getProjectName());
        return convertView;
    }

    /**
     * Child views cached on the row tag at inflation.
     */
    public static class ViewHodler
    {
        TextView content;
        ImageView icon1;
        ImageView icon2;
    }
}
