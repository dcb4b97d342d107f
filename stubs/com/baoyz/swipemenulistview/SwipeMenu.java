package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for SwipeMenuListView (not served here): only the members this app calls.
 * The buttons of one row's menu, filled by a {@link SwipeMenuCreator}.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
