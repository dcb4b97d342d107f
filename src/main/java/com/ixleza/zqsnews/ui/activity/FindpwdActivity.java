/*
 * Resets a forgotten password in two steps: an image captcha unlocks sending an SMS code, and that
 * code plus a new password are sent to resetPwd. The captcha is loaded from the server with
 * Picasso, skipping the memory cache. After each SMS send, isGetCodeImg is set to false, so the
 * next press of get-code reloads the image and clears the captcha field first. A countdown on the
 * get-code button runs from the moment a send starts and is cancelled when the activity is
 * destroyed.
 */
package com.ixleza.zqsnews.ui.activity;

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
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.ixleza.zqsnews.widget.CountTimer;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import retrofit2.Response;

/**
 * 找回密码
 */

public class FindpwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.edit_phoneCode)
    EditText edit_phoneCode;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.iv_codeImg)
    ImageView iv_codeImg;
    @BindView(R.id.et_codeImg)
    EditText et_codeImg;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;

    /**
     * Holds the intent extra, which is used only to prefill the field; the requests read the phone
     * from the field.
     */
    private String phone;
    /**
     * Created in initView around the get-code button, which it updates while counting down.
     */
    CountTimer countTimer;
    /**
     * True while the captcha on screen has not yet been used for an SMS send.
     */
    private boolean isGetCodeImg = true;

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("忘记密码").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countTimer = new CountTimer(tvGetcode);
    }

    @Override
    public void initData() {
        phone = getIntent().getStringExtra("phone");
        etPhone.setText(phone);
        // NO_CACHE makes Picasso fetch the same URL again instead of showing the bitmap it already
        // holds, so a new captcha appears each time.
        Picasso.with(App.getContext()).load(Url.BaseUrl + "/captcha/generateImage").memoryPolicy(MemoryPolicy.NO_CACHE).into(iv_codeImg);

    }

    /**
     * Reloads the captcha and empties its field, and marks the new image as unused.
     */
    private void refreshCodeImg() {
        isGetCodeImg = true;
        et_codeImg.setText("");
        Picasso.with(App.getContext()).load(Url.BaseUrl + "/captcha/generateImage").memoryPolicy(MemoryPolicy.NO_CACHE).into(iv_codeImg);
    }


    @Override
    public void setListen() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and puts the button back to enabled with its idle text.
        if (countTimer != null) {
            countTimer.cancel();
            tvGetcode.setEnabled(true);
            tvGetcode.setText("获取验证码");
        }
    }

    @Override
    public void setTitleBarColor() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_findpwd;
    }

    @OnClick({R.id.iv_codeImg, R.id.tv_getcode, R.id.tv_save})
    public void onViewClicked(View view) {
        // A fast repeat click on any of the three views is ignored before the switch.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_getcode:
                // After a send, a second press first reloads the captcha and clears the field, so
                // the empty check below shows the prompt and the user must type the new captcha.
                if (!isGetCodeImg) {
                    refreshCodeImg();
                }
                if (!"".equals(et_codeImg.getText().toString())) {
                    sendVerify();
                } else {
                    ToastUtil.showShort(App.getContext(), "请输入图片验证码！");
                }
                break;
            case R.id.tv_save:
                // Only empty text is rejected, without trimming, so a code or password of spaces
                // is sent as is.
                if (edit_phoneCode.getText().toString().equals("")) {
                    ToastUtil.showShort(App.getContext(), "请输入图片验证码！");
                } else if (edit_pwd.getText().toString().equals("")) {
                    ToastUtil.showShort(App.getContext(), "请输入密码！");
                } else {
                    resetPwd();
                }
                break;
            case R.id.iv_codeImg:
                refreshCodeImg();
                break;

        }
    }

    /**
     * Sends the phone, SMS code and new password; on any reply with a body it shows the server
     * message and closes the screen.
     */
    private void resetPwd() {
        // The phone is the number in the field (prefilled from the intent extra in initData).
        Task.getApiService().resetPwd(etPhone.getText().toString(), edit_phoneCode.getText().toString(), edit_pwd.getText().toString())
                .enqueue(new MyCallback<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(Response<BaseEntity> response) {
                        ToastUtil.showShort(App.getContext(), response.body().getMessage());
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * 发送短信
     */
    private void sendVerify() {
        // The countdown starts and the captcha is marked used before the reply, so both happen
        // even if the send fails.
        countTimer.start();
        isGetCodeImg = false;
        Task.getApiService().sendPhoneCode(etPhone.getText().toString(), et_codeImg.getText().toString()).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                // Only code "0" shows the server message, so other codes give no feedback.
                if ("0".equals(response.body().getCode())) {
                    ToastUtil.showShort(App.getContext(), response.body().getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                // A network failure shows a fixed message, but the countdown already started keeps
                // running.
                ToastUtil.showShort(App.getContext(), "发送失败！");

            }
        });
    }


}
