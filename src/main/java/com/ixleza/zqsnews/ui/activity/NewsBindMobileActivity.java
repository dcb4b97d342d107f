/*
 * Binds a mobile number to an account whose profile (nickname, avatar, openid, sex, unionId)
 * arrives as intent extras, read in initData. Requesting a code starts the countdown on tv_getcode
 * and stores the codeid the server returns. The done button is enabled only while both the phone
 * and code fields hold text. bindPhone sends the profile, phone, code, referral code and that
 * codeid in one WecLoginBo. On a "1" response it saves the returned token, user id and codes with
 * SPUtils, opens MainActivity, sets the push alias to the user id and finishes.
 */
package com.ixleza.zqsnews.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.NewsKsEntity;
import com.ixleza.zqsnews.entity.WecLoginBo;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.DataCheckUtils;
import com.ixleza.zqsnews.utils.JpushSetAliasUtils;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.widget.CenterDialog;
import com.ixleza.zqsnews.widget.CountTimer;

import retrofit2.Response;

public class NewsBindMobileActivity extends BaseActivity {

    /**
     * Capped at 11 characters in initView; its text feeds the code request, the done-button state
     * and the bind request.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Capped at 4 characters in initView; edits here or in etPhone re-run setBindStatus.
     */
    @BindView(R.id.et_phoneCode)
    EditText et_phoneCode;
    @BindView(R.id.tv_done)
    TextView tv_done;
    /**
     * Optional: its text goes into the bind request as shareCode even when empty, and it has no
     * effect on whether done is enabled.
     */
    @BindView(R.id.ed_referralCode)
    EditText ed_referralCode;
    /**
     * Handed to CountTimer in initView; onDestroy re-enables it and restores its label after
     * cancelling the timer.
     */
    @BindView(R.id.tv_getcode)
    TextView tv_getcode;

    private String nickName;
    private String headImgUrl;
    private String unionid;
    private String openId;
    private String sex;
    /**
     * Shared between the two requests: set only by a successful code request and sent by
     * bindPhone, so it is still null if binding is tried before any code request succeeds; each
     * later success replaces it.
     */
    private String codeid;
    /**
     * Created in initView around tv_getcode and started on every code request before the network
     * call is made.
     */
    private CountTimer countTimer;

    //设备唯一标识
    private String lastUnique;
    private String mac; // mac地址
    private String androidId;  //Android ID
    private String imei;  //手机IMEI号

    /**
     * A true result from ScreenUtil.isFastClick drops the click entirely, so rapid taps on any of
     * the four views do nothing.
     */
    @OnClick({R.id.tv_done, R.id.tv_getcode, R.id.tv_user, R.id.tv_privacy})
    public void onViewClicked(View view) {
        if (ScreenUtil.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.tv_done:
                bindPhone();
                break;
            case R.id.tv_getcode:
                if (DataCheckUtils.isCellphone(etPhone.getText().toString().trim())) {
                    sendVerify();
                } else {
                    NewsToastUtils.showToast(this, "请输入正确的手机号！");
                }

                break;
            case R.id.tv_privacy:
                // Both links read a URL from AppConfig by key and open it in NewsWebCommonActivity
                // under the "url" extra.
                startActivity(new Intent(this, NewsWebCommonActivity.class).putExtra("url", AppConfig.getInstance(App.getContext()).get("privacyUrl")));
                break;
            case R.id.tv_user:
                startActivity(new Intent(this, NewsWebCommonActivity.class).putExtra("url", AppConfig.getInstance(App.getContext()).get("userUrl")));
                break;
        }
    }

    /**
     * Static so any activity can use it; when no view has focus there is no window token to pass,
     * so nothing is hidden.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * The countdown starts before the request is sent, so it runs whatever the response; a failed
     * request shows no message.
     */
    private void sendVerify() {
        countTimer.start();
        String phone = etPhone.getText().toString();
        Task.getApiService().getPhoneCode(phone).enqueue(new MyCallback<NewsBaseEntity>(this) {

            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // Only a code of "1" counts as success; getData is serialised to JSON text and
                // parsed back into a JSONObject so "codeid" can be read by name.
                if ("1".equals(response.body().getCode())) {
                    NewsToastUtils.showToast(NewsBindMobileActivity.this, "验证码：" + response.body().getMsg());
                    JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(response.body().getData()));
                    codeid = jsonObject.getString("codeid");
                }
            }
        });
    }

    /**
     * The null check matters because countTimer only exists once initView has run; inside it the
     * timer is cancelled and tv_getcode is put back to its enabled starting text.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countTimer != null) {
            countTimer.cancel();
            tv_getcode.setEnabled(true);
            tv_getcode.setText("获取验证码");
        }
    }

    @Override
    public void setListen() {
        // Both watchers act only after each edit and re-check both fields, so clearing either
        // field disables done again.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBindStatus();
            }
        });

        et_phoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBindStatus();
            }
        });


    }


    /**
     * Checks for non-empty, untrimmed text only: phone "138" with code "12" already enables done,
     * and the real number check waits for bindPhone.
     */
    private void setBindStatus() {
        String phone = etPhone.getText().toString();
        String code = et_phoneCode.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            tv_done.setEnabled(true);
        } else {
            tv_done.setEnabled(false);
        }
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_news_bind;
    }

    @Override
    public void setTitleBarColor() {
        // The title is empty and the left icon just finishes, discarding whatever was typed.
        new TitleBuilder(this).setTitleText("").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        countTimer = new CountTimer(tv_getcode);
        // setFilters replaces any filters set in the layout, so these lengths are the only caps on
        // the two fields.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        et_phoneCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }

    @Override
    public void initData() {
        // getStringExtra leaves a field null when its key is missing from the intent.
        nickName = getIntent().getStringExtra("nickname");
        headImgUrl = getIntent().getStringExtra("avatar");
        openId = getIntent().getStringExtra("openid");
        sex = getIntent().getStringExtra("sex");
        unionid = getIntent().getStringExtra("unionId");
    }


    /**
     * The loading dialog is shown before the phone check and closed again on an invalid number,
     * where only the toast appears.
     */
    private void bindPhone() {
        final Dialog dialog = new CenterDialog(R.layout.loading_layout, this).showLoad("正在进行注册...");
        hideSoftKeyboard(this);
        if (DataCheckUtils.isCellphone(etPhone.getText().toString())) {

            WecLoginBo bo = new WecLoginBo();
            // appid comes from the stored "uniqueIdentifier" preference, with a fixed default when
            // none is stored; + "" turns the returned value into a string.
            bo.setAppid(SPUtils.get(App.getContext(), "uniqueIdentifier", "00:00:00:02") + "");
            bo.setAvatar(headImgUrl);
            bo.setMobile(etPhone.getText().toString());
            bo.setNickname(nickName);
            bo.setOpenid(openId);
            bo.setCode(et_phoneCode.getText().toString());
            bo.setShareCode(ed_referralCode.getText().toString());
            bo.setSex(sex);
            bo.setUnionid(unionid);
            bo.setCodeid(codeid);

            Task.getApiService().bindPhone(bo).enqueue(new MyCallback<NewsBaseEntity>(this) {
                @Override
                protected void onFailure(Throwable e) {
                    // Both callbacks close the loading dialog first, so it never outlives the
                    // request.
                    dialog.dismiss();
                    NewsToastUtils.showToast(NewsBindMobileActivity.this, "网络请求超时！");
                }

                @Override
                protected void onSuccess(Response<NewsBaseEntity> response) {
                    dialog.dismiss();
                    // Any code other than "1" shows the server's message and leaves the screen
                    // open for another attempt.
                    if ("1".equals(response.body().getCode())) {

                        //保存返回的登录信息
                        JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(response.body().getData()));
                        // getInteger returns null when "redBag" is absent, and concatenating with
                        // "" then stores the text "null".
                        String redBag = jsonObject.getInteger("redBag") + "";
                        SPUtils.put(App.getContext(), "redBag", redBag);

                        String token = jsonObject.getString("token");
                        // userId is saved as text and later reused as the push alias.
                        Integer userId = jsonObject.getInteger("userId");
                        SPUtils.put(App.getContext(), "token", token);
                        SPUtils.put(App.getContext(), "userId", userId.toString());

                        String randomCode = jsonObject.getString("randomCode");  //随机码，用作生成邀请码
                        SPUtils.put(App.getContext(), "random_code", randomCode);
                        String shareCode = jsonObject.getString("shareCode");   //分享邀请码
                        SPUtils.put(App.getContext(), "shareCode", shareCode);

                        //跳转首页
                        NewsBindMobileActivity.this.startActivity(new Intent(NewsBindMobileActivity.this, MainActivity.class));

                        //设置推送别名
                        JpushSetAliasUtils ja = new JpushSetAliasUtils(NewsBindMobileActivity.this);
                        ja.setAlias(userId + "");
                        // finish after starting MainActivity takes this screen off the back stack,
                        // so Back does not return to it.
                        finish();

                    } else {
                        NewsToastUtils.showToast(NewsBindMobileActivity.this, response.body().getMsg());
                    }
                }
            });
        } else {
            dialog.dismiss();
            NewsToastUtils.showToast(this, "手机号不正确！");
        }
    }

    /**
     * 上传手机唯一标识
     *
     * @param userId 用户id
     */
    private void upLoadUnique(int userId) {
        // The entity takes the current values of the four device fields plus the given user id;
        // both callbacks are empty, so the outcome is never checked.
        NewsKsEntity ksEntity = new NewsKsEntity();
        ksEntity.setMac(mac);
        ksEntity.setAndroidid(androidId);
        ksEntity.setImei(imei);
        ksEntity.setUserid(userId);

        ksEntity.setExtend1(lastUnique);
        ksEntity.setExtend2("ks-00");

        Task.getApiService().upLoadUnique(ksEntity).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
            }

            @Override
            protected void onFailure(Throwable e) {
            }

        });
    }


    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }
}
