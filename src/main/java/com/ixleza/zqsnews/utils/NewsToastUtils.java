/*
 * Shows short toasts from any thread: it draws directly when already on the main looper and
 * otherwise posts to a Handler bound to it.
 */
package com.ixleza.zqsnews.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短时 Toast。可以在任意线程调用（JsInterface 的方法运行在 JavaBridge 线程），
 * 不在主线程时转到主线程显示。
 */
public class NewsToastUtils {

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread, where the toast is shown.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private NewsToastUtils() {
    }

    public static void showToast(final Context context, final String msg) {
        // A null context or message (e.g. a body without msg) shows nothing.
        if (context == null || msg == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
