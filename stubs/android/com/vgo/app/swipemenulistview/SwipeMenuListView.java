// Stand-in for com.vgo.app.swipemenulistview.SwipeMenuListView: a ListView whose rows reveal a menu
// of buttons on a leftward swipe; built on the cn.swu stand-in's swipe-menu list. A tap on a
// button goes to OnMenuItemClickListener with the row's adapter position and the button's index;
// the menu closes unless the listener returns true.
package com.vgo.app.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeMenuListView extends cn.swu.swipemenulistview.SwipeMenuListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mCreator;
    private OnMenuItemClickListener mListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected cn.swu.swipemenulistview.SwipeMenu createMenu() {
        if (mCreator == null)
            return null;
        SwipeMenu menu = new SwipeMenu(getContext());
        mCreator.create(menu);
        return menu;
    }

    @Override
    protected boolean onMenuItemClick(int position, cn.swu.swipemenulistview.SwipeMenu menu, int index) {
        return mListener != null && mListener.onMenuItemClick(position, (SwipeMenu) menu, index);
    }
}
