// Stand-in for com.vgo.app.swipemenulistview.SwipeMenuItem: one button of a row's swipe menu;
// the same as the cn.swu stand-in's item.
package com.vgo.app.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem extends cn.swu.swipemenulistview.SwipeMenuItem {
    public SwipeMenuItem(Context context) {
        super(context);
    }
}
