/*
 * Controls the status bar through window flags and system UI visibility bits. setStatusBar makes
 * the bar transparent and lays content under it. setStatusBarColor also makes the bar transparent
 * but removes the layout bits, so the window background, set to a drawable, shows in the bar area.
 * StatusBarDarkMode only adds the dark-icon bit. Each method returns without changes below the
 * Android version it needs.
 */
package com.ixleza.zqsnews.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明沉浸式状态栏（内容从屏幕顶端开始，页面自己用 fitsSystemWindows 或
 * ScreenUtil.getStatusBarHeight 留出状态栏高度），以及状态栏图标深浅色与背景。
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面。
     *
     * @param isDark true 为黑色图标（浅色背景用），false 为白色图标
     */
    public static void setStatusBar(Activity activity, boolean isDark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // While the translucent flag is set, the status bar color is ignored, so the flag is
        // cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor takes effect only with this flag set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // These bits replace all existing visibility flags, dropping any set earlier.
        // StatusBarDarkMode instead adds its bit to the existing flags.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark icons need Android 6.0. Below it the icons stay white even when isDark is true.
        if (isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 状态栏黑色图标（Android 6.0 起），保留其他界面标志。
     */
    public static void StatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 用一个 drawable（例如渐变 shape）作状态栏背景：状态栏透明，内容不再延伸到状态栏下，
     * 状态栏区域显示窗口背景，而窗口背景设为这个 drawable。
     */
    public static void setStatusBarColor(Activity activity, int drawableRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // Clearing both layout bits keeps content below the bar, so the bar area shows the window
        // background.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setBackgroundDrawableResource(drawableRes);
    }
}
