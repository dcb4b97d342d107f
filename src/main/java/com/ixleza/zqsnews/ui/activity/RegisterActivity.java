/*
 * Runs the account registration screen, where the user enters an image captcha, an SMS code, a
 * password and an optional referral code for the phone number passed in the launching intent.
 * Three text watchers switch the register button between active and gray styles, and onViewClicked
 * handles every tap: get code, register, password visibility, the agreement toggle and the
 * agreement page. Sending the SMS code needs a filled captcha, starts the countdown and marks the
 * captcha as used. A successful registration logs in with the same phone and password, saves the
 * returned session id and closes the screen.
 */
package com.ixleza.zqsnews.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.LoginEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.net.Url;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.SaveParameterUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.ixleza.zqsnews.widget.CountTimer;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import retrofit2.Response;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.iv_codeImg)        ImageView iv_codeImg;
    @BindView(R.id.et_codeImg)        EditText  et_codeImg;
    @BindView(R.id.et_phoneCode)      EditText  et_phoneCode;
    @BindView(R.id.tv_getcode)        TextView  tvGetcode;
    @BindView(R.id.ed_referralCode)   EditText  ed_referralCode;
    @BindView(R.id.et_password)       EditText  et_password;
    @BindView(R.id.iv_eye)            ImageView ivHideOr;
    @BindView(R.id.cb_protocol)       ImageView cb_protocol;
    @BindView(R.id.tv_register)       TextView  tv_register;
    CountTimer        countTimer;
    /**
     * True while the current captcha image has not yet been spent on an SMS request; sendVerify
     * sets it false and refreshCodeImg sets it back to true.
     */
    private boolean   isGetCodeImg = true;
    private String    phoneCode;
    /**
     * True while the password is masked; it starts masked and is flipped by the eye button.
     */
    private boolean   isHide       = true;
    /**
     * Agreement state, which starts agreed; register is refused while it is false.
     */
    private boolean   isChecked    = true;
    /**
     * Phone number used by the SMS, register and login requests; it is read once in initData.
     */
    private String phone;

    @Override
    public int intiLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void setTitleBarColor() {

    }

    @Override
    public void setListen() {
        et_codeImg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button style only reflects input: any non-empty field makes it active, and
                // it turns gray only when all three fields are empty. It never disables the
                // button, so onViewClicked still validates each field.
                if (et_codeImg.getText().toString().length() > 0) {
                    tv_register.setBackgroundResource(R.drawable.bg_btn);
                } else {
                    if ("".equals(et_phoneCode.getText().toString()) && "".equals(et_password.getText().toString())) {
                        tv_register.setBackgroundResource(R.drawable.bg_btn_gray);
                    }
                }
            }
        });
        et_phoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_phoneCode.getText().toString().length() == 0) {
                    if ("".equals(et_password.getText().toString()) && "".equals(et_codeImg.getText().toString())) {
                        tv_register.setBackgroundResource(R.drawable.bg_btn_gray);
                    }
                } else {
                    tv_register.setBackgroundResource(R.drawable.bg_btn);
                }
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end of the new text after each change.
                et_password.setSelection(s.toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_password.getText().toString().length() > 0) {
                    tv_register.setBackgroundResource(R.drawable.bg_btn);
                } else {
                    if ("".equals(et_phoneCode.getText().toString()) && "".equals(et_codeImg.getText().toString())) {
                        tv_register.setBackgroundResource(R.drawable.bg_btn_gray);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("注册").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The timer drives the tvGetcode label; sendVerify starts it and onDestroy cancels it.
        countTimer = new CountTimer(tvGetcode);
    }

    @Override
    public void initData() {
        // getStringExtra gives null when the launching intent has no "phone" extra, and that null
        // is then passed to every request.
        phone = getIntent().getStringExtra("phone");
        //初始化验证码
        Picasso.with(App.getContext())
                .load(Url.BaseUrl + "/captcha/generateImage")
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(iv_codeImg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen closes and puts the button back to its enabled,
        // initial text.
        if (countTimer != null) {
            countTimer.cancel();
            tvGetcode.setEnabled(true);
            tvGetcode.setText("获取验证码");
        }
    }

    @OnClick({R.id.tv_getcode, R.id.tv_register, R.id.iv_codeImg, R.id.iv_eye, R.id.cb_protocol, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        // Any tap that ScreenUtil.isFastClick() reports as too quick is ignored for every handled
        // view.
        if (ScreenUtil.isFastClick())
            return;
        switch (view.getId()) {
            //获取手机验证码
            case R.id.tv_getcode:
                // After one send, the next tap first reloads the captcha and clears its field, so
                // the check below then fails. For example, a first tap with "ab12" sends the code,
                // and a second tap shows the captcha prompt until a new captcha is typed.
                if (!isGetCodeImg) {
                    refreshCodeImg();
                }
                if (!"".equals(et_codeImg.getText().toString())) {
                    sendVerify();
                } else {
                    ToastUtil.showShort(App.getContext(), "请输入图片验证码！");
                }
                break;
            //注册按钮
            case R.id.tv_register:
                // Fields are checked in this order and only the first empty one is reported; the
                // referral code is optional.
                if ("".equals(et_codeImg.getText().toString())) {
                    ToastUtil.showShort(App.getContext(), "请输入图片验证码！");
                } else if ("".equals(et_phoneCode.getText().toString())) {
                    ToastUtil.showShort(App.getContext(), "请输入手机验证码！");
                } else if ("".equals(et_password.getText().toString())) {
                    ToastUtil.showShort(App.getContext(), "请设置你的账户密码！");
                } else if (!isChecked) {
                    ToastUtil.showShort(App.getContext(), "请先阅读用户协议！");
                } else {
                    register();
                }
                break;
            //密码眼睛按钮
            case R.id.iv_eye:
                // When masked, the tap shows plain text with the open-eye icon; otherwise it masks
                // again with the closed-eye icon.
                if (!isHide) {
                    ivHideOr.setImageResource(R.drawable.login_eyehide);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivHideOr.setImageResource(R.drawable.login_eye);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isHide = !isHide;
                break;
            case R.id.iv_codeImg:
                refreshCodeImg();
                break;
            //协议勾选按钮
            case R.id.cb_protocol:
                // Going from agreed to not agreed shows login_agree; going back shows
                // login_agree01.
                if (isChecked) {
                    cb_protocol.setImageResource(R.drawable.login_agree);
                } else {
                    cb_protocol.setImageResource(R.drawable.login_agree01);
                }
                isChecked = !isChecked;
                break;
                //注册协议
            case R.id.tv_xieyi:
                startActivity(new Intent(this,WebActivity.class).putExtra("title","注册协议").putExtra("url","https://api.portal.example/protocol/register"));
                break;
        }
    }

    /**
     * Resets the flag and clears the typed captcha so an old answer is not sent with the new
     * image.
     */
    private void refreshCodeImg() {
        isGetCodeImg = true;
        et_codeImg.setText("");
        // NO_CACHE skips the memory cache, so the same URL loads a new captcha image instead of
        // the bitmap already shown.
        Picasso.with(App.getContext())
                .load(Url.BaseUrl + "/captcha/generateImage")
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(iv_codeImg);
    }

    /**
     * Sends the SMS code, phone, password and referral code; the password is kept final so the
     * success callback can reuse it for login.
     */
    private void register() {
        final String code = et_phoneCode.getText().toString();
        final String password = et_password.getText().toString();
        String referralCode = ed_referralCode.getText().toString();
        Task.getApiService().accountSign(code, phone, password, referralCode).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                try {
                    // A body code of "0" means success and leads straight to login; any other code
                    // shows the server message. The try block catches and prints any exception
                    // thrown while reading the body.
                    if ("0".equals(response.body().getCode())) {
                        toLogin(password);
                    } else {
                        ToastUtil.showShort(RegisterActivity.this, response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                ToastUtil.showShort(App.getContext(), "注册失败！");
            }
        });
    }

    private void toLogin(String password) {
        // Reads the stored "token" preference, or "" when none is saved.
        String token = SPUtils.get(getApplicationContext(), "token", "").toString();
        Task.getApiService().accountLogin(token, phone, password).enqueue(new MyCallback<LoginEntity>(this) {
            @Override
            protected void onSuccess(Response<LoginEntity> response) {
                try {
                    // Login counts only when the code is "0" and the result's success field is the
                    // string "true"; the session id is then saved and the screen closes. Code "1"
                    // shows the server message, and any other outcome does nothing.
                    if ("0".equals(response.body().getCode()) && "true".equals(response.body().getResult().getSuccess())) {
                        SaveParameterUtils.saveJseSessionId(response.body().getResult().getSessionId());
                        finish();
                    } else if ("1".equals(response.body().getCode())) {
                        ToastUtil.showShort(App.getContext(), response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void sendVerify() {
        // The countdown starts before the request, so it runs even when sending fails; clearing
        // the flag makes the next get-code tap reload the captcha.
        countTimer.start();
        isGetCodeImg = false;
        Task.getApiService().sendPhoneCode(phone, et_codeImg.getText().toString()).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                // Only a code of "0" shows the server message; other codes show nothing.
                if ("0".equals(response.body().getCode())) {
                    ToastUtil.showShort(App.getContext(), response.body().getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                ToastUtil.showShort(App.getContext(), "发送失败！");
            }
        });
    }

}
