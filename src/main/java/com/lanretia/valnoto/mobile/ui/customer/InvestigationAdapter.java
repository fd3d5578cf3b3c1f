/*
 * A list adapter that shows one row per questionnaire, displaying its name.
 * setInvestigationAdapter swaps in a new list and redraws the rows. Tapping a row passes that
 * questionnaire to the callback registered through setItemClick.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;

import java.util.List;

/**
 * 调查问卷
 */
public class InvestigationAdapter extends BaseAdapter {

    List<queryProjectQuestionnaireList.appProjectQuestionnaireList> questionnaireList;

    public InvestigationAdapter(List<queryProjectQuestionnaireList.appProjectQuestionnaireList> questionnaireList) {
        this.questionnaireList = questionnaireList;
    }

    public void setInvestigationAdapter(List<queryProjectQuestionnaireList.appProjectQuestionnaireList> questionnaireList) {
        this.questionnaireList = questionnaireList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be attached before any data arrives.
        return questionnaireList == null ? 0 : questionnaireList.size();
    }

    @Override
    public Object getItem(int i) {
        return questionnaireList == null ? null : questionnaireList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ItemView holder;

        if (null == view) {
            // A new row is inflated only when there is no view to recycle. The holder is stored in
            // the view's tag so recycled rows skip findViewById.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_investigation_item, null);
            holder = new ItemView();
            holder.tvTitle = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (ItemView) view.getTag();
        }

        holder.tvTitle.setText(questionnaireList.get(i).getQuestionnaireName());

        // The listener is set again on every bind so a recycled view reports its current position
        // i, not the row it first showed. setItemClick must be called before rows are tapped,
        // because this listener calls the callback directly.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.item(questionnaireList.get(i));
            }
        });

        return view;
    }

    /**
     * The interface is package-private, so only classes in this package can implement it.
     */
    interface itemClick {
        void item(queryProjectQuestionnaireList.appProjectQuestionnaireList appProjectQuestionnaireList);
    }

    itemClick itemClick;

    public void setItemClick(itemClick itemClick) {
        this.itemClick = itemClick;
    }

    public static class ItemView {
        TextView tvTitle;
    }

}
