/*
 * Views are looked up in initView and share one click listener, set in setListen, that routes to
 * onViewClicked. The phone extra read in initData is reused both for the login request and for the
 * forgot-password screen. toLogin disables the login button while a request is in flight and
 * re-enables it in either callback.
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

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.LoginEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.SaveParameterUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;

import retrofit2.Response;

/**
 * 商城密码登录：LoginAndRegisterActivity 查到手机号已注册后打开（extra "phone"）。
 * 输入密码后调用 accountLogin，成功保存 jseSessionId 并关闭；"忘记密码？"进入 FindpwdActivity。
 * 没有生成的 _ViewBinding，控件在 initView 里查找。
 */
public class LoginActivity extends BaseActivity {

    TextView  tv_phone;
    EditText  et_password;
    ImageView iv_eye;
    TextView  tv_login;
    TextView  tv_forget;

    /**
     * Set from the intent extra in initData. It may be null when the extra is missing, and the
     * label then shows no number.
     */
    private String  phone;
    /**
     * true 表示密码当前是隐藏的。
     */
    private boolean isHide = true;

    @Override
    public int intiLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void setTitleBarColor() {
        new TitleBuilder(this).setTitleText("登录").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        tv_phone = findViewById(R.id.tv_phone);
        et_password = findViewById(R.id.et_password);
        iv_eye = findViewById(R.id.iv_eye);
        tv_login = findViewById(R.id.tv_login);
        tv_forget = findViewById(R.id.tv_forget);
    }

    @Override
    public void setListen() {
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button colour changes. The button stays clickable while the field is
                // empty, and the empty check in onViewClicked handles that case.
                if (s.length() > 0) {
                    tv_login.setBackgroundResource(R.drawable.bg_btn);
                } else {
                    tv_login.setBackgroundResource(R.drawable.bg_btn_gray);
                }
            }
        });
        // One listener serves all three views, so the fast-click check in onViewClicked covers
        // each of them.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        tv_login.setOnClickListener(listener);
        iv_eye.setOnClickListener(listener);
        tv_forget.setOnClickListener(listener);
    }

    @Override
    public void initData() {
        phone = getIntent().getStringExtra("phone");
        tv_phone.setText("手机号：" + (phone == null ? "" : phone));
    }

    private void onViewClicked(View view) {
        if (ScreenUtil.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.tv_login:
                // Only an empty field is rejected; a password made only of spaces is sent as
                // typed.
                if (TextUtils.isEmpty(et_password.getText().toString())) {
                    ToastUtil.showShort(App.getContext(), "请输入密码！");
                } else {
                    toLogin(et_password.getText().toString());
                }
                break;
            case R.id.iv_eye:
                // isHide true means the password is hidden now, so the else branch reveals it: the
                // icon becomes login_eye and HideReturnsTransformationMethod shows the characters.
                // The flag then flips.
                if (!isHide) {
                    iv_eye.setImageResource(R.drawable.login_eyehide);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    iv_eye.setImageResource(R.drawable.login_eye);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isHide = !isHide;
                // Puts the cursor back at the end of the text after the transformation change.
                et_password.setSelection(et_password.getText().length());
                break;
            case R.id.tv_forget:
                // Passes along the same phone value this screen received, which may be null.
                startActivity(new Intent(this, FindpwdActivity.class).putExtra("phone", phone));
                break;
        }
    }

    /**
     * 与 RegisterActivity.toLogin 相同：code "0" 且 result.success 为 "true" 才算登录成功。
     */
    private void toLogin(String password) {
        // Blocks repeat submissions until one of the callbacks below re-enables the button.
        tv_login.setClickable(false);
        // The token is read from the SP key "token" and passed with the call. A missing value
        // gives an empty string.
        String token = SPUtils.get(getApplicationContext(), "token", "").toString();
        Task.getApiService().accountLogin(token, phone, password).enqueue(new MyCallback<LoginEntity>(this) {
            @Override
            protected void onSuccess(Response<LoginEntity> response) {
                tv_login.setClickable(true);
                // Any exception here, such as a null body or result, is printed. The screen then
                // stays open with the button already re-enabled.
                try {
                    if ("0".equals(response.body().getCode()) && "true".equals(response.body().getResult().getSuccess())) {
                        SaveParameterUtils.saveJseSessionId(response.body().getResult().getSessionId());
                        finish();
                    } else {
                        ToastUtil.showShort(App.getContext(), response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                // Network or conversion failures show a fixed message instead of any server text.
                tv_login.setClickable(true);
                ToastUtil.showShort(App.getContext(), "登录失败！");
            }
        });
    }
}
