/*
 * Entry screen where the user starts sign-in either with a phone number or through the WeChat SDK.
 * The text watcher only recolours the login button. A click validates the number locally, then a
 * server check decides whether the next screen is login or registration. The static mAct field
 * exposes the most recent instance, and onDestroy clears it only if it still points at the
 * instance being destroyed.
 */
package com.ixleza.zqsnews.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.DataCheckUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import retrofit2.Response;

@SuppressLint("Registered")
public class LoginAndRegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_login)
    TextView tv_login;


    @Override
    public int intiLayout() {
        return R.layout.activity_loginregister;
    }

    @Override
    public void setListen() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the EditText rather than s; the two hold the same text here. Any non-empty
                // input switches to bg_btn, even one that is not a valid number, because
                // validation happens only on click.
                if (et_phone.getText().toString().length() > 0) {
                    tv_login.setBackgroundResource(R.drawable.bg_btn);
                } else {
                    tv_login.setBackgroundResource(R.drawable.bg_btn_gray);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void setTitleBarColor() {
        new TitleBuilder(this)
                .setTitleText("登录/注册")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * Static so other screens can finish this one later; it holds the last instance created until
     * that instance is destroyed.
     */
    public static Activity mAct;

    @Override
    public void initView() {
        mAct = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this check, destroying an older instance after a newer one was created would
        // wipe the newer instance's reference.
        if (mAct == this) {
            mAct = null;
        }
    }

    @OnClick({R.id.tv_login, R.id.iv_wxlogin})
    public void onViewClicked(View view) {
        // Repeated taps return early; ScreenUtil.isFastClick decides what counts as too fast.
        if (ScreenUtil.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.tv_login:
                String phone = et_phone.getText().toString();
                // Only numbers that DataCheckUtils accepts reach the server. Any other input just
                // shows a toast, and the button stays clickable.
                if (DataCheckUtils.isCellphone(phone)) {
                    checkUser(phone);
                } else {
                    ToastUtil.showShort(App.getContext(), "手机号不正确！");
                }
                break;
            case R.id.iv_wxlogin:
                wxLogin();
                break;
        }
    }

    /**
     * 验证是否已经注册
     */
    private void checkUser(String phone) {
        // Disabled while the request is in flight and re-enabled when it answers or fails.
        tv_login.setClickable(false);
        Task.getApiService()
                .accountInit(phone)
                .enqueue(new MyCallback<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(Response<BaseEntity> response) {
                        tv_login.setClickable(true);
                        // Code "0" and code "100" each close this screen and hand the number on as
                        // the "phone" extra. Any other code leaves the screen open with the button
                        // re-enabled and shows nothing. Calling finish() before startActivity
                        // still works, because the activity stays usable until it is destroyed.
                        if ("0".equals(response.body().getCode())) {
                            //登录界面
                            finish();
                            startActivity(new Intent(LoginAndRegisterActivity.this, LoginActivity.class).putExtra("phone", phone));
                        } else if ("100".equals(response.body().getCode())) {
                            //注册页面
                            finish();
                            startActivity(new Intent(LoginAndRegisterActivity.this, RegisterActivity.class).putExtra("phone", phone));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        tv_login.setClickable(true);
                        ToastUtil.showShort(App.getContext(), "网络请求失败！");
                    }

                });
    }

    /**
     * 微信登录
     */
    private void wxLogin() {
        // Without the WeChat app the request cannot be delivered, so the method stops after a
        // toast.
        if (!App.getWXAPI().isWXAppInstalled()) {
            ToastUtil.showShort(this, "请安装微信");
            return;
        }
        // sendReq only dispatches the authorization request with this scope and fixed state
        // string. Nothing in this method waits for the result or reads it, and the boolean that
        // sendReq returns is ignored.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "pintuan";
        App.getWXAPI().sendReq(req);
    }


}
