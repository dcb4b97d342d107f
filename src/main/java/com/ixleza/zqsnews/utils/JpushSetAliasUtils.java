/*
 * Takes an alias and only writes it to the info log; nothing is stored, and the constructor
 * ignores its Context.
 */
package com.ixleza.zqsnews.utils;

import android.content.Context;
import android.util.Log;

/**
 * 推送别名设置。本应用不包含推送服务，这里只是一个替身：记录日志，不做其他事情。
 */
public class JpushSetAliasUtils {

    private static final String TAG = "JpushSetAliasUtils";

    /**
     * @param context 调用页面（替身不使用）
     */
    public JpushSetAliasUtils(Context context) {
    }

    /**
     * 以用户 id 作为推送别名（只记录日志）
     */
    public void setAlias(String alias) {
        Log.i(TAG, "setAlias: " + alias + " (no push service, alias not registered)");
    }
}
