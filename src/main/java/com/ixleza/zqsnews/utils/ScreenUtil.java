/*
 * Small screen helpers. Their only shared state is the click timer used by isFastClick.
 */
package com.ixleza.zqsnews.utils;

import android.content.Context;
import android.os.SystemClock;

/**
 * 屏幕相关：防快速重复点击、dp 转 px、状态栏高度。
 */
public class ScreenUtil {

    /**
     * 两次点击的最短间隔（毫秒）
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * 上次放行的点击时间，-1 表示还没有点击过。
     */
    private static long lastClickTime = -1;

    private ScreenUtil() {
    }

    /**
     * 全局防抖：距上次放行的点击不足 MIN_CLICK_DELAY_TIME 时返回 true（调用方丢弃这次点击）。
     * 所有页面共用同一个计时；被丢弃的点击不会重新计时。
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the
        // interval is unaffected when the user changes the device time.
        long now = SystemClock.elapsedRealtime();
        // Example: clicks at 1000, 1300 and 1600 ms are allowed, dropped and allowed, because 1300
        // and 1600 are both measured from 1000.
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5, giving 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 状态栏高度（px），取不到时按 24dp 计算。
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return dip2px(context, 24);
    }
}
