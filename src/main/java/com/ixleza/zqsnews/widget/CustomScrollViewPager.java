/*
 * Gives the invitee list screens a ViewPager type of their own; all behaviour comes unchanged from
 * NoScrollViewPager.
 */
package com.ixleza.zqsnews.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 徒弟/徒孙列表页的 ViewPager：与 NoScrollViewPager 一样不能手势翻页，只随顶部标签切换。
 */
public class CustomScrollViewPager extends NoScrollViewPager {

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
