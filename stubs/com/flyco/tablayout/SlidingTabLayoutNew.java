package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for the app's SlidingTabLayoutNew variant (not served here): only the members this
 * app calls. Same as {@link SlidingTabLayout}, but onTabSelect also fires when the page changes by
 * swiping, so screens that react to the tab (NewsDDListActivityNew) stay in step with the pager.
 */
public class SlidingTabLayoutNew extends SlidingTabLayout {

    public SlidingTabLayoutNew(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        notifyOnPageSelected = true;
    }
}
