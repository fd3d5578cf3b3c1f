// Stand-in for com.vgo.app.swipemenulistview.SwipeMenuCreator: fills the menu of each row.
package com.vgo.app.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
