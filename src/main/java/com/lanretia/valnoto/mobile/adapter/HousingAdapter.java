/*
 * Lists rooms by name, one row per entry of a caller-supplied ArrayList held by reference, so the
 * delete icon removes the room from the caller's list too. A display mode can cap the list at
 * three rows, and an edit/view mode decides whether the delete icon shows. SetDateNotify, SetType
 * and SetExhibitiontype each store their value and redraw immediately. Rows are reused through the
 * cached ViewHoudler and rebound on every getView.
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
import com.lanretia.valnoto.mobile.model.GetRoomList;

import java.util.ArrayList;

public class HousingAdapter extends BaseAdapter {
    Context context;
    ArrayList<GetRoomList.RoomList> list;
    int type = 0;//0 是修改状态  1是查看状态
    int Exhibitiontype = 0;//0 是全量显示 1是显示三个

    public HousingAdapter(Context context, ArrayList<GetRoomList.RoomList> list) {
        this.context = context;
        this.list = list;
    }

    public void SetDateNotify(ArrayList<GetRoomList.RoomList> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public void SetType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void SetExhibitiontype(int Exhibitiontype) {
        this.Exhibitiontype = Exhibitiontype;
        notifyDataSetChanged();
    }

    /**
     * Returns the current mode, letting a caller read it before flipping between full and capped
     * display.
     */
    public int GetExhibitiontype() {
        return this.Exhibitiontype;
    }

    @Override
    public int getCount() {
        // Any mode other than 0 caps the count at three: 5 rooms give 3 rows, 2 rooms give 2.
        // getView only runs for positions below this count, so rooms past the third stay in the
        // list but are not drawn.
        if (Exhibitiontype == 0) {
            return list.size();
        } else {
            if (list.size() >= 3) {
                return 3;
            } else {
                return list.size();
            }
        }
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
        // Views are inflated and looked up once per new row and recovered from the tag when a row
        // is recycled.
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

        // The divider appears only on the row whose position is the list's last index; in view
        // mode the branch below hides it again.
        if (list.size() - 1 == position) {
            viewHoudler.attention_item_lines.setVisibility(View.VISIBLE);
        } else {
            viewHoudler.attention_item_lines.setVisibility(View.GONE);
        }
        viewHoudler.content_text.setText(list.get(position).getRoomName());
        if (type == 0) {
            viewHoudler.delete_btn.setVisibility(View.VISIBLE);
        } else {
            viewHoudler.delete_btn.setVisibility(View.INVISIBLE);
            viewHoudler.attention_item_lines.setVisibility(View.GONE);
        }
        // Rebound on each getView, so a recycled row removes the room at its current position, and
        // the removal then redraws the list.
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
