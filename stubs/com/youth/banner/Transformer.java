package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Replacement for the youth Banner library (not served here): only the members this app calls.
 * Page animations for {@link Banner#setBannerAnimation}: Default slides, DepthPage fades and
 * shrinks the leaving page.
 */
public class Transformer implements ViewPager.PageTransformer {

    public static final Transformer Default = new Transformer(false);
    public static final Transformer DepthPage = new Transformer(true);

    private final boolean depth;

    private Transformer(boolean depth) {
        this.depth = depth;
    }

    @Override
    public void transformPage(View page, float position) {
        if (!depth || position <= 0 || position >= 1) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            return;
        }
        // 右侧进入的页面：留在原地，渐显并放大
        float scale = 0.75f + 0.25f * (1 - position);
        page.setAlpha(1 - position);
        page.setTranslationX(page.getWidth() * -position);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
