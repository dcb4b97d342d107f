/*
 * Runs the withdrawal screen: it shows the cached balance, offers a grid of fixed amounts and
 * submits the chosen one. initData reads the balance in fen from SPUtils and shows it in yuan,
 * then starts two requests. The first fills the shared list and sets moneySelected to the first
 * option. The second may pop up a notice. A tap on the withdraw button needs an amount to be
 * chosen, then a balance at least that large, then a cached authStatus of "1" or "2" before
 * toWithDraw posts the amount. The replies to the two requests can arrive in either order.
 */
package com.ixleza.zqsnews.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.WithDrawNowAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.customprovider.GridItemDecoration;
import com.ixleza.zqsnews.entity.DepositBo;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.WDEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.CopyUtils;
import com.ixleza.zqsnews.utils.FTYUtils;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.widget.CenterDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WithDrawNowActivity extends BaseActivity {

    @BindView(R.id.iv_title_right)
    ImageView iv_title_right;//顶部标题右侧视图
    @BindView(R.id.tv_wcService)
    TextView tv_wcService;
    @BindView(R.id.tv_money)
    TextView tv_money;//可提现余额

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<WDEntity> list = new ArrayList<>();
    private WithDrawNowAdapter withDrawNowAdapter;
    /**
     * The chosen amount in yuan, as text. getWithDrawMoney sets it to the first option, and both
     * onViewClicked and toWithDraw read it. It is static, so a value from an earlier visit to this
     * screen stays until a new list arrives.
     */
    public static String moneySelected;
    /**
     * The balance in fen, read once in initData and not refreshed after a withdrawal is submitted.
     */
    private String balance;
    @OnClick({R.id.rel_1,R.id.tv_copy,R.id.tv_withDrawNow})
    public void onViewClicked(View v){
        if (ScreenUtil.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.rel_1:
                NewsToastUtils.showToast(App.getContext(),"已经绑定微信！");
                break;
            case R.id.tv_copy:
                // Copies the same configured "wechat" value that initData shows in tv_wcService.
                CopyUtils.copyText(WithDrawNowActivity.this,AppConfig.getInstance(App.getContext()).get("wechat"));
                break;
            case R.id.tv_withDrawNow:
                // balance is kept in fen and converted to yuan before comparing with
                // moneySelected. For example, "1050" fen gives 10.50 yuan, which is less than a
                // choice of "20", so the prompt is shown. A tap before any amount list has
                // arrived (moneySelected still null) does nothing.
                if (moneySelected == null) {
                    break;
                }
                if (Double.parseDouble(FTYUtils.fenToYuan(balance))<Double.parseDouble(moneySelected)){
                    new CenterDialog(R.layout.item_promat_withdraw,WithDrawNowActivity.this).showCheckWithDrawPrompt("可提现余额小于当前提现金额！");
                }else {
                    int authStatus = -1;
                    // The stored value is turned into text with "" + before matching, so any
                    // stored type is compared as a string; anything other than "0", "1" or "2"
                    // leaves authStatus at -1.
                    switch ("" + SPUtils.get(App.getContext(),"authStatus","")){
                        case "0":
                            authStatus = 0;
                            break;
                        case "1":
                            authStatus = 1;
                            break;
                        case "2":
                            authStatus = 2;
                            break;
                    }
                    // Status 0 and any unmatched value both lead to the verification prompt; only
                    // 1 and 2 submit the withdrawal.
                    switch (authStatus){
                        case 0:
                            //未实名认证
                            new CenterDialog(R.layout.prompt_dialog,WithDrawNowActivity.this).showPromptRZ("前去实名认证？");
                            break;
                        case 1:
                            toWithDraw();
                            break;
                        case 2:
                            toWithDraw();
                            break;
                        default:
                            //未实名认证
                            new CenterDialog(R.layout.prompt_dialog,WithDrawNowActivity.this).showPromptRZ("前去实名认证？");
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_withdrawal_now;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setTitleBarColor() {
        iv_title_right.setVisibility(View.GONE);
        new TitleBuilder(this).setTitleText("立即提现")
                .setLeftIcoListening(
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // The "" + prefix turns whatever SPUtils returns into a String; this value feeds both the
        // displayed amount and the comparison on the withdraw tap.
        balance = ""+SPUtils.get(App.getContext(),"balance","");
        tv_wcService.setText(AppConfig.getInstance(App.getContext()).get("wechat"));
        tv_money.setText(FTYUtils.fenToYuan(balance));
        String code = ""+SPUtils.get(App.getContext(),"depositNum","");
        String isFirst = ""+SPUtils.get(App.getContext(),"isFirstDeposit","");

        // The adapter is handed the same list instance that getWithDrawMoney later clears and
        // refills before calling notifyDataSetChanged.
        withDrawNowAdapter = new WithDrawNowAdapter(list,this);
        // Three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        recyclerView.setLayoutManager(gridLayoutManager);
        GridItemDecoration verticalItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setVerticalSpan(R.dimen.common_vew_raw_padding)
                .setColorResource(R.color.whiteffffff)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(verticalItemDecoration);

        recyclerView.setAdapter(withDrawNowAdapter);

        // Both requests are started together and nothing orders their replies.
        getWithDrawMoney();
        checkIsTell();
    }
    /**
     * @Description 查询提现提示，需要时弹出提示框
     */
    private void checkIsTell() {
        String userId = ""+SPUtils.get(App.getContext(),"userId","");
        Task.getApiService().checkIsTell(userId).enqueue(new MyCallback<NewsBaseEntity>(WithDrawNowActivity.this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // Only code "1" shows the notice, using the server's message; any other code is
                // ignored without a prompt.
                if ("1".equals(response.body().getCode())){
                    new CenterDialog(R.layout.item_promat_withdraw,WithDrawNowActivity.this).showCheckWithDrawPrompt(response.body().getMsg());

                }
            }

            @Override
            protected void onFailure(Throwable t) {
                NewsToastUtils.showToast(App.getContext(),"请求失败！");
            }
        });
    }
    /**
     * @Description 立即提现
     */
    private void toWithDraw() {
        // Every path through the callback below dismisses this loading dialog, including the
        // exception path and a failed request.
        final Dialog dialog = new CenterDialog(R.layout.loading_layout,WithDrawNowActivity.this).showLoad("正在提交审核...");
        DepositBo params = new DepositBo();
        // The text amount is sent as a double; for example, "20" is sent as 20.0.
        params.setMoney(Double.parseDouble(moneySelected));
        Task.getApiService().toWithDraw(params).enqueue(new MyCallback<NewsBaseEntity>(WithDrawNowActivity.this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // If reading the reply throws, the stack trace is printed and only the loading
                // dialog is closed, with no message to the user.
                try {
                    // Code "1" shows the result through showWithDrawPrompt; any other code shows
                    // the server's message through showCheckWithDrawPrompt.
                    if ("1".equals(response.body().getCode())){
                        dialog.dismiss();
                        new CenterDialog(R.layout.item_promat_withdraw,WithDrawNowActivity.this).showWithDrawPrompt(response.body().getMsg());
                    }else {
                        dialog.dismiss();
                        new CenterDialog(R.layout.item_promat_withdraw,WithDrawNowActivity.this).showCheckWithDrawPrompt(response.body().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                dialog.dismiss();
                NewsToastUtils.showToast(WithDrawNowActivity.this,"请求失败！");
            }
        });
    }

    /**
     * @Description 可提现金额
     */
    private void getWithDrawMoney() {
        String userId = ""+SPUtils.get(App.getContext(),"userId","");
        Task.getApiService().getWithDrawMoney(userId).enqueue(new MyCallback<NewsBaseEntity>(WithDrawNowActivity.this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                if ("1".equals(response.body().getCode())){
                    // getData() is written out with fastjson and parsed back as an array, so each
                    // option can be read by key as a JSONObject.
                    JSONArray response_arr = JSONArray.parseArray(JSONObject.toJSONString(response.body().getData()));
                    list.clear();
                    for (int i = 0;i<response_arr.size();i++){
                        if (i == 0){
                            // The first option becomes the default choice; an empty array leaves
                            // moneySelected unchanged.
                            moneySelected = response_arr.getJSONObject(i).getString("money");
                        }
                        WDEntity wdEntity = new WDEntity();
                        wdEntity.setMoney(response_arr.getJSONObject(i).getString("money"));
                        list.add(wdEntity);
                    }
                    withDrawNowAdapter.notifyDataSetChanged();
                }
            }

            // A failed request leaves the list and moneySelected as they were.
            @Override
            protected void onFailure(Throwable t) {
            }
        });
    }

    @Override
    public void setListen() {

    }
}
