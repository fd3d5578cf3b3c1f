/*
 * Builds ranking rows, each with a title, a position-based icon and up to three names with a value
 * next to each. The type field decides whether that value is a count or a price with a unit
 * suffix. SetType changes it and redraws every row. getView picks a branch by how many entries the
 * row's getMessag list has. Empty slots get a fixed literal name and a zero value, so each row
 * always shows three.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.ArmorTeamModel;

import java.util.ArrayList;

public class ArmoryTeamAdapter extends BaseAdapter {
    Context context;
    ArrayList<ArmorTeamModel> list;
    /**
     * Value 1 shows each entry's getNumber. Any other value shows getPrice followed by the unit
     * suffix.
     */
    int type = 1;//1:套数      2：金额

    public ArmoryTeamAdapter(Context context, ArrayList<ArmorTeamModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Logs the new type and redraws all rows, so each visible value switches between count and
     * price at once.
     */
    public void SetType(int type) {
        Log.v("type","type:"+type);
        this.type = type;
        notifyDataSetChanged();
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
    public View getView(int v, View convertView, ViewGroup parent) {
        // The holder is created with the first inflate and read back from the tag on recycled
        // views, so findViewById runs once per row view.
        ViewHoudlerTeamitem ViewHoudlerArmory = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.armory_adapter_team_item, null);
            ViewHoudlerArmory = new ViewHoudlerTeamitem();
            ViewHoudlerArmory.name1 = (TextView) convertView.findViewById(R.id.name1);
            ViewHoudlerArmory.name2 = (TextView) convertView.findViewById(R.id.name2);
            ViewHoudlerArmory.name3 = (TextView) convertView.findViewById(R.id.name3);
            ViewHoudlerArmory.icon_image = (ImageView) convertView.findViewById(R.id.icon_image);
            ViewHoudlerArmory.title_name = (TextView) convertView.findViewById(R.id.title_name);
            ViewHoudlerArmory.content1 = (TextView) convertView.findViewById(R.id.content1);
            ViewHoudlerArmory.content2 = (TextView) convertView.findViewById(R.id.content2);
            ViewHoudlerArmory.content3 = (TextView) convertView.findViewById(R.id.content3);
            convertView.setTag(ViewHoudlerArmory);
        } else {
            ViewHoudlerArmory = (ViewHoudlerTeamitem) convertView.getTag();
        }
        // The icon depends only on position: row 0 and row 1 each have their own drawable, and
        // rows 2 and beyond all share the third.
        if (v == 0) {
            ViewHoudlerArmory.icon_image.setImageResource(R.drawable.icon_phb_rc_new);
        } else if (v == 1) {
            ViewHoudlerArmory.icon_image.setImageResource(R.drawable.icon_phb_rg_new);
        } else {
            ViewHoudlerArmory.icon_image.setImageResource(R.drawable.icon_phb_qy_new);
        }

        // With one entry, only the first slot is filled from data. The second and third get the
        // literal name and a zero value in the current type's format.
        if (list.get(v).getMessag().size() == 1) {
            ViewHoudlerArmory.name1.setText(list.get(v).getMessag().get(0).getName());
            ViewHoudlerArmory.name2.setText("???");
            ViewHoudlerArmory.name3.setText("???");
            ViewHoudlerArmory.title_name.setText(list.get(v).getTitle());

            // Type 1 wraps the count in full-width parentheses. For example, a price of 35 under
            // any other type shows as （35万元）.
            if (type == 1) {
                ViewHoudlerArmory.content1.setText("（" + list.get(v).getMessag().get(0).getNumber() + "）");
                ViewHoudlerArmory.content2.setText("（0）");
                ViewHoudlerArmory.content3.setText("（0）");
            } else {
                ViewHoudlerArmory.content1.setText("（" + list.get(v).getMessag().get(0).getPrice() + "万元）");
                ViewHoudlerArmory.content2.setText("（0万元）");
                ViewHoudlerArmory.content3.setText("（0万元）");

            }
        } else if (list.get(v).getMessag().size() == 2) {
            ViewHoudlerArmory.name1.setText(list.get(v).getMessag().get(0).getName());
            ViewHoudlerArmory.name2.setText(list.get(v).getMessag().get(1).getName());
            ViewHoudlerArmory.name3.setText("???");
            ViewHoudlerArmory.title_name.setText(list.get(v).getTitle());

            // Same formatting rule as the one-entry branch, applied to entries 0 and 1.
            if (type == 1) {
                ViewHoudlerArmory.content1.setText("（" + list.get(v).getMessag().get(0).getNumber() + "）");
                ViewHoudlerArmory.content2.setText("（" + list.get(v).getMessag().get(1).getNumber() + "）");
                ViewHoudlerArmory.content3.setText("（0）");
            } else {
                ViewHoudlerArmory.content1.setText("（" + list.get(v).getMessag().get(0).getPrice() + "万元）");
                ViewHoudlerArmory.content2.setText("（" + list.get(v).getMessag().get(1).getPrice() + "万元）");
                ViewHoudlerArmory.content3.setText("（0万元）");
            }
        } else {
            ViewHoudlerArmory.name1.setText(list.get(v).getMessag().get(0).getName());
            ViewHoudlerArmory.name2.setText(list.get(v).getMessag().get(1).getName());
            ViewHoudlerArmory.name3.setText(list.get(v).getMessag().get(2).getName());
            ViewHoudlerArmory.title_name.setText(list.get(v).getTitle());

            // All three values come from data here, with no padded zero.
            if (type == 1) {
                ViewHoudlerArmory.content1.setText("（" + list.get(v).getMessag().get(0).getNumber() + "）");
                ViewHoudlerArmory.content2.setText("（" + list.get(v).getMessag().get(1).getNumber() + "）");
                ViewHoudlerArmory.content3.setText("（" + list.get(v).getMessag().get(2).getNumber() + "）");
            } else {
                ViewHoudlerArmory.content1.setText("（" + list.get(v).getMessag().get(0).getPrice() + "万元）");
                ViewHoudlerArmory.content2.setText("（" + list.get(v).getMessag().get(1).getPrice() + "万元）");
                ViewHoudlerArmory.content3.setText("（" + list.get(v).getMessag().get(2).getPrice() + "万元）");
            }
        }

        // The title is set in each branch, so every row refreshes its title along with its names
        // and values.
        return convertView;
    }


    /**
     * Caches the row's eight child views between getView calls.
     */
    public static class ViewHoudlerTeamitem {
        TextView name1;
        TextView name2;
        TextView name3;
        TextView content1;
        TextView content2;
        TextView content3;

        ImageView icon_image;
        TextView title_name;
    }
}
