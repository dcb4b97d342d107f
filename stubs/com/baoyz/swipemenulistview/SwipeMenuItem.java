package com.baoyz.swipemenulistview;

import android.content.Context;

/**
 * Replacement for SwipeMenuListView (not served here): only the members this app calls.
 * One button of a row's swipe menu: title, colours, text size (sp) and width (px).
 */
public class SwipeMenuItem {

    final Context context;
    int backgroundRes;
    int titleColor;
    int width;
    String title;
    int titleSize;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** 背景：颜色或 drawable 资源 id。 */
    public void setBackground(int resId) {
        backgroundRes = resId;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }
}
