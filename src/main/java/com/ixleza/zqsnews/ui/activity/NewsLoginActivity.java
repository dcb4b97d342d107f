/*
 * Signs the user in with WeChat through ShareSDK, then asks the backend whether that WeChat
 * account is already bound to a phone number. Tapping the WeChat button shows a loading dialog,
 * clears any stored WeChat authorization and requests the user profile. The success callback keeps
 * the profile in this activity's fields and passes the unionid to checkBind. checkBind either
 * forwards the profile to the bind-mobile screen, or saves the returned session values, sets the
 * push alias and opens the main screen. The agreement and privacy links open a web page whose URL
 * comes from AppConfig, and a launch intent carrying both "data" and "msg" shows a
 * forbidden-account prompt.
 */
package com.ixleza.zqsnews.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.net.Url;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.JpushSetAliasUtils;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.widget.CenterDialog;

import java.util.HashMap;

import retrofit2.Response;

public class NewsLoginActivity extends BaseActivity {
    /**
     * Loading dialog created in byWCLogin and closed by whichever ShareSDK or network callback
     * ends the flow, so both callback classes must reach it through this field.
     */
    private Dialog dialog;
    /**
     * These profile fields are filled in onComplete and read later in checkBind's callback when
     * they are forwarded to the bind-mobile screen.
     */
    private String headImgUrl;
    private String nickName;
    private String openId;
    private String sex;
    private String unionId;

    @Override
    public void setTitleBarColor() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_news_login_new;
    }

    @Override
    public void initView() {
//禁止用戶登陸從登陸頁面彈出系統提示
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        String msg = intent.getStringExtra("msg");
        // The prompt appears only when both extras are present and non-empty; for example data "x"
        // with msg "" shows nothing.
        if (!"".equals(data) && null != data && !"".equals(msg) && null != msg) {
            CenterDialog forbidDialog = new CenterDialog(R.layout.item_forbidden, this);
            forbidDialog.showForBidPrompt(msg, data);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListen() {

    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @OnClick({R.id.ll_wc_login, R.id.tv_user, R.id.tv_privacy, R.id.ll_load})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before the switch, so a double tap cannot start two
        // WeChat authorization flows.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_load:
                break;
            case R.id.ll_wc_login:
                byWCLogin();
                break;
            case R.id.tv_user:
                // The agreement and privacy links open the same web activity and differ only in
                // the AppConfig key for the URL.
                startActivity(new Intent(this, NewsWebCommonActivity.class).putExtra("url", AppConfig.getInstance(App.getContext()).get("userUrl")));
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(this, NewsWebCommonActivity.class).putExtra("url", AppConfig.getInstance(App.getContext()).get("privacyUrl")));
                break;

        }
    }

    private void byWCLogin() {
        // The dialog is shown before the client check, so the not-installed branch below must
        // dismiss it as well.
        dialog = new CenterDialog(R.layout.loading_layout, this).showLoad("授权登录中...");
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform.isClientValid()) {
            // Removing the stored account first makes each login ask WeChat again instead of
            // reusing an earlier authorization.
            platform.removeAccount(true);
            platform.SSOSetting(false);
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                    // The profile map is turned into JSON and parsed back so its fields can be
                    // read with typed getters; concatenating "sex" with "" turns a missing value
                    // into the text "null".
                    String userInfo = JSON.toJSONString(map);
                    JSONObject jsonObject = JSONObject.parseObject(userInfo);

                    unionId = jsonObject.getString("unionid");
                    nickName = jsonObject.getString("nickname");
                    headImgUrl = jsonObject.getString("headimgurl");
                    openId = jsonObject.getString("openid");
                    sex = jsonObject.getInteger("sex") + "";

                    // Only the nickname is saved here; the other fields stay in this activity
                    // until checkBind passes them on.
                    SPUtils.put(App.getContext(), "nickName", nickName);
                    checkBind(unionId);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    dialog.dismiss();
                    NewsToastUtils.showToast(App.getContext(), "微信登录失败！");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    dialog.dismiss();
                    NewsToastUtils.showToast(App.getContext(), "微信登录取消！");
                }
            });
            platform.showUser(null);
        } else {
            dialog.dismiss();
            NewsToastUtils.showToast(App.getContext(), "微信版本太低或未安装微信！");
        }
    }

    //检查绑定与否

    private void checkBind(final String unionId) {
        // The unionid is appended as the last path segment of the check URL.
        String url = Url.BaseUrl + "/htLogin/checkBindMobile/" + unionId;
        Task.getApiService().checkBind(url).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // Code "1" means the request succeeded; any other code closes the dialog and shows
                // the server's message as a toast.
                if ("1".equals(response.body().getCode())) {
                    // The data payload is serialized and parsed again so isBind, token and the
                    // other values can be read by key.
                    JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(response.body().getData()));
                    Boolean isBind = jsonObject.getBoolean("isBind");
                    // An unbound account goes to the bind-mobile screen with the WeChat profile,
                    // and this screen is finished so back does not return to it.
                    if (!isBind) {

                        startActivity(new Intent(NewsLoginActivity.this, NewsBindMobileActivity.class)
                                .putExtra("avatar", headImgUrl)
                                .putExtra("nickname", nickName)
                                .putExtra("openid", openId)
                                .putExtra("sex", sex)
                                .putExtra("unionId", unionId));
                        finish();
                    } else {
                        String token = jsonObject.getString("token");
                        Integer userId = jsonObject.getInteger("userId");
                        // redBag arrives as an integer and is stored as text, like the user id
                        // below.
                        String redBag = jsonObject.getInteger("redBag") + "";
                        String randomCode = jsonObject.getString("randomCode");
                        String shareCode = jsonObject.getString("shareCode");
                        // Session values are saved before the push alias is set and the main
                        // screen opens, so later screens find them in preferences.
                        SPUtils.put(App.getContext(), "redBag", redBag);
                        SPUtils.put(App.getContext(), "token", token);
                        SPUtils.put(App.getContext(), "userId", userId.toString());
                        SPUtils.put(App.getContext(), "random_code", randomCode);
                        SPUtils.put(App.getContext(), "shareCode", shareCode);
                        new JpushSetAliasUtils(NewsLoginActivity.this).setAlias(userId + "");
                        startActivity(new Intent(NewsLoginActivity.this, MainActivity.class));
                        finish();
                    }
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    NewsToastUtils.showToast(App.getContext(), response.body().getMsg());
                }

            }

            @Override
            protected void onFailure(Throwable t) {
                // On network failure only the dialog closes; the user stays on this screen and can
                // tap again.
                dialog.dismiss();
            }
        });
    }
}
