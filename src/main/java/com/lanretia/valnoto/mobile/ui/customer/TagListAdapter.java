/*
 * Shows each tag's name as a list row and forwards a tap on a row to the itemClick callback, along
 * with that row's tag and position. setTagListBean swaps in a new list and refreshes the rows.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetTagListBean;

import java.util.List;

public class TagListAdapter extends BaseAdapter {
    List<GetTagListBean.TagList> tagList;
    itemClick itemClick;

    public TagListAdapter(List<GetTagListBean.TagList> tagList) {
        this.tagList = tagList;
    }

    public void setTagListBean(List<GetTagListBean.TagList> list) {
        tagList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list shows zero rows instead of throwing.
        return tagList == null ? 0 : tagList.size();
    }

    @Override
    public Object getItem(int i) {
        return tagList == null ? null : tagList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, final ViewGroup viewGroup) {
        ItemView itemView;
        if (view == null) {
            // The holder stored in the view's tag lets a recycled row skip findViewById.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_investigation_item, null);
            itemView = new ItemView();
            itemView.tvTitle = view.findViewById(R.id.tv_title);
            view.setTag(itemView);
        } else {
            itemView = (ItemView) view.getTag();
        }
        itemView.tvTitle.setText(tagList.get(position).getTagName());
        final int finalPosition = position;
        // The listener is set again on every bind so that a recycled row reports its current
        // position. setItemClick must be called before any tap, because a null itemClick throws
        // when the row is clicked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.item(tagList.get(finalPosition), finalPosition);
            }
        });
        return view;
    }

    public void setItemClick(TagListAdapter.itemClick itemClick) {
        this.itemClick = itemClick;
    }

    interface itemClick {
        void item(GetTagListBean.TagList item, int position);
    }

    public static class ItemView {
        TextView tvTitle;
    }
}
