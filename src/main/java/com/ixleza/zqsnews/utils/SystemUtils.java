/*
 * Static accessors for OS and device fields from Build, the app's version from PackageManager, the
 * WiFi enabled state, and a MAC-shaped identifier derived from ANDROID_ID. Both version methods go
 * through getPackageInfo. It turns a lookup failure into null, so callers get 0 or an empty
 * string.
 */
package com.ixleza.zqsnews.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.Locale;
import java.util.UUID;

/**
 * 系统与应用信息：系统类型/版本、机型、本地版本号、设备标识。
 */
public class SystemUtils {

    private static final String TAG = "SystemUtils";

    private SystemUtils() {
    }

    public static String getOSType() {
        return "android";
    }

    /**
     * 系统版本，例如 "9"
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 本地版本号（versionCode），取不到时为 0。
     */
    @SuppressWarnings("deprecation")
    public static int getLocalVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Reads the deprecated int versionCode, which is why the deprecation warning is
        // suppressed.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 本地版本名（versionName），与服务器的版本比较；取不到时为 ""。
     */
    public static String getLocalVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for the basic package info with no extra sections.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getPackageInfo: " + e.getMessage());
            return null;
        }
    }

    /**
     * 返回 WiFi 是否已打开。应用不能再自行打开 WiFi（Android 10 起），这里不切换开关，
     * 只报告当前状态；没有 ACCESS_WIFI_STATE 权限时返回 false。
     */
    public static boolean openWifi(Context context) {
        try {
            // The service is fetched from the application context, so the manager does not hold an
            // activity.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager != null && wifiManager.isWifiEnabled();
        } catch (SecurityException e) {
            Log.w(TAG, "openWifi: " + e.getMessage());
            return false;
        }
    }

    /**
     * 设备唯一标识，格式与 MAC 地址相同（xx:xx:xx:xx:xx:xx）。系统已不向应用提供真实 MAC，
     * 这里由 ANDROID_ID 得出；取不到 ANDROID_ID 时随机生成（调用方会把结果存到 SP uniqueIdentifier）。
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueIdentifier(Context context) {
        String source = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID, or one shorter than the 12 characters needed, is replaced by the 32
        // hex digits of a random UUID. That gives a new value on each call.
        if (source == null || source.length() < 12) {
            source = UUID.randomUUID().toString().replace("-", "");
        }
        // Lower-casing keeps upper- and lower-case hex input in one form.
        String hex = source.toLowerCase(Locale.US);
        StringBuilder builder = new StringBuilder();
        // Takes the first 12 characters in pairs: source "0123456789abcdef" gives
        // "01:23:45:67:89:ab".
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                builder.append(':');
            }
            builder.append(hex, i, i + 2);
        }
        return builder.toString();
    }
}
