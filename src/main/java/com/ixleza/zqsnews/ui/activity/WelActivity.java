/*
 * Acts as the splash screen: it fetches the remote configuration, stores it in AppConfig, checks
 * the app version, then opens MainActivity or NewsLoginActivity depending on login state. The
 * calls run onCreate → getConfig → saveConfig → checkVersion → upLoadUnique → toActivity. A failed
 * config fetch still calls checkVersion, so values saved on an earlier run are used. A failed
 * version check still moves on. When the server's version name differs from the local one, a
 * CenterDialog is shown and the chain does not continue to navigation.
 */
package com.ixleza.zqsnews.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.NewsUniqueNoEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.PermissionUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.SystemUtils;
import com.ixleza.zqsnews.utils.UserUtils;
import com.ixleza.zqsnews.widget.CenterDialog;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public class WelActivity extends AppCompatActivity {

    private MyHandler myHandler;

    /**
     * The permission list that getPermission passes to PermissionUtils; the result comes back
     * through permissionsResult.
     */
    private final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If this instance is not the root of its task, it closes at once, before setting a layout
        // or fetching any config.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        /**透明状态栏*/
        setContentView(R.layout.activity_wel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // Lets the system compute the default insets, then replaces the top inset with 0 so
            // content is drawn under the transparent status bar. The left, right and bottom insets
            // are kept.
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(20)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Asks for a new insets pass so the listener just set takes effect.
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        getConfig();//获取配置信息
    }

    /**
     * Copies each configuration and customer field into AppConfig under the same key name; a key
     * missing from the JSON yields null from getString. Both objects must be non-null, or the
     * first getString on them throws a NullPointerException. When done, it continues the startup
     * chain with checkVersion.
     */
    private void saveConfig(JSONObject configuration, JSONObject customer) {
        AppConfig.getInstance(App.getContext()).set("privacyUrl", configuration.getString("privacyUrl"));
        AppConfig.getInstance(App.getContext()).set("downLoadUrl", configuration.getString("downLoadUrl"));
        AppConfig.getInstance(App.getContext()).set("strategyUrl", configuration.getString("strategyUrl"));
        AppConfig.getInstance(App.getContext()).set("userUrl", configuration.getString("userUrl"));
        AppConfig.getInstance(App.getContext()).set("newUrl", configuration.getString("newUrl"));
        AppConfig.getInstance(App.getContext()).set("shareQQUrl", configuration.getString("shareQQUrl"));
        AppConfig.getInstance(App.getContext()).set("shareUrl", configuration.getString("shareUrl"));
        AppConfig.getInstance(App.getContext()).set("signUrl", configuration.getString("signUrl"));
        AppConfig.getInstance(App.getContext()).set("articleUrl", configuration.getString("articleUrl"));
        AppConfig.getInstance(App.getContext()).set("problemUrl", configuration.getString("problemUrl"));
        AppConfig.getInstance(App.getContext()).set("redBagUrl", configuration.getString("redBagUrl"));
        //客户信息
        AppConfig.getInstance(App.getContext()).set("qq", customer.getString("qq"));
        AppConfig.getInstance(App.getContext()).set("iosGroupKeyUin", customer.getString("iosGroupKeyUin"));
        AppConfig.getInstance(App.getContext()).set("iosGroupKey", customer.getString("iosGroupKey"));
        AppConfig.getInstance(App.getContext()).set("wechat", customer.getString("wechat"));
        AppConfig.getInstance(App.getContext()).set("qqGroup", customer.getString("qqGroup"));
        AppConfig.getInstance(App.getContext()).set("groupKey", customer.getString("groupKey"));
        AppConfig.getInstance(App.getContext()).set("wxNumber", customer.getString("wxNumber"));

        AppConfig.getInstance(App.getContext()).set("articleUploadUrl", configuration.getString("articleUploadUrl"));

        AppConfig.getInstance(App.getContext()).set("QQBrowserTip", configuration.getString("QQBrowserTip"));
        AppConfig.getInstance(App.getContext()).set("WXLINETIP", configuration.getString("WXLINETIP"));

        AppConfig.getInstance(App.getContext()).set("transfer_articleShareUrl", configuration.getString("transfer_articleShareUrl"));
        AppConfig.getInstance(App.getContext()).set("pacg_appid", configuration.getString("pacg_appid"));

        checkVersion();
    }

    /****************************************************配置信息***********************************************************************************/
    private void getConfig() {

        Task.getApiService().getConfig().enqueue(new MyCallback<NewsBaseEntity>(WelActivity.this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // Code "1" means success. The data is turned back into JSON text and parsed again
                // so its nested configuration and customer strings can be read as JSONObjects.
                if ("1".equals(response.body().getCode())) {
                    JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(response.body().getData()));
                    String configurationString = jsonObject.getString("configuration");
                    String customerString = jsonObject.getString("customer");
                    JSONObject configuration = JSONObject.parseObject(configurationString);
                    JSONObject customer = JSONObject.parseObject(customerString);
                    saveConfig(configuration, customer);
                } else {
                    NewsToastUtils.showToast(App.getContext(), "配置信息获取失败！");
                    checkVersion();//沿用上次保存的配置继续
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                NewsToastUtils.showToast(App.getContext(), "配置信息获取失败！");
                checkVersion();//沿用上次保存的配置继续
            }
        });
    }


    //跳转页面
    private void toActivity() {
        try {
            if (UserUtils.checkLogin()) {
                startActivity(new Intent(WelActivity.this, MainActivity.class));
                finish();
            } else {
                startActivity(new Intent(WelActivity.this, NewsLoginActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //记录设备标识后跳转
    @SuppressLint("HardwareIds")
    private void upLoadUnique(boolean flag) {
        String uniqueIdentifier = "" + SPUtils.get(App.getContext(), "uniqueIdentifier", "00:00:00:00:00:02");
        if ("00:00:00:00:00:02".equals(uniqueIdentifier) && SystemUtils.openWifi(App.getContext())) {
            String newIdentifier = SystemUtils.getUniqueIdentifier(App.getContext());
            SPUtils.put(App.getContext(), "uniqueIdentifier", newIdentifier);
        }
        toActivity();
    }

    //上传设备标识
    private void upLoadUnique1(String mac, String androidid, String deviceId, String imeiNew) {
        NewsUniqueNoEntity uniqueNoEntity = new NewsUniqueNoEntity();
        uniqueNoEntity.setMac(mac);
        uniqueNoEntity.setAndroidid(androidid);
        uniqueNoEntity.setImei(deviceId);
        uniqueNoEntity.setExtend1(imeiNew);
        uniqueNoEntity.setFlag("ks-00");//单纯区别
        Task.getApiService().upLoadUnique1(uniqueNoEntity).enqueue(new MyCallback<NewsBaseEntity>(WelActivity.this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                SPUtils.put(App.getContext(), "isUserFirst", "true");//已获取
            }

            @Override
            protected void onFailure(Throwable t) {
                SPUtils.put(App.getContext(), "isUserFirst", "false");//尚未获取
            }
        });
    }


    //获取系统信息
    private void getGlobalHeader() {
        String uniqueIdentifier = "" + SPUtils.get(App.getContext(), "uniqueIdentifier", "00:00:00:00:00:02");
        SPUtils.put(App.getContext(), "OSType", SystemUtils.getOSType());
        SPUtils.put(App.getContext(), "OSVersion", SystemUtils.getOSVersion());
        SPUtils.put(App.getContext(), "deviceModel", SystemUtils.getDeviceModel());

        if ("00:00:00:00:00:02".equals(uniqueIdentifier)) {
            if (SystemUtils.openWifi(App.getContext())) {
                SystemUtils.getUniqueIdentifier(App.getContext());
            } else {
                SPUtils.put(App.getContext(), "uniqueIdentifier", uniqueIdentifier);
            }
        }

        SPUtils.put(App.getContext(), "appVersion", "" + SystemUtils.getLocalVersion(App.getContext()));
        checkVersion();//检测版本号


    }

    //检测版本信息
    private void checkVersion() {
        // Compares the server's android.version with the local version name by exact string
        // equality. So any difference, older or newer, or even "1.2" against "1.2.0", opens the
        // update dialog instead of moving on.
        Task.getApiService().checkNewsVersion().enqueue(new MyCallback<NewsBaseEntity>(WelActivity.this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                if ("1".equals(response.body().getCode())) {
                    // Read from AppConfig, so after a failed config fetch this is whatever an
                    // earlier run stored, or whatever AppConfig returns for a missing key.
                    String downLoadUrl = AppConfig.getInstance(App.getContext()).get("downLoadUrl");
                    JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(response.body().getData()));
                    String androidString = jsonObject.getString("android");
                    JSONObject android = JSONObject.parseObject(androidString);
                    String remark = android.getString("remark");
                    String version = android.getString("version");
                    String localVersion = SystemUtils.getLocalVersionName(App.getContext());
                    if (!localVersion.equals(version)) {
                        new CenterDialog(R.layout.prompt_check_version, WelActivity.this).checkVersion(remark, downLoadUrl);
                    } else {
                        upLoadUnique(true);
                    }
                } else {
                    NewsToastUtils.showToast(App.getContext(), response.body().getMsg());
                    upLoadUnique(true);//检测失败时不提示更新，照常跳转
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                NewsToastUtils.showToast(App.getContext(), "网络请求失败！");
                upLoadUnique(true);//检测失败时不提示更新，照常跳转
            }
        });
    }


    /**
     * The callback for PermissionUtils: both the granted and the denied result continue to
     * upLoadUnique, with true or false.
     */
    PermissionUtils.IPermissionsResult permissionsResult = new PermissionUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            upLoadUnique(true);
        }

        @Override
        public void forbitPermissons() {
            upLoadUnique(false);
        }
    };

    private void getPermission() {
        PermissionUtils.getInstance().checkPermissions(WelActivity.this, PERMISSIONS, permissionsResult);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result on to PermissionUtils, the same helper whose checkPermissions
        // started the request in getPermission.
        PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message and callback so none runs after destroy. The null check
        // covers the case where no handler was ever made.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Runs the same login-based navigation as toActivity for any message it gets. It holds the
     * activity through a weak reference, so a delayed message neither keeps the activity alive nor
     * acts once the activity has been collected.
     */
    private static class MyHandler extends Handler {
        //持有弱引用WelActivity，GC回收时会被回收掉.
        private WeakReference<WelActivity> mActivity;

        private MyHandler(WelActivity activity) {
            mActivity = new WeakReference<WelActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Activity activity = mActivity.get();
            if (null != activity) {

                try {
                    if (UserUtils.checkLogin()) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    } else {
                        activity.startActivity(new Intent(activity, NewsLoginActivity.class));
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Because the super call is skipped, no view or fragment state is saved for this activity.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
