/*
 * Reads and changes the brightness and alpha of one activity's window through its
 * WindowManager.LayoutParams. Every method casts the context to Activity, so any other context
 * throws ClassCastException. A change takes effect only when the edited params are passed back
 * through setAttributes. lightoff and lighton form a pair: the first sets the window alpha to 0.5
 * and the second sets it back to 1.
 */
package com.ixleza.zqsnews.manager;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 用于调节Activity的亮度
 */
public class BrightnessManager {

    /**
     * Android reads screenBrightness from 0 to 1 as an override for this window only. A negative
     * value means the system brightness setting is used.
     */
    public static void setBrightness(float brightness, Context context) {
        Activity activity = (Activity) context;
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.screenBrightness = brightness;
        localWindow.setAttributes(localLayoutParams);
    }

    /**
     * 获取亮度
     */
    public static float getBrightness(Context context) {
        Activity activity = (Activity) context;
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // Returns the window's override value, not the system brightness. It stays at the platform
        // default, BRIGHTNESS_OVERRIDE_NONE (-1), until a value has been set.
        return localLayoutParams.screenBrightness;
    }

    public static void setAlpha(float alpha, Context context) {
        Activity activity = (Activity) context;
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call, and no method here ever clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        localWindow.setAttributes(localLayoutParams);
    }


    public static void lightoff(Context context) {
        Activity activity = (Activity) context;
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams lp = localWindow.getAttributes();
        // Sets the window to half opacity, for example from 1.0 down to 0.5.
        lp.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        localWindow.setAttributes(lp);
    }

    public static void lighton(Context context) {
        Activity activity = (Activity) context;
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams lp = localWindow.getAttributes();
        // Restores full opacity, but FLAG_DIM_BEHIND is still added.
        lp.alpha = 1;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        localWindow.setAttributes(lp);

    }
}
