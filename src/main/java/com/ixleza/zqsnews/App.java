/*
 * Holds the application context statically and initializes the database, the logger and the app
 * directory when the process starts. It also creates the WeChat API lazily and registers it with
 * the app id.
 */
package com.ixleza.zqsnews;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ixleza.zqsnews.base.Constant;
import com.ixleza.zqsnews.utils.FileUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口（清单里的 Application）：保存全局 Context，初始化数据库（LitePal）、日志（Logger）、应用目录，
 * 并提供注册好的微信 API。
 */
public class App extends Application {

    /**
     * 打开过的 Activity（MainActivity 把自己加入），退出时可统一关闭。
     */
    public static List<Activity> activities = new ArrayList<>();

    private static Context context;
    private static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept statically for code that has no context of its own; getContext returns null until
        // onCreate has run.
        context = getApplicationContext();
        LitePal.initialize(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        FileUtils.createAppDir();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 微信 API，第一次使用时创建并注册 AppId。
     */
    public static synchronized IWXAPI getWXAPI() {
        // Synchronized together with the null check, so the API is created and registered only
        // once, even if threads race.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, Constant.WxInfo.WX_APPID);
            wxApi.registerApp(Constant.WxInfo.WX_APPID);
        }
        return wxApi;
    }
}
