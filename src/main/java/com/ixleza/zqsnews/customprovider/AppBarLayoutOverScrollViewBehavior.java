/*
 * AppBarLayout behavior that adds nothing to the base; its Context and AttributeSet constructor
 * lets a layout attribute create it.
 */
package com.ixleza.zqsnews.customprovider;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior{
    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
    }
}
