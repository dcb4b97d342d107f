/*
 * Builds a recharge screen: initData reads an optional preset amount from the launching intent and
 * asks the server for the recharge settings. On success, that callback fills the user header and
 * the amount label, then calls setRechargeMoney to preselect a payment method and build a
 * four-column grid of amounts. The recharge button checks the agreement flag and that the amount
 * is not "0". recharge then posts the chosen method and amount and passes the returned order data
 * to the WeChat SDK, or to the Alipay SDK on a worker thread. The Alipay result comes back through
 * mHandler, which shows a toast and closes the screen, and the amount label tv_get is shared with
 * the adapter.
 */
package com.ixleza.zqsnews.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.RechargeMoneyAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.RechargeMoneyEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.PayResult;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 充值Activity
 */
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.ll_people)
    LinearLayout llPeople;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.rel_weichat)
    RelativeLayout relWeiChat;
    @BindView(R.id.rel_alipay)
    RelativeLayout relAliPay;
    @BindView(R.id.iv_people)
    ImageView ivPeople;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_currentMoney)
    TextView tvCurrentMoney;
    @BindView(R.id.tv_get)
    TextView tv_get;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb_wxpay)
    CheckBox cbWxpay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_protocol)
    ImageView cb_protocol;

    /**
     * Agreement flag flipped by each cb_protocol click; it starts true, so recharging is allowed
     * until the user taps the agreement icon once.
     */
    private boolean isChecked = true;
    private RechargeMoneyAdapter rechargeMoneyAdapter;
    /**
     * Set by setRechargeMoney from the first paymentList entry when its paymentStatus is "1",
     * otherwise from the second entry.
     */
    private String paymentCode;//支付类型
    /**
     * Assigned by recharge just before the request and read again inside its callback to choose
     * which SDK gets the order data.
     */
    private String payWay;//支付方式
    /**
     * Preset amount from the intent extra "money"; when it is null or empty, initRecharge replaces
     * it with the first item of rechargeAmountItems, so "6,30,98" gives "6".
     */
    private String myMoney;

    /**
     * Message code that showAlipay sends and that case 1 in mHandler matches, so the two values
     * must stay equal.
     */
    private int ALIPAY = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    /**
                     * 对于支付结果，请商户以服务器端异步通知为准，直接信任客户端返回结果可能会导致货物或积分丢失。
                     *  9000 订单支付成功
                     */
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("TAG", "handleMessage: "+resultStatus );
                    // Only status "9000" counts as success; every other status shows the failure
                    // toast, and both paths close the activity.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                    break;
            }
        }
    };

    @Override
    public int intiLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void setListen() {
        // Together the two listeners make the boxes exclusive: checking one unchecks the other,
        // while unchecking leaves both clear, and in that case recharge falls back to "Alipay".
        cbWxpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAlipay.setChecked(false);
                }
            }
        });
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbWxpay.setChecked(false);
                }
            }
        });
    }

    @Override
    public void setTitleBarColor() {

    }

    @Override
    public void initView() {
        llPeople.setBackgroundColor(getResources().getColor(R.color.white));
        llMoney.setBackgroundColor(getResources().getColor(R.color.white));
        relWeiChat.setBackgroundColor(getResources().getColor(R.color.white));
        relAliPay.setBackgroundColor(getResources().getColor(R.color.white));
        new TitleBuilder(this).setTitleText("充值").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Null when the extra is absent, a case that initRecharge handles.
        myMoney = getIntent().getStringExtra("money");
        initRecharge();
    }

    @OnClick({R.id.btn_recharge, R.id.cb_protocol, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        // Applies to all three bound views: a click that ScreenUtil.isFastClick reports as too
        // soon after the last one is ignored.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_recharge:
                if (!isChecked) {
                    ToastUtil.showShort(this, "请先阅读用户协议！");
                } else {
                    // The amount is whatever text the label holds, as written by initRecharge and
                    // by the adapter; the literal "0" is treated as no amount chosen.
                    String charge = tv_get.getText().toString();
                    if ("0".equals(charge)) {
                        ToastUtil.showShort(App.getContext(), "请选择充值金额！");
                    } else {
                        recharge(charge);
                    }
                }
                break;
            case R.id.cb_protocol:
                // The image is swapped before the flag flips, so login_agree shows when moving to
                // not agreed and login_agree01 when moving back to agreed.
                if (isChecked) {
                    cb_protocol.setImageResource(R.drawable.login_agree);
                } else {
                    cb_protocol.setImageResource(R.drawable.login_agree01);
                }
                isChecked = !isChecked;
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(this, WebActivity.class).putExtra("title", "支付协议")
                        .putExtra("url", "https://api.pay-portal.example/protocol/payment"));
                break;
        }
    }

    /**
     * 设置充值类型
     */
    private void setRechargeMoney(Response<BaseEntity> response) {
        // Expects at least two paymentList entries, read as Alipay at index 0 and WeChat at index
        // 1, each parsed into an object with paymentStatus and paymentCode.
        JSONArray jsonArray = response.body().getResult().getJSONArray("paymentList");
        String aliPay = jsonArray.getString(0);
        String wxPay = jsonArray.getString(1);
        JSONObject ObjALi = JSON.parseObject(aliPay);
        JSONObject ObjWX = JSON.parseObject(wxPay);
        // Alipay is preselected whenever its paymentStatus is "1"; otherwise WeChat is preselected
        // without checking its own status.
        if ("1".equals(ObjALi.getString("paymentStatus"))) {
            paymentCode = ObjALi.getString("paymentCode");
            cbAlipay.setChecked(true);
            cbWxpay.setChecked(false);
        } else {
            paymentCode = ObjWX.getString("paymentCode");
            cbAlipay.setChecked(false);
            cbWxpay.setChecked(true);
        }
        //金额类型
        String strMoneyAl = response.body().getResult().getString("rechargeAmountItems");
        // Splits the comma list into one entity per amount, so "6,30,98" yields three cells, and
        // then a fourth "其他金额" cell is appended for a custom amount.
        List<String> listMoney = new ArrayList<>(Arrays.asList(strMoneyAl.split(",")));
        List<RechargeMoneyEntity> settlementActList = new ArrayList<>();
        for (String strMoney : listMoney) {
            RechargeMoneyEntity rechargeMoneyEntity = new RechargeMoneyEntity();
            rechargeMoneyEntity.setMoney(strMoney);
            settlementActList.add(rechargeMoneyEntity);
        }
        RechargeMoneyEntity rechargeMoneyEntity = new RechargeMoneyEntity();
        rechargeMoneyEntity.setMoney("其他金额");
        settlementActList.add(rechargeMoneyEntity);

        // The adapter receives tv_get and the current myMoney, which lets a grid selection update
        // the label that the recharge button later reads.
        rechargeMoneyAdapter = new RechargeMoneyAdapter(this, settlementActList, myMoney, tv_get);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(rechargeMoneyAdapter);
    }


    private void recharge(String charge) {
        if (cbWxpay.isChecked()) {
            payWay = "WeChat";
        } else {
            payWay = "Alipay";
        }
        // payWay is sent with the amount, and the response result carries the order data for that
        // method.
        Task.getApiService().rechage(payWay, charge).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                // Responses whose code is not "0" start no payment here.
                if ("0".equals(response.body().getCode())) {
                    switch (payWay) {
                        case "Alipay":
                            // Concatenating with "" turns the value into text, so a missing key
                            // becomes the string "null".
                            showAlipay("" + response.body().getResult().get("alipay_order_sign"));
                            break;
                        case "WeChat":
                            // The WeChat client is checked before any request is built, so no
                            // PayReq is sent when the check fails.
                            if (App.getWXAPI().isWXAppInstalled()) {
                                showWeChat(response.body().getResult());
                            } else {
                                ToastUtil.showShort(App.getContext(), "未安装微信或版本号太低");
                            }
                            break;
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 调用微信支付
     */
    private void showWeChat(JSONObject body) {
        // Copies the server's order fields into a PayReq and sends it through the app-wide API
        // object on a new thread; this method waits for no outcome and returns nothing.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = body.getString("appid");
                request.partnerId = body.getString("mch_id");
                request.prepayId = body.getString("prepay_id");
                request.packageValue = body.getString("package");
                request.nonceStr = body.getString("nonce_str");
                request.timeStamp = body.getString("timestamp");
                request.sign = body.getString("sign");
                App.getWXAPI().sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调用支付宝支付
     */
    private void showAlipay(final String orderInfo) {
        // payV2 blocks until the payment flow ends, so it runs on its own thread and posts its
        // result map to mHandler as message ALIPAY.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = ALIPAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取充值页面的用户信息、默认充值类型和充值金额等。
     */
    private void initRecharge() {
        // Its success branch must finish before the recharge button is useful, because it sets
        // tv_get and builds the amount grid.
        Task.getApiService().initRecharge().enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            @SuppressLint("SetTextI18n")
            protected void onSuccess(Response<BaseEntity> response) {
                if ("0".equals(response.body().getCode())) {
                    // Avatar URL, nickname and bean balance all come from the same result object.
                    Picasso.with(App.getContext()).load(response.body().getResult().getString("userAvatar")).into(ivPeople);
                    tvName.setText(response.body().getResult().getString("userNickname"));
                    tvCurrentMoney.setText("幸运豆：" + response.body().getResult().getString("biddingCurrency") + "豆");
                    // The first server amount is used only when the intent carried no preset.
                    if ("".equals(myMoney) || myMoney == null) {
                        String strMoneyAl = response.body().getResult().getString("rechargeAmountItems");
                        myMoney=strMoneyAl.split(",")[0];
                    }
                    tv_get.setText(myMoney);
                    // Runs last because it reads the same response again for the payment methods
                    // and the amount items.
                    setRechargeMoney(response);
                }

            }

            @Override
            protected void onFailure(Throwable t) {
                ToastUtil.showShort(RechargeActivity.this, "请求失败！");
            }
        });
    }


}
