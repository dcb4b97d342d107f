/*
 * Confirm-order screen that loads one order's goods, prices, default address and payment options
 * from the server, then submits the order and starts payment. Fields set by the first load
 * (orderId, addressId, paymentCode, realPay, isHaveAddress) are read later by the pay button.
 * Either goodsInit or orderInit runs on the first onResume, chosen by the my_type extra. A
 * redelivered intent carrying an address overrides the default address. A zero amount only submits
 * the order and closes. Otherwise the order is submitted, then WeChat or Alipay is launched on a
 * worker thread, and the Alipay result returns to the main thread through mHandler.
 */
package com.ixleza.zqsnews.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.SubmitOrderEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.PayResult;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.StatusBarUtil;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import retrofit2.Response;

/**
 * description: 确认订单页
 */
public class ConfirmOrderActivity extends BaseActivity {


    @BindView(R.id.tv_name)
    TextView   tvName; //商品名称
    @BindView(R.id.img)
    ImageView  img;
    @BindView(R.id.tv_chengjiaojia)
    TextView   tv_chengjiaojia;
    @BindView(R.id.tv_shichangjia)
    TextView   tv_shichangjia;
    @BindView(R.id.tv_shijizhifu)
    TextView   tv_shijizhifu;
    @BindView(R.id.tv_realPay)
    TextView   tv_realPay;
    @BindView(R.id.tv_putong)
    TextView   tv_putong;
    @BindView(R.id.cb_wxpay)
    CheckBox   cbWxpay;
    @BindView(R.id.cb_alipay)
    CheckBox   cbAlipay;
    @BindView(R.id.tv_goodsPeople)
    TextView   tv_goodsPeople;
    @BindView(R.id.tv_goodsAccount)
    TextView   tv_goodsAccount;
    @BindView(R.id.iv_back)
    ImageView  ivBack;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.card3)
    CardView card3;
    @BindView(R.id.ll_noAddress)
    LinearLayout ll_noAddress;
    private Activity activity;
    /**
     * Goods or order id from the Id extra; it is sent as the id to both init endpoints.
     */
    private String   goodsId     = "";
    /**
     * Sales type from the launching intent; it is passed to the init endpoints and also picks the
     * price labels in setCenterPreview.
     */
    private String   salesType   = ""; //购物
    private String   orderId;
    private String   orderType;
    /**
     * Holds the server-provided code after loading, but buyNow replaces it with "WeChat" or
     * "Alipay" before submitting.
     */
    private String   paymentCode;
    /**
     * Address sent with submitOrder; filled from the server's defaultAddress or from onNewIntent.
     */
    private String   addressId   = "";

    /**
     * Used as Message.what so mHandler can recognise the Alipay result posted by showAlipay.
     */
    private int ALIPAY   = 1;
    private int WEICHATPAY = 2;
    private String myType;
    private boolean isHaveAddress = false;
    /**
     * Makes only the first onResume load data, so returning from another screen does not reload
     * the page over an address picked in onNewIntent.
     */
    private boolean isFirst = true;
    /**
     * Set only just before handing off to WeChat, so the pause caused by leaving for payment
     * closes this page.
     */
    private boolean isPay = false;
    /**
     * Amount due as text; "-1" until a load succeeds, which is non-zero and so would route to
     * buyNow rather than buyNowCurrency.
     */
    private String realPay = "-1";

    @Override
    public int intiLayout() {
        return R.layout.activity_confirmorder;
    }

    @Override
    public void setTitleBarColor() {
        activity = this;
        StatusBarUtil.StatusBarDarkMode(activity);
        StatusBarUtil.setStatusBarColor(activity, R.drawable.confirm_order_shape);
    }

    @Override
    public void initData() {

        // "good" or "order" selects the init endpoint in onResume and onNewIntent.
        myType = getIntent().getStringExtra("my_type");
        goodsId = getIntent().getStringExtra("Id");
        salesType = getIntent().getStringExtra("salesType");
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            // Switching on a null String throws NullPointerException, so my_type must be in the
            // launching intent before the first resume.
            switch (myType) {
                case "good":
                    goodsInit(goodsId, salesType);
                    break;
                case "order":
                    orderInit(goodsId, salesType);
                    break;
            }
        }

    }


    @Override
    @SuppressLint("SetTextI18n")
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The local addressId shadows the field; the field is only updated below when the value is
        // non-empty.
        String  addressId  = intent.getStringExtra("addressId");
        String name = intent.getStringExtra("name");
        String phone = intent.getStringExtra("phone");
        String address = intent.getStringExtra("address");
        // A non-empty addressId applies the passed address locally without a server call. An empty
        // one reloads the whole page, which restores the server's default address.
        if (!addressId.equals("")) {
            isHaveAddress = true;
            this.addressId = addressId;
            ll_address.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            ll_noAddress.setVisibility(View.GONE);
            tv_goodsPeople.setText("收货人："+name+phone);
            tv_goodsAccount.setText("收货地址："+address);
        }else {
            switch (myType) {
                case "good":
                    goodsInit(goodsId, salesType);
                    break;
                case "order":
                    orderInit(goodsId, salesType);
                    break;
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing here, and not in a payment callback, is what closes the page after the WeChat
        // hand-off.
        if (isPay) {
            finish();
        }

    }

    /**
     * 初始化订单信息
     */
    @SuppressLint("SetTextI18n")
    private void orderInit(String id, String salesType) {

        // Response handling is the same as in goodsInit; only the endpoint differs. A non-"0" code
        // or a failure leaves the page unfilled and isHaveAddress false, so paying is refused.
        Task.getApiService().oredrInit(id, salesType).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onFailure(Throwable t) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                try {
                    if ("0".equals(response.body().getCode())) {
                        tvName.setText(response.body().getResult().getString("goodsTitle"));
                        Gson gson = new Gson();
                        // Concatenating with "" turns a missing key into the text "null" instead
                        // of a null reference.
                        orderId = response.body().getResult().get("orderId") + "";
                        orderType = response.body().getResult().get("orderType") + "";
                        realPay = response.body().getResult().getString("paymentAmount");
                        // Exact text match: "0.00" or "0" hides card3 and later routes payment to
                        // buyNowCurrency; a value such as "0.0" or "12.50" does neither.
                        if ("0.00".equals(realPay) || "0".equals(realPay)) {
                            card3.setVisibility(View.GONE);
                        }
                        if (response.body().getResult().containsKey("defaultAddress")) {
                            isHaveAddress = true;
                            // The whole result is re-serialised to JSON text so Gson can map it
                            // onto SubmitOrderEntity.ResultBean and read the nested default
                            // address.
                            SubmitOrderEntity.ResultBean resultBean = gson.fromJson(response.body().getResult().toJSONString(), SubmitOrderEntity.ResultBean.class);
                            addressId = resultBean.getDefaultAddress().getAddressId();
                            ll_address.setVisibility(View.VISIBLE);
                            ivBack.setVisibility(View.VISIBLE);
                            ll_noAddress.setVisibility(View.GONE);
                            tv_goodsPeople.setText("收货人："+resultBean.getDefaultAddress().getReceiver()+" "+resultBean.getDefaultAddress().getMobile());
                            tv_goodsAccount.setText("收货地址："+resultBean.getDefaultAddress().getAddress());
                        }else {
                            isHaveAddress = false;
                            ll_address.setVisibility(View.GONE);
                            ivBack.setVisibility(View.GONE);
                            ll_noAddress.setVisibility(View.VISIBLE);
                        }
                        Picasso.with(App.getContext()).load(response.body().getResult().get("previewImage") + "").into(img);
                        setCenterPreview(response);
                        // The list is positional: index 0 is read as Alipay and index 1 as WeChat.
                        // With fewer than two entries the exception is caught below, leaving the
                        // checkboxes as they were.
                        JSONArray payType = response.body().getResult().getJSONArray("paymentList");
                        String alipay = payType.getString(0);
                        String weChat = payType.getString(1);
                        JSONObject alipayObject = JSON.parseObject(alipay);
                        JSONObject weChatObject = JSON.parseObject(weChat);
                        // Alipay is preselected when its paymentStatus is "1"; otherwise WeChat
                        // is. Each setChecked also fires the listeners from setListen, which keep
                        // the other box cleared.
                        if ("1".equals(alipayObject.getString("paymentStatus"))) {
                            paymentCode = alipayObject.getString("paymentCode");
                            cbAlipay.setChecked(true);
                            cbWxpay.setChecked(false);
                        } else {
                            paymentCode = weChatObject.getString("paymentCode");
                            cbAlipay.setChecked(false);
                            cbWxpay.setChecked(true);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 初始化商品信息
     */
    @SuppressLint("SetTextI18n")
    private void goodsInit(String id, String salesType) {
        Task.getApiService().goodsInit(id, salesType).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onFailure(Throwable t) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                try {
                    // Code "0" is the success code; any other code is ignored without feedback.
                    if ("0".equals(response.body().getCode())) {
                        tvName.setText(response.body().getResult().getString("goodsTitle"));
                        Gson gson = new Gson();
                        orderId = response.body().getResult().get("orderId") + "";
                        orderType = response.body().getResult().get("orderType") + "";
                        realPay = response.body().getResult().getString("paymentAmount");
                        if ("0.00".equals(realPay) || "0".equals(realPay)) {
                            card3.setVisibility(View.GONE);
                        }
                        if (response.body().getResult().containsKey("defaultAddress")) {
                            isHaveAddress = true;
                            SubmitOrderEntity.ResultBean resultBean = gson.fromJson(response.body().getResult().toJSONString(), SubmitOrderEntity.ResultBean.class);
                            addressId = resultBean.getDefaultAddress().getAddressId();
                            ll_address.setVisibility(View.VISIBLE);
                            ivBack.setVisibility(View.VISIBLE);
                            ll_noAddress.setVisibility(View.GONE);
                            tv_goodsPeople.setText("收货人："+resultBean.getDefaultAddress().getReceiver()+" "+resultBean.getDefaultAddress().getMobile());
                            tv_goodsAccount.setText("收货地址："+resultBean.getDefaultAddress().getAddress());
                        }else {
                            isHaveAddress = false;
                            ll_address.setVisibility(View.GONE);
                            ivBack.setVisibility(View.GONE);
                            ll_noAddress.setVisibility(View.VISIBLE);
                        }
                        Picasso.with(App.getContext()).load(response.body().getResult().get("previewImage") + "").into(img);
                        setCenterPreview(response);
                        JSONArray payType = response.body().getResult().getJSONArray("paymentList");
                        String alipay = payType.getString(0);
                        String weChat = payType.getString(1);
                        JSONObject alipayObject = JSON.parseObject(alipay);
                        JSONObject weChatObject = JSON.parseObject(weChat);
                        if ("1".equals(alipayObject.getString("paymentStatus"))) {
                            paymentCode = alipayObject.getString("paymentCode");
                            cbAlipay.setChecked(true);
                            cbWxpay.setChecked(false);
                        } else {
                            paymentCode = weChatObject.getString("paymentCode");
                            cbAlipay.setChecked(false);
                            cbWxpay.setChecked(true);
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 中间展示
     *
     * @param response response
     */
    @SuppressLint("SetTextI18n")
    private void setCenterPreview(Response<BaseEntity> response) {
        // Reads the salesType field, not a parameter. "0" labels the deal as shopping coins and
        // "3" as lucky beans, each showing discountPrice as the reference price. Any other value
        // shows originalPrice against biddingPrice. All cases show paymentAmount in both total
        // views.
        switch (salesType) {
            case "0": //购物币
                tv_putong.setText("购物币：");
                // A missing key is rendered as "￥null" because get returns null and string
                // concatenation prints it.
                tv_shichangjia.setText("￥" + response.body().getResult().get("discountPrice"));
                tv_chengjiaojia.setText("￥" + response.body().getResult().get("shoppingCurrency"));
                tv_shijizhifu.setText("￥" + response.body().getResult().get("paymentAmount"));
                tv_realPay.setText("￥" + response.body().getResult().get("paymentAmount"));
                break;
            case "3": //幸运豆
                tv_putong.setText("幸运豆：");
                tv_shichangjia.setText("￥" + response.body().getResult().get("discountPrice"));
                tv_chengjiaojia.setText("￥" + response.body().getResult().get("biddingCurrency"));
                tv_shijizhifu.setText("￥" + response.body().getResult().get("paymentAmount"));
                tv_realPay.setText("￥" + response.body().getResult().get("paymentAmount"));
                break;
            default:  //普通的成交价
                tv_putong.setText("成交价：");
                tv_shichangjia.setText("￥" + response.body().getResult().get("originalPrice"));
                tv_chengjiaojia.setText("￥" + response.body().getResult().get("biddingPrice"));
                tv_shijizhifu.setText("￥" + response.body().getResult().get("paymentAmount"));
                tv_realPay.setText("￥" + response.body().getResult().get("paymentAmount"));
                break;

        }
    }


    @Override
    public void setListen() {
        // Checking one box clears the other. Unchecking is not blocked, so both can end up
        // cleared; buyNow then falls through to Alipay.
        cbWxpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cbAlipay.setChecked(false);
                }
            }
        });
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cbWxpay.setChecked(false);
                }
            }
        });
    }

    @OnClick({R.id.title_left,R.id.tv_topay,R.id.iv_back,R.id.ll_address,R.id.ll_noAddress})
    public void onViewClicked(View view) {
        // Ignores rapid repeated taps so one tap cannot submit the order twice.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_left: //左侧点击
                finish();
                break;
            case R.id.tv_topay: //立即支付
                // The address check comes first: before a successful load isHaveAddress is false,
                // so the default realPay of "-1" never reaches buyNow.
                if(!isHaveAddress){
                    ToastUtil.showShort(this, "请添加默认地址！");
                }else {
                    // Example: realPay "0.00" submits directly with the server's paymentCode,
                    // while "25.00" goes through WeChat or Alipay.
                    if("0.00".equals(realPay) || "0".equals(realPay)){
                        buyNowCurrency();
                    }else {
                        buyNow();
                    }

                }

                break;
            case R.id.iv_back:  //切换有地址
            case R.id.ll_address:  //切换有地址
            case R.id.ll_noAddress:  //无默认地址
                // The change flag is passed to MyaddrActivity. onNewIntent handles the addressId,
                // name, phone and address extras of any intent redelivered to this activity.
                startActivity(new Intent(activity,MyaddrActivity.class).putExtra("change",true));
                break;
            default:
                break;
        }
    }

    private void buyNowCurrency(){
        // Uses paymentCode as loaded from the server, since no payment method is chosen for a zero
        // amount.
        Task.getApiService().submitOrder(orderId, addressId, paymentCode).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onFailure(Throwable t) {
            }

            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                // On success the server message is shown and the page closes; failures leave the
                // page open with no message.
                if ("0".equals(response.body().getCode())) {
                    ToastUtil.showShort(App.getContext(),response.body().getMessage());
                    finish();
                }
            }
        });
    }

    private void buyNow() {
        // WeChat installation is checked before submitting, so no order is submitted that cannot
        // be paid this way. It is checked again in the callback before launching.
        if (cbWxpay.isChecked()) {
            paymentCode = "WeChat";
            if (!App.getWXAPI().isWXAppInstalled()) {
                ToastUtil.showShort(App.getContext(), "未安装微信或版本号太低");
                return;
            }
        } else {
            paymentCode = "Alipay";
        }
        Task.getApiService().submitOrder(orderId, addressId, paymentCode).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onFailure(Throwable t) {
            }

            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                if ("0".equals(response.body().getCode())) {
                    // Switches on the field, which still holds the code set above because nothing
                    // else changes it between submit and response.
                    switch (paymentCode) {
                        case "WeChat":
                            if (App.getWXAPI().isWXAppInstalled()) {
                                isPay = true;
                                showWeChat(response.body().getResult());
                            } else {
                                ToastUtil.showShort(App.getContext(), "未安装微信或版本号太低");
                            }
                            break;
                        case "Alipay":
                            // The signed Alipay order string from the submit response is handed to
                            // the SDK; a missing key becomes the text "null".
                            showAlipay(response.body().getResult().get("alipay_order_sign") + "");
                            break;


                    }
                }
            }
        });
    }

    /**
     * Builds the WeChat pay request from fields of the submit result and sends it on a new thread.
     * The outcome is not reported back here; the page closes through isPay in onPause.
     */
    private void showWeChat(final JSONObject body) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = body.getString("appid");
                request.partnerId = body.getString("mch_id");
                request.prepayId = body.getString("prepay_id");
                request.packageValue = body.getString("package");
                request.nonceStr = body.getString("nonce_str");
                request.timeStamp = body.getString("timestamp");
                // Concatenation turns a missing sign into the text "null" rather than null.
                request.sign = body.getString("sign") + "";
                App.getWXAPI().sendReq(request);
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }


    private void showAlipay(final String orderInfo) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes in Alipay, which is why this runs on a
                // worker thread and posts its result map instead of touching views.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message message = new Message();
                message.what = ALIPAY;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == ALIPAY) {
                // The map from payV2 is wrapped by PayResult to read its status fields.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                // resultStatus is the Alipay status string; only "9000" is treated as success
                // here.
                String resultStatus = payResult.getResultStatus();
                Log.e("TAG", "handleMessage: "+resultStatus );
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                } else {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Toast.makeText(ConfirmOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                }
                // The page closes after any Alipay result, success or not.
                finish();
            }

        }
    };
}
