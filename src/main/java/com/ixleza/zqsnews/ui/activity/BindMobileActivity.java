/*
 * Binds a phone number to the account named by the "unionId" intent extra, collecting the phone,
 * an image captcha, an SMS code, a password typed twice and an optional referral code. Each text
 * watcher and the agreement toggle call setBindStatus, which enables the bind button only when all
 * five required fields are non-empty and the agreement flag is set. Asking for an SMS code checks
 * the phone and captcha, starts the countdown and sends both to the server. A new captcha image
 * loads on start, on tapping it, and on the next code request after one was sent. A successful
 * bind saves the returned session id and closes this screen and the login screen.
 */
package com.ixleza.zqsnews.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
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
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.net.Url;
import com.ixleza.zqsnews.utils.DataCheckUtils;
import com.ixleza.zqsnews.utils.SaveParameterUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.ixleza.zqsnews.widget.CountTimer;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import retrofit2.Response;

public class BindMobileActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_codeImg)
    EditText etCodeImg;
    @BindView(R.id.iv_codeImg)
    ImageView iv_codeImg;
    @BindView(R.id.edit_phoneCode)
    EditText etPhoneCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetCode;
    @BindView(R.id.edit_pwd)
    EditText etPwd;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.edit_pwd2)
    EditText etPwd2;
    @BindView(R.id.iv_eye2)
    ImageView ivEye2;
    @BindView(R.id.cb_protocol)
    ImageView cb_protocol;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.ed_referralCode)
    EditText ed_referralCode;

    /**
     * True while the shown captcha has not yet been used for an SMS request; sendVerify clears it
     * and refreshCodeImg sets it again.
     */
    private boolean isGetCodeImg = true;
    /**
     * Countdown on the get-code label; started by sendVerify and cancelled in onDestroy.
     */
    CountTimer countTimer;
    /**
     * Both start true, so the first tap on each eye icon switches its field to plain text.
     */
    boolean isShowPwd1 = true;
    boolean isShowPwd2 = true;
    /**
     * Agreement flag; it starts true, so the bind button can enable without touching the toggle,
     * and the first tap turns it off.
     */
    private boolean isChecked = true;


    @Override
    public void setListen() {
        // Only afterTextChanged does work in each watcher, re-evaluating the bind button. The
        // referral code field has no watcher, so it never affects the button.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBindStatus();
            }
        });

        etCodeImg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBindStatus();
            }
        });

        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBindStatus();
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBindStatus();
            }
        });

        etPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBindStatus();
            }
        });
    }

    @Override
    public void setTitleBarColor() {
        new TitleBuilder(this)
                .setTitleText("绑定手机号")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BindMobileActivity.this.finish();
                    }
                });
    }

    @Override
    public void initView() {
        // The timer wraps the get-code label so sendVerify can run the countdown on it.
        countTimer = new CountTimer(tvGetCode);

    }

    @Override
    public void initData() {
        // The captcha URL never changes, so NO_CACHE stops Picasso from reusing an image held in
        // memory and a new captcha is fetched on each load.
        Picasso.with(App.getContext()).load(Url.BaseUrl + "/captcha/generateImage").memoryPolicy(MemoryPolicy.NO_CACHE).into(iv_codeImg);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_bind_mobile;
    }


    @OnClick({R.id.iv_codeImg, R.id.tv_getcode, R.id.iv_eye, R.id.iv_eye2, R.id.cb_protocol, R.id.tv_bind, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        // Taps that come too soon after the previous one are dropped here, on top of the
        // debouncing done by the click listeners.
        if (ScreenUtil.isFastClick())//防快速重复点击
            return;
        switch (view.getId()) {
            case R.id.cb_protocol:

                if(isChecked){

                    cb_protocol.setImageResource(R.drawable.login_agree);
                }else{

                    cb_protocol.setImageResource(R.drawable.login_agree01);
                }
                isChecked = !isChecked;

                // The button state depends on isChecked, so it is recomputed after the flip.
                setBindStatus();
                break;
            case R.id.iv_codeImg:
                refreshCodeImg();
                break;
            case R.id.iv_eye:
                // HideReturnsTransformationMethod shows the text as typed and
                // PasswordTransformationMethod masks it again; the flag flips after each change,
                // so taps alternate.
                if (isShowPwd1) {
                    ivEye.setImageResource(R.drawable.login_eye);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    ivEye.setImageResource(R.drawable.login_eyehide);
                    etPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                isShowPwd1 = !isShowPwd1;
                break;
            case R.id.iv_eye2:
                if (isShowPwd2) {
                    ivEye2.setImageResource(R.drawable.login_eye);
                    etPwd2.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    ivEye2.setImageResource(R.drawable.login_eyehide);
                    etPwd2.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                isShowPwd2 = !isShowPwd2;
                break;
            case R.id.tv_bind:

                // The two passwords are compared as typed, spaces included; only the first is
                // sent, trimmed, by bindPhone.
                if (etPwd.getText().toString().equals(etPwd2.getText().toString())) {
                    bindPhone();
                } else {

                    ToastUtil.showShort(this, "两次密码不一致！");
                }

                break;
            case R.id.tv_getcode:
                // Once a code has been sent, this reloads the captcha and empties its field, so
                // the empty-captcha check below stops this tap and the user must type the new
                // captcha before another code can be asked for.
                if (!isGetCodeImg) {
                    refreshCodeImg();
                }
                // Checks run in order: phone empty, phone format, captcha empty. Each failure
                // returns before sendVerify, so the countdown does not start.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.showShort(App.getContext(), "请输入手机号");
                    return;
                }
                if (!DataCheckUtils.isCellphone(etPhone.getText().toString().trim())) {
                    ToastUtil.showShort(App.getContext(), "请输入正确的手机号");
                    return;
                }

                if (TextUtils.isEmpty(etCodeImg.getText().toString())) {
                    ToastUtil.showShort(App.getContext(), "请输入图片验证码！");
                    return;
                }
                sendVerify();
                break;
            case R.id.tv_xieyi:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("url", "https://api.shop.example/protocol/register");
                startActivity(intent);
                break;
        }
    }

    private void refreshCodeImg() {
        isGetCodeImg = true;
        etCodeImg.setText("");
        Picasso.with(App.getContext()).load(Url.BaseUrl + "/captcha/generateImage").memoryPolicy(MemoryPolicy.NO_CACHE).into(iv_codeImg);
    }

    private void sendVerify() {
        // The countdown starts when the request is queued, whatever the reply turns out to be.
        countTimer.start();
        // Marks the captcha as spent so the next get-code tap reloads it.
        isGetCodeImg = false;
        String phone = etPhone.getText().toString().trim();
        Task.getApiService().sendPhoneCode(phone, etCodeImg.getText().toString()).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                // A success code shows the server's message; any other code shows nothing.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown and puts the label back to its idle text and enabled state.
        if (countTimer != null) {
            countTimer.cancel();
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        }
    }

    private void setBindStatus() {
        String phone = etPhone.getText().toString().trim();
        String codeImg = etCodeImg.getText().toString().trim();
        String phoneCode = etPhoneCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwd2 = etPwd2.getText().toString().trim();

        // The five required fields are trimmed before the check, so whitespace alone counts as
        // empty; the referral code is not required.
        if (TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(codeImg)
                || TextUtils.isEmpty(phoneCode)
                || TextUtils.isEmpty(pwd)
                || TextUtils.isEmpty(pwd2)
                || !isChecked) {
            tvBind.setEnabled(false);
        } else {
            tvBind.setEnabled(true);
        }
    }

    private void bindPhone() {
        // Null if the launching intent did not carry unionId; it is passed on unchanged.
        String unionId = getIntent().getStringExtra("unionId");
        String phone = etPhone.getText().toString().trim();
        String verificationCode = etPhoneCode.getText().toString().trim();
        String loginPassword = etPwd.getText().toString().trim();
        // Sent untrimmed and possibly empty.
        String referralCode = ed_referralCode.getText().toString();

        Task.getApiService().bindingMobile(unionId, phone, verificationCode, loginPassword, referralCode).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                // The server message is shown for every reply, success or not.
                ToastUtil.showShort(BindMobileActivity.this, response.body().getMessage());
                if ("0".equals(response.body().getCode())) {

                    // The session id is saved before finishing; the static
                    // LoginAndRegisterActivity.mAct is also finished when set, so both screens
                    // close together.
                    SaveParameterUtils.saveJseSessionId(response.body().getResult().getString("sessionId"));
                    BindMobileActivity.this.finish();

                    if(LoginAndRegisterActivity.mAct!=null){
                        LoginAndRegisterActivity.mAct.finish();
                    }
                }


            }

            @Override
            protected void onFailure(Throwable t) {
                ToastUtil.showShort(BindMobileActivity.this, "绑定失败！");
            }
        });
    }
}
