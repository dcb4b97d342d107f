package com.baoyz.swipemenulistview;

/**
 * Replacement for SwipeMenuListView (not served here): only the members this app calls.
 * Fills the menu of each row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
