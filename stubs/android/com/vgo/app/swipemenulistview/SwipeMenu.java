// Stand-in for com.vgo.app.swipemenulistview.SwipeMenu: the buttons of one row's menu; the same
// as the cn.swu stand-in's menu.
package com.vgo.app.swipemenulistview;

import android.content.Context;

public class SwipeMenu extends cn.swu.swipemenulistview.SwipeMenu {
    public SwipeMenu(Context context) {
        super(context);
    }
}
