/*
 * Keeps one process-wide instance over a private SharedPreferences file of string settings:
 * getInstance builds it on the first call, get reads a key with an empty-string fallback, and set
 * writes the key or removes it through apply.
 */
package com.ixleza.zqsnews.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 服务器下发的配置（WelActivity.saveConfig 保存的各类地址、客服信息等）。
 * 保存在单独的 SharedPreferences 文件里，进程重启后（不经过启动页）也能读到上次的配置。
 */
public class AppConfig {

    private static final String CONFIG_NAME = "app_config";

    private static AppConfig appConfig;

    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        // The instance lives as long as the process, so it keeps the application context when
        // there is one rather than the caller's.
        Context appContext = context.getApplicationContext();
        preferences = (appContext != null ? appContext : context)
                .getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance(Context context) {
        if (appConfig == null) {
            synchronized (AppConfig.class) {
                if (appConfig == null) {
                    appConfig = new AppConfig(context);
                }
            }
        }
        return appConfig;
    }

    /**
     * 没有这个键时返回 ""（调用方直接拼接或与 "" 比较），不返回 null。
     */
    public String get(String key) {
        String value = preferences.getString(key, "");
        return value == null ? "" : value;
    }

    /**
     * value 为 null（服务器没有下发该项）时删除这个键，之后 get 得到 ""。
     */
    public void set(String key, String value) {
        if (value == null) {
            // apply writes to disk in the background, but a get made right after set already sees
            // the new value from memory.
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }
}
