package com.lanretia.valnoto.mobile.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetSubscribeDetail;

import java.util.ArrayList;

/**
 * Read-only list of subscription attachments. Only each attachment's name is shown, and the delete
 * icon is always hidden.
 */
public class AnnexAdapter extends BaseAdapter {
    ArrayList<GetSubscribeDetail.AnnexList> list;
    Activity activity;

    public AnnexAdapter(Activity activity, ArrayList<GetSubscribeDetail.AnnexList> list) {
        this.list = list;
        this.activity = activity;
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
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters using the layout
     * parameters provided by this adapter.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     *                    Heterogeneous lists can specify their number of view types, so that this View is
     *                    always of the right type (see {@link #getViewTypeCount()} and
     *                    {@link #getItemViewType(int)}).
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHd viewHd = null;
        // Inflate and look up child views only for new rows. Recycled rows come with their holder
        // in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.focus_item, null);
            viewHd = new ViewHd();
            viewHd.spinner_name = convertView.findViewById(R.id.spinner_name);
            viewHd.select_image_att = (ImageView) convertView.findViewById(R.id.select_image_att);
            viewHd.imageView1_delete = (ImageView) convertView.findViewById(R.id.imageView1_delete);

            viewHd.count_textview = (TextView) convertView.findViewById(R.id.count_textview);
            viewHd.focus_item_lines = (View) convertView.findViewById(R.id.focus_item_lines);
            convertView.setTag(viewHd);
        } else {
            viewHd = (ViewHd) convertView.getTag();
        }
        viewHd.spinner_name.setText(list.get(position).getAnnexName());
        // The separator line shows only under the final row. Both branches set visibility because
        // a recycled view may come from any position.
        if (list.size() - 1 == position) {
            viewHd.focus_item_lines.setVisibility(View.VISIBLE);
        } else {
            viewHd.focus_item_lines.setVisibility(View.GONE);
        }

        // Colour and size (15 sp) are set on every bind so each row looks the same whatever the
        // layout defaults are.
        viewHd.count_textview.setTextColor(Color.parseColor("#909090"));
        viewHd.count_textview.setTextSize(15);
        // Hidden on every bind, since this adapter offers no removal.
        viewHd.imageView1_delete.setVisibility(View.GONE);
        return convertView;
    }

    public static class ViewHd {
        ImageView imageView1_delete;
        TextView spinner_name;
        TextView count_textview;
        View focus_item_lines;
        ImageView select_image_att;
    }
}
