/*
 * Lists follow-up reminders, showing for each item an unread dot, the reminder content and its
 * date. GetDate swaps in a new list and redraws, and a null list shows no rows.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetNextReminderList;

import java.util.ArrayList;

/*下次跟进提醒列表*/
public class NextUpDateAadapter extends BaseAdapter {
    ArrayList<GetNextReminderList.NextReminderList> list;
    Context context;

    /**
     * The list is kept by reference, so the caller's later changes show up on the next redraw.
     */
    public NextUpDateAadapter(ArrayList<GetNextReminderList.NextReminderList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void GetDate(ArrayList<GetNextReminderList.NextReminderList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (list == null) {
            return null;
        } else {
            return list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates nextupdateadapter and caches its three text views in a holder tag; a
        // recycled row reuses that holder.
        ViewHoudlerw houdlerw;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nextupdateadapter, null);
            houdlerw = new ViewHoudlerw();
            houdlerw.drop1 = (TextView) convertView.findViewById(R.id.drop1);
            houdlerw.times1 = (TextView) convertView.findViewById(R.id.times1);
            houdlerw.title1 = (TextView) convertView.findViewById(R.id.title1);
            convertView.setTag(houdlerw);
        } else {
            houdlerw = (ViewHoudlerw) convertView.getTag();
        }

        // The constant is compared first, so a null read flag does not throw and counts as unread:
        // only the exact string "1" clears the dot, and any other value shows it.
        if ("1".equals(list.get(position).getIsRead())) {
            houdlerw.drop1.setText("");
        } else {
            houdlerw.drop1.setText("●");
        }
        houdlerw.title1.setText(list.get(position).getNextRemindContent());
        houdlerw.times1.setText(list.get(position).getNextReminderDate());
        return convertView;
    }

    /**
     * Holds the dot, date and content views of one row so that rebinding needs no lookups.
     */
    public static class ViewHoudlerw {
        TextView drop1;
        TextView times1;
        TextView title1;
    }
}
