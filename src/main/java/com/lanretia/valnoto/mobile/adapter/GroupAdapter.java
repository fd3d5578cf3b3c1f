/*
 * Lists premises by name, one row per entry of a caller-supplied ArrayList that the adapter holds
 * by reference, so deleting a row also shrinks the caller's list. SetDateNotify swaps in a new
 * list and SetType switches between edit and view mode, and both redraw at once. getView reuses
 * rows through the cached ViewHoudler and shows the bottom divider only on the last row in edit
 * mode. In edit mode each row also shows a delete icon that removes its entry and redraws the
 * list.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetPremisesList;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter {
    Context context;
    ArrayList<GetPremisesList.PremisesList> list;
    int type = 0;//0 是修改状态  1是查看状态

    public GroupAdapter(Context context, ArrayList<GetPremisesList.PremisesList> list) {
        this.context = context;
        this.list = list;
    }

    public void SetDateNotify(ArrayList<GetPremisesList.PremisesList> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public void SetType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and has its child views looked up; a recycled row brings its
        // ViewHoudler back through its tag, which saves repeated findViewById calls.
        ViewHoudler viewHoudler = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.attention_item, null);
            viewHoudler = new ViewHoudler();
            viewHoudler.content_text = (TextView) convertView
                    .findViewById(R.id.content_text);
            viewHoudler.count_text = (TextView) convertView
                    .findViewById(R.id.count_text);
            viewHoudler.delete_btn = (ImageView) convertView
                    .findViewById(R.id.delete_btn);
            viewHoudler.attention_item_lines = convertView.findViewById(R.id.attention_item_lines);
            convertView.setTag(viewHoudler);
        } else {
            viewHoudler = (ViewHoudler) convertView.getTag();
        }

        // With 4 premises only position 3 gets the divider. The view-mode branch below runs after
        // this and hides it again, so the order of these two blocks matters.
        if (list.size() - 1 == position) {
            viewHoudler.attention_item_lines.setVisibility(View.VISIBLE);
        } else {
            viewHoudler.attention_item_lines.setVisibility(View.GONE);
        }

        viewHoudler.content_text.setText(list.get(position).getPremisesName());
        if (type == 0) {
            viewHoudler.delete_btn.setVisibility(View.VISIBLE);
        } else {
            viewHoudler.delete_btn.setVisibility(View.INVISIBLE);
            viewHoudler.attention_item_lines.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row deletes the position it now
        // shows rather than the one it was first built for.
        viewHoudler.delete_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public static class ViewHoudler {
        TextView content_text;
        TextView count_text;
        ImageView delete_btn;
        View attention_item_lines;
    }
}
