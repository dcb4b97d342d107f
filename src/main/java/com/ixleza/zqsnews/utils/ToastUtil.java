/*
 * Short toast wrapper that forwards every call to NewsToastUtils.showToast.
 */
package com.ixleza.zqsnews.utils;

import android.content.Context;

/**
 * 商城页面用的短时 Toast，与 NewsToastUtils 相同，直接委托给它。
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void showShort(Context context, String msg) {
        NewsToastUtils.showToast(context, msg);
    }
}
