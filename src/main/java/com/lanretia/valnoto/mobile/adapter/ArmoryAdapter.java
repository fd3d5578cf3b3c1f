package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.ArmorModel;

import java.util.ArrayList;

import xf.tools.RoundImageView;

/**
 * Ranking cards. Each row shows a title, an icon chosen by position, and the names in the first
 * three entries of its getMessag list.
 */
public class ArmoryAdapter extends BaseAdapter {
    Context context;
    ArrayList<ArmorModel> list;

    public ArmoryAdapter(Context context, ArrayList<ArmorModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param i Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters using the layout
     * parameters provided by this adapter.
     *
     * @param v    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     *                    Heterogeneous lists can specify their number of view types, so that this View is
     *                    always of the right type (see {link #getViewTypeCount()} and
     *                    {link #getItemViewType(int)}).
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int v, View convertView, ViewGroup parent) {
        ViewHoudlerArmory ViewHoudlerArmory = null;
        // New rows are inflated and their views cached in the tag. Recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.armory_adapter_item, null);
            ViewHoudlerArmory = new ViewHoudlerArmory();
            ViewHoudlerArmory.name1 =  convertView.findViewById(R.id.name1);
            ViewHoudlerArmory.name2 =  convertView.findViewById(R.id.name2);
            ViewHoudlerArmory.name3 =  convertView.findViewById(R.id.name3);
            ViewHoudlerArmory.rdimageview1 = (RoundImageView) convertView.findViewById(R.id.rdimageview1);
            ViewHoudlerArmory.rdimageview2 = (RoundImageView) convertView.findViewById(R.id.rdimageview2);
            ViewHoudlerArmory.rdimageview3 = (RoundImageView) convertView.findViewById(R.id.rdimageview3);
            ViewHoudlerArmory.icon_image =  convertView.findViewById(R.id.icon_image);
            ViewHoudlerArmory.title_name =  convertView.findViewById(R.id.title_name);
            convertView.setTag(ViewHoudlerArmory);
        } else {
            ViewHoudlerArmory = (ViewHoudlerArmory) convertView.getTag();
        }
        // The icon depends on row position, not on the data. Row 0 and row 1 get their own icons,
        // and every row from index 2 onward shares the third.
        if (v == 0) {
            ViewHoudlerArmory.icon_image.setImageResource(R.drawable.icon_phb_rc);
        } else if (v == 1) {
            ViewHoudlerArmory.icon_image.setImageResource(R.drawable.icon_phb_rg);
        } else {
            ViewHoudlerArmory.icon_image.setImageResource(R.drawable.icon_phb_qy);
        }
        // Each row shows up to three names from its getMessag list. With fewer entries, the
        // missing names are left blank.
        ViewHoudlerArmory.name1.setText(list.get(v).getMessag().size() > 0 ? list.get(v).getMessag().get(0).getName() : "");
        ViewHoudlerArmory.name2.setText(list.get(v).getMessag().size() > 1 ? list.get(v).getMessag().get(1).getName() : "");
        ViewHoudlerArmory.name3.setText(list.get(v).getMessag().size() > 2 ? list.get(v).getMessag().get(2).getName() : "");
        ViewHoudlerArmory.title_name.setText(list.get(v).getTitle());
        return convertView;
    }


    public static class ViewHoudlerArmory {
        RoundImageView rdimageview1;
        RoundImageView rdimageview2;
        RoundImageView rdimageview3;
        TextView name1;
        TextView name2;
        TextView name3;
        ImageView icon_image;
        TextView title_name;
    }
}
