// Stand-in for the cn.swu swipe-menu list's SwipeMenuCreator: fills the menu of each row.
package cn.swu.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
