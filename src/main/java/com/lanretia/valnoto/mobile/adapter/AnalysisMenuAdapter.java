/*
 * Feeds a list view with menu rows, each an icon and a title taken from a MenuList entry. Row
 * views are recycled through a holder stored in the view's tag, so lookups happen only when a row
 * is first inflated.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.MenuList;

import java.util.ArrayList;

public class AnalysisMenuAdapter extends BaseAdapter {
    ArrayList<MenuList> menulist;
    Activity activity;

    public AnalysisMenuAdapter(ArrayList<MenuList> menulist, Activity activity) {
        this.menulist = menulist;
        this.activity = activity;
    }

    /**
     * Swaps in the caller's list reference and redraws all visible rows. Passing null yields an
     * empty list.
     */
    public void Setdata(ArrayList<MenuList> menulist){
        this.menulist = menulist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row.
        return menulist == null ? 0 : menulist.size();
    }

    @Override
    public Object getItem(int i) {
        return menulist == null ? null : menulist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoudlerMenu ViewHoudlerMenu = null;
        // A null view means no recycled row is available, so the layout is inflated and its child
        // views are cached once.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.analysis_menu_item, null);
            ViewHoudlerMenu = new ViewHoudlerMenu();
            ViewHoudlerMenu.menu_img = (ImageView) view.findViewById(R.id.menu_img);
            ViewHoudlerMenu.menu_title = (TextView) view.findViewById(R.id.menu_title);
            view.setTag(ViewHoudlerMenu);
        } else {
            ViewHoudlerMenu = (ViewHoudlerMenu) view.getTag();
        }
        // getImg_id must return a drawable resource id, because it is passed straight to
        // setImageResource.
        ViewHoudlerMenu.menu_img.setImageResource(menulist.get(i).getImg_id());
        ViewHoudlerMenu.menu_title.setText(menulist.get(i).getTitle());
        return view;
    }


    public static class ViewHoudlerMenu {
        ImageView menu_img;
        TextView menu_title;
    }
}
