/*
 * Reports whether a package is installed by asking PackageManager for its application info, giving
 * false for a null context or a null or empty name.
 */
package com.ixleza.zqsnews.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查某个应用是否已安装（微信 com.tencent.mm、QQ 浏览器 com.tencent.mtt）。
 * Android 11 起需在清单的 queries 里声明这些包名才查得到。
 */
public class CheckApkExist {

    private CheckApkExist() {
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // Only whether the lookup succeeds matters; the returned info is discarded.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
