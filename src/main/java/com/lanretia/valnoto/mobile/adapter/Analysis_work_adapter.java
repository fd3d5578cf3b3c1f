/*
 * Shows one row per user in a workload statistics table: name, follow-ups, new customers,
 * signings, deposits and subscriptions. Rows alternate between two background colours, and
 * recycled views keep their child lookups in a holder tag. SetDate swaps the data and ClearDetails
 * empties it, and both trigger a redraw.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetWorkloadStatisticsList;

import java.util.ArrayList;

public class Analysis_work_adapter extends BaseAdapter {
    Activity activity;
    ArrayList<GetWorkloadStatisticsList.WorkloadStatisticsList> list;

    public Analysis_work_adapter(Activity activity, ArrayList<GetWorkloadStatisticsList.WorkloadStatisticsList> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Replaces the list reference rather than copying it. Later changes to the caller's list
     * appear on the next redraw.
     */
    public void SetDate(ArrayList<GetWorkloadStatisticsList.WorkloadStatisticsList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the same ArrayList object that was passed in, so the caller's list is cleared too.
     */
    public void ClearDetails() {
        if (list != null) {
            list.clear();
        } else {
            // With no list yet, an empty one is created, so the count is zero after clearing.
            list = new ArrayList<>();
        }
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoudler ViewHoudler = null;
        // Without a recycled view, the row layout is inflated and its seven child views are cached
        // in a new holder.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.analysis_item, null);
            ViewHoudler = new ViewHoudler();
            ViewHoudler.type_content = (TextView) view.findViewById(R.id.type_content);
            ViewHoudler.v_followup = (TextView) view.findViewById(R.id.v_followup);
            ViewHoudler.v_newcustmoet = (TextView) view.findViewById(R.id.v_newcustmoet);
            ViewHoudler.v_qianyue = (TextView) view.findViewById(R.id.v_qianyue);
            ViewHoudler.v_rencou = (TextView) view.findViewById(R.id.v_rencou);
            ViewHoudler.v_rengou = (TextView) view.findViewById(R.id.v_rengou);
            ViewHoudler.bg_analysis = (LinearLayout) view.findViewById(R.id.bg_analysis);
            view.setTag(ViewHoudler);
        } else {
            ViewHoudler = (ViewHoudler) view.getTag();
        }
        // Even positions (0, 2, 4, …) get the tinted background and odd ones get white. Because
        // recycled rows keep their old colour, both branches must set it.
        if (i % 2 == 0) {
            ViewHoudler.bg_analysis.setBackgroundColor(Color.parseColor("#FFF5E9"));
        } else {
            ViewHoudler.bg_analysis.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Every row rewrites all six texts, so a recycled view never shows values left over from
        // another user.
        ViewHoudler.type_content.setText(list.get(i).getUserName());
        ViewHoudler.v_followup.setText(list.get(i).getFollowNum());
        ViewHoudler.v_newcustmoet.setText(list.get(i).getAddCustomerNum());
        ViewHoudler.v_qianyue.setText(list.get(i).getSignedNum());
        ViewHoudler.v_rencou.setText(list.get(i).getPayDepositNum());
        ViewHoudler.v_rengou.setText(list.get(i).getSubscribeNum());
        return view;
    }


    /**
     * Caches the row's child views between getView calls.
     */
    public static class ViewHoudler {
        TextView type_content;
        TextView v_newcustmoet;
        TextView v_followup;
        TextView v_rencou;
        TextView v_rengou;
        TextView v_qianyue;
        LinearLayout bg_analysis;
    }

}
