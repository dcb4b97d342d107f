/*
 * Lets the user replace the mobile number stored for their account with a new one checked by an
 * SMS code. Both text fields are watched, and the submit button is enabled only while both hold
 * text. The code button starts a countdown and calls getPhoneCode. When that call succeeds, the
 * returned codeid is saved in a field. Submit sends the stored user id, the number, the code and
 * that codeid to changeMobile. On success the number is stored under "mobile" in SPUtils and the
 * screen closes.
 */
package com.ixleza.zqsnews.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.DataCheckUtils;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.ixleza.zqsnews.widget.CountTimer;

import retrofit2.Response;

public class NewsChangePhoneActivity extends BaseActivity {
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    /**
     * Created in initView around tvGetcode, started by sendVerify and cancelled in onDestroy.
     */
    CountTimer countTimer;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_phoneCode)
    EditText et_phoneCode;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;

    private String smsKey = "";
    /**
     * Set from the "codeid" of a successful getPhoneCode response and sent with changeMobile; it
     * stays null until such a response arrives, and each later success replaces it.
     */
    private String codeid;

    @Override
    public void setListen() {
        //监听手机号
        et_phone.addTextChangedListener(new TextWatcher() {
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

        //监听验证码
        et_phoneCode.addTextChangedListener(new TextWatcher() {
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

    /**
     * 对按钮进行操作
     */
    private void setBindStatus() {
        String phone = et_phone.getText().toString();
        String verify = et_phoneCode.getText().toString();
        // Only emptiness is checked here; the number format is checked on tap in onViewClicked.
        // Example: phone filled and code empty gives a disabled button; one typed digit in each
        // enables it.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verify)) {
            tv_login.setEnabled(false);
        } else {
            tv_login.setEnabled(true);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ivTitleRight.setVisibility(View.GONE);
        new TitleBuilder(this).setTitleText("").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The timer is bound to tvGetcode, which is the view it updates while counting down.
        countTimer = new CountTimer(tvGetcode);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_new_changephone;
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown and puts the code button back to its enabled default label
        // when the screen goes away.
        if (countTimer != null) {
            countTimer.cancel();
            tvGetcode.setEnabled(true);
            tvGetcode.setText("获取验证码");
        }
    }

    @Override
    public void setTitleBarColor() {
    }

    @OnClick({R.id.tv_getcode, R.id.tv_login})
    public void onViewClicked(View view) {
        //增加防抖动点击
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_getcode:
                //获取验证码
                if (!"".equals(et_phone.getText().toString()) && DataCheckUtils.isCellphone(et_phone.getText().toString())) {
                    sendVerify();
                } else {
                    ToastUtil.showShort(App.getContext(), "不合法的手机号！");
                }
                break;
            case R.id.tv_login:
                // Submit repeats the number check; the code itself is left for the server to
                // validate.
                if (!"".equals(et_phone.getText().toString()) && DataCheckUtils.isCellphone(et_phone.getText().toString())) {
                    changePhone();
                } else {
                    Toast.makeText(NewsChangePhoneActivity.this, "手机号不正确！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 变更手机号
     */
    private void changePhone() {
        // The stored user id (default "0") is turned into a string and parsed; a stored value that
        // is not an integer makes parseInt throw NumberFormatException.
        int userId = Integer.parseInt("" + SPUtils.get(NewsChangePhoneActivity.this, "userId", "0"));
        String mobile = et_phone.getText().toString();
        String code = et_phoneCode.getText().toString();
        // mobile and code are read before the call, so the saved number is the one that was sent,
        // even if the field changes while waiting.
        Task.getApiService().changeMobile(userId, mobile, code, codeid).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                try {
                    // The server marks success with code "1"; any other code only shows the server
                    // message and keeps the screen open.
                    if ("1".equals(response.body().getCode())) {
                        SPUtils.put(App.getContext(), "mobile", mobile);
                        Toast.makeText(NewsChangePhoneActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(NewsChangePhoneActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendVerify() {
        // The countdown starts before the request is sent, so it runs whatever the outcome.
        countTimer.start();
        String phone = et_phone.getText().toString();
        Task.getApiService().getPhoneCode(phone).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                //请求成功
                if ("1".equals(response.body().getCode())) {
                    NewsToastUtils.showToast(NewsChangePhoneActivity.this, "验证码：" + response.body().getMsg());
                    // The data is written to a JSON string and parsed back, which gives a
                    // JSONObject whatever type getData returns.
                    JSONObject data = JSONObject.parseObject(JSONObject.toJSONString(response.body().getData()));
                    codeid = data.getString("codeid");
                }
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }
}
