/*
 * A ViewPager with swipe paging switched off: noScroll starts true and no shown code changes it,
 * so pages change only through code.
 */
package com.ixleza.zqsnews.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动的viewPager
 */

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;


    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(noScroll){
            return false;
        }else{
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(noScroll){
            // Returning false keeps the pager from stealing gestures, so child views still receive
            // their touches.
            return false;
        }else{
            return super.onInterceptTouchEvent(ev);
        }
    }

}
