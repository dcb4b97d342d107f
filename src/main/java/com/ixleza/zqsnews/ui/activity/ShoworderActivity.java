/*
 * Shows one order read-only: initData takes orderId from the intent and requests it with
 * oredrInit, and on a code "0" reply showOrder fills name, image, two price rows labelled by
 * orderType, the paid amount and the address block. Views come from initView, which must run
 * before the reply arrives since showOrder writes to them directly. Any other code shows the
 * server message as a toast, and a network failure shows a fixed toast.
 */
package com.ixleza.zqsnews.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import retrofit2.Response;

/**
 * 已完成订单（我的订单里状态 "30" 的"晒单"按钮打开，extra "orderId"）：用 oredrInit 取这一单，
 * 只读显示商品名、图片、价格和收货地址，价格行的含义与 ConfirmOrderActivity 相同。
 * 没有生成的 _ViewBinding，控件在 initView 里查找。
 */
public class ShoworderActivity extends BaseActivity {

    /**
     * Filled by findViewById in initView; null until then.
     */
    TextView     tvName;
    ImageView    img;
    TextView     tv_shichangjia;
    TextView     tv_putong;
    TextView     tv_chengjiaojia;
    TextView     tv_shijizhifu;
    View         ll_address;
    TextView     tv_goodsPeople;
    TextView     tv_goodsAccount;

    @Override
    public int intiLayout() {
        return R.layout.activity_showorder;
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    public void setTitleBarColor() {
        new TitleBuilder(this).setTitleText("订单详情").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // Each lookup returns null if the layout lacks the id, and showOrder would then fail
        // inside the callback's try block.
        tvName = findViewById(R.id.tv_name);
        img = findViewById(R.id.img);
        tv_shichangjia = findViewById(R.id.tv_shichangjia);
        tv_putong = findViewById(R.id.tv_putong);
        tv_chengjiaojia = findViewById(R.id.tv_chengjiaojia);
        tv_shijizhifu = findViewById(R.id.tv_shijizhifu);
        ll_address = findViewById(R.id.ll_address);
        tv_goodsPeople = findViewById(R.id.tv_goodsPeople);
        tv_goodsAccount = findViewById(R.id.tv_goodsAccount);
    }

    @Override
    public void setListen() {

    }

    @Override
    public void initData() {
        // A missing extra gives null, which is still passed to oredrInit.
        String orderId = getIntent().getStringExtra("orderId");
        // 订单列表只传了 orderId；销售类型由服务器按订单返回（orderType）。
        Task.getApiService().oredrInit(orderId, "").enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                // Any exception while reading the reply, such as a null body or result, is only
                // printed, leaving the views as laid out.
                try {
                    if ("0".equals(response.body().getCode())) {
                        showOrder(response.body().getResult());
                    } else {
                        ToastUtil.showShort(App.getContext(), response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                ToastUtil.showShort(App.getContext(), "订单获取失败！");
            }
        });
    }

    private void showOrder(JSONObject result) {
        tvName.setText(result.getString("goodsTitle"));
        String image = result.getString("previewImage");
        // Without a previewImage the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(image)) {
            Picasso.with(App.getContext()).load(image).into(img);
        }
        // Example: orderType "3" with discountPrice 99 and biddingCurrency 500 labels the row
        // 幸运豆：, shows ￥99 on the upper price and ￥500 on the lower one; any type other than "0" or
        // "3", including a missing one, takes the originalPrice and biddingPrice branch.
        String orderType = result.getString("orderType");
        // "0" 购物币，"3" 幸运豆，其它为普通成交价（与 ConfirmOrderActivity.setCenterPreview 一致）。
        if ("0".equals(orderType)) {
            tv_putong.setText("购物币：");
            tv_shichangjia.setText("￥" + result.get("discountPrice"));
            tv_chengjiaojia.setText("￥" + result.get("shoppingCurrency"));
        } else if ("3".equals(orderType)) {
            tv_putong.setText("幸运豆：");
            tv_shichangjia.setText("￥" + result.get("discountPrice"));
            tv_chengjiaojia.setText("￥" + result.get("biddingCurrency"));
        } else {
            tv_putong.setText("成交价：");
            tv_shichangjia.setText("￥" + result.get("originalPrice"));
            tv_chengjiaojia.setText("￥" + result.get("biddingPrice"));
        }
        // The paid amount is shown the same way for every order type.
        tv_shijizhifu.setText("￥" + result.get("paymentAmount"));
        // An order without defaultAddress hides the whole address block rather than showing empty
        // lines.
        JSONObject address = result.getJSONObject("defaultAddress");
        if (address != null) {
            ll_address.setVisibility(View.VISIBLE);
            // Receiver and mobile are joined with one space on a single line.
            tv_goodsPeople.setText("收货人：" + address.getString("receiver") + " " + address.getString("mobile"));
            tv_goodsAccount.setText("收货地址：" + address.getString("address"));
        } else {
            ll_address.setVisibility(View.GONE);
        }
    }
}
