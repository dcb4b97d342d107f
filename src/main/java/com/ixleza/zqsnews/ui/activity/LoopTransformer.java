/*
 * Page transformer that shrinks ViewPager pages as they move off centre: full size at position 0,
 * scale 0.9 at one page away or more.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

public class LoopTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        // Worked example: position -0.5 gives 0.5, then 0.9 + 0.1 × 0.5 = 0.95.
        float scaleFactor;
        if (position >= 0) {
            scaleFactor = 1f - position;
        } else {
            scaleFactor = position + 1f;
        }
        scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * scaleFactor;

        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }
}
