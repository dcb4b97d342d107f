/*
 * Shows one product's detail page for the issuedNo passed in the intent. It first loads the
 * detail, builds a tab pager (three tabs, or four when salesType is "1" for a bidding item) and
 * sets the favourite icon. It also starts a Handler loop that, for bidding items, calls refresh
 * every refreshDelayTime milliseconds (default 3000, read from SPUtils). Each refresh updates
 * myBiddingStatus and changeObject, redraws the bid controls through checkBiddingStatus and posts
 * the result on EventBus. onPause stops the loop and onResume restarts it, while clicks cover
 * back, share, price stepping by jishu, bidding, favouriting and buying.
 */
package com.ixleza.zqsnews.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.PagerAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.BaseEventEntity;
import com.ixleza.zqsnews.entity.BidEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.fragment.goodsdetail.AppraiseFragment;
import com.ixleza.zqsnews.ui.fragment.goodsdetail.DetailFragment;
import com.ixleza.zqsnews.ui.fragment.goodsdetail.GoodsFragment;
import com.ixleza.zqsnews.ui.fragment.goodsdetail.PastSuccessFragment;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.ShowShareUtils;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.ixleza.zqsnews.utils.UserUtils;
import com.ixleza.zqsnews.widget.BanSeekBar;
import com.ixleza.zqsnews.widget.CenterDialog;
import com.ixleza.zqsnews.widget.NoScrollViewPager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 商品详情
 */

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.stl)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp)
    NoScrollViewPager viewPager;
    @BindView(R.id.header_rel)
    RelativeLayout headerRel;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_img1)
    ImageView backImg1;
    @BindView(R.id.share_img)
    ImageView shareImg;
    @BindView(R.id.share_img1)
    ImageView shareImg1;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.img_collection1)
    ImageView imgCollection1;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.ll_collection1)
    LinearLayout llCollection1;
    @BindView(R.id.tv_collection1)
    TextView tvCollection1;
    /**
     * Editable bid price; the plus and minus buttons step it by jishu, and bid sends its text as
     * the price.
     */
    @BindView(R.id.tv_price)
    EditText tv_price;
    @BindView(R.id.progressBar)
    BanSeekBar progressBar;
    @BindView(R.id.tv_bidJiShu)
    TextView tv_bidJiShu;
    @BindView(R.id.ll_bidOffer)
    LinearLayout ll_bidOffer;
    @BindView(R.id.ll_good)
    LinearLayout llGood;
    @BindView(R.id.rl_addOrMinus)
    RelativeLayout rl_addOrMinus;
    @BindView(R.id.tv_chujiazhong)
    TextView tv_chujiazhong;
    @BindView(R.id.bid_progress)
    LinearLayout bid_progress;
    @BindView(R.id.tv_buyNow)
    TextView tv_buyNow;

    /**
     * Full result of the first detail load. setBidButton reads the base, growth and unit counts
     * from it, and checkBiddingStatus reads issuedNo from it, so it must be set before either
     * runs.
     */
    private JSONObject jsonObject;

    private String goodId;
    private String issuedNo;
    /**
     * "1" selects the bidding layout and tabs. Built with + "", so a missing key becomes the text
     * "null" and falls into the non-bidding branch.
     */
    private String salesType;

    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles must match the fragments added in initFragment: three for ordinary goods, four
     * for bidding goods.
     */
    private final String[] mTitlesCommon = {
            "商品", "详情", "评价"
    };
    private final String[] mTitlesBids = {
            "商品", "详情", "评价", "往期成交"
    };

    private JSONObject jsonObject_share;

    private BidEntity.ResultBean bidGoodsDetail = null;
    /**
     * Status bar height plus 50dp, handed to the detail, appraise and past-result fragments.
     */
    private int titleHeight = 0;
    private boolean isRefreshNow = true;//是否正在刷新竞拍详情（根据页面是否可见状态切换）
    /**
     * Becomes true on the first pause. onResume uses it to tell a return to the page from the
     * first start, where the detail request starts the loop.
     */
    private boolean isStop = false;
    /**
     * Starts as the same object as jsonObject and is replaced by each successful refresh.
     * setBidProgress reads the bid counts from it.
     */
    private JSONObject changeObject;//最新的竞拍信息

    private String myBiddingStatus = "";//竞拍状态
    /**
     * Makes the price, step and unit get seeded only once, so later status changes do not
     * overwrite a price the user has edited.
     */
    private boolean isFirst = true;//首次设置竞拍按钮

    @Override
    public int intiLayout() {
        return R.layout.activity_detail;
    }

    @Override
    public void initView() {
        titleHeight = ScreenUtil.getStatusBarHeight(GoodsDetailActivity.this) + ScreenUtil.dip2px(GoodsDetailActivity.this, 50);
    }

    @Override
    public void setListen() {

    }

    @Override
    public void initData() {
        // issuedNo is used for the detail, refresh and bid requests and for the buy-now intent.
        issuedNo = getIntent().getStringExtra("issuedNo");
        getGoodDetail();
    }

    /**
     * 获取商品详情
     */
    private void getGoodDetail() {
        // Only code "0" is handled. Any exception inside the try leaves the page without tabs and
        // without the polling loop.
        Task.getApiService().getGoodDetail(issuedNo).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                try {
                    if ("0".equals(response.body().getCode())) {
                        // actionUrl is turned into a JSONObject and kept for the share dialog.
                        jsonObject_share = (JSONObject) JSON.toJSON(response.body().getResult().get("actionUrl"));
                        salesType = response.body().getResult().get("salesType") + "";
                        jsonObject = response.body().getResult();
                        // Aliasing changeObject to the first result lets setBidProgress work
                        // before any refresh has returned.
                        changeObject = response.body().getResult();
                        //判断是否是竞拍
                        if ("1".equals(salesType)) {
                            //查询状态信息
                            myBiddingStatus = jsonObject.getString("myBiddingStatus");
                            // jsonObject is assigned before this call, because checkBiddingStatus
                            // and setBidButton read it.
                            checkBiddingStatus(jsonObject);
                        }
                        if (jsonObject.containsKey("isFavorite")) {
                            setCollection(jsonObject.getBoolean("isFavorite"));
                        }
                        // After the tabs are built, the first poll message is queued with a delay.
                        // The stored value is turned into text and parsed as milliseconds.
                        initFragment(jsonObject);
                        //启动拍卖信息状态的刷新
                        mHandler.sendEmptyMessageDelayed(0, Long.parseLong(SPUtils.get(App.getContext(), "refreshDelayTime", "3000") + ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && isRefreshNow) {
                if ("1".equals(salesType)) {
                    refresh();
                }
            }
        }
    };

    /**
     * 进入竞拍过程中  定时刷新竞拍信息
     */
    private void refresh() {
        // A request is made only when the stored status is "20" and the user can bid or has bid.
        // In any other state the loop just reschedules itself without contacting the server.
        if ("20".equals(SPUtils.get(App.getContext(), "status", "00")) && ("0".equals(myBiddingStatus)
                || "1".equals(myBiddingStatus))) {
            Task.getApiService().refresh(issuedNo).enqueue(new MyCallback<BaseEntity>(this) {
                @Override
                protected void onSuccess(Response<BaseEntity> response) {
                    if ("0".equals(response.body().getCode())) {
                        changeObject = response.body().getResult();
                        // The field is updated before checkBiddingStatus, because its switch reads
                        // the field and not the argument.
                        myBiddingStatus = response.body().getResult().getString("myBiddingStatus");
                        //根据状态改变UI
                        checkBiddingStatus(response.body().getResult());
                        JSONObject result = response.body().getResult();
                        BaseEventEntity entity = new BaseEventEntity();
                        entity.setTitle("detail");
                        entity.setResult(result);
                        // The result is wrapped with the title "detail" so subscribers receiving
                        // BaseEventEntity can tell it from other events.
                        EventBus.getDefault().post(entity);
                        // The next poll is scheduled after a code "0" response or a failure. A
                        // non-zero code stops the loop until onResume restarts it.
                        mHandler.sendEmptyMessageDelayed(0, Long.parseLong(SPUtils.get(App.getContext(), "refreshDelayTime", "3000") + ""));
                    } else {
                        // For a non-zero code, the bare result object is posted instead of a
                        // BaseEventEntity.
                        JSONObject result = response.body().getResult();
                        EventBus.getDefault().post(result);
                    }

                }

                @Override
                protected void onFailure(Throwable t) {
                    mHandler.sendEmptyMessageDelayed(0, Long.parseLong(SPUtils.get(App.getContext(), "refreshDelayTime", "3000") + ""));
                }
            });
        } else {
            mHandler.sendEmptyMessageDelayed(0, Long.parseLong(SPUtils.get(App.getContext(), "refreshDelayTime", "3000") + ""));
        }

    }

    /**
     * 设置当前拍品已竞拍数量
     */
    private void setBidProgress() {
        //设置当前拍卖进度
        String myBiddingTotality = changeObject.getString("myBiddingTotality");
        // The counts come from the latest refresh or from the first detail load.
        String myBiddingCount = changeObject.getString("myBiddingCount");
        int currentBiddingProgress = 0;
        // A total of "0" skips the division and leaves the progress at 0.
        if (!"0".equals(myBiddingTotality)) {
            currentBiddingProgress = getProgress(myBiddingCount, myBiddingTotality);
        }
        // Worked example: a count of "3" and a total of "10" give 0.30, so the bar shows 30.
        progressBar.setProgress(currentBiddingProgress);

        // This hides the price stepper and the bid button and shows the progress bar with the
        // in-bidding label. It is the reverse of setBidButton.
        bid_progress.setVisibility(View.VISIBLE);
        rl_addOrMinus.setVisibility(View.GONE);
        tv_chujiazhong.setVisibility(View.VISIBLE);
        tv_bidJiShu.setVisibility(View.GONE);
    }

    /**
     * 获取二者百分比
     *
     * @param part  部分
     * @param total 总数
     * @return 百分比，出错时为0
     */
    private int getProgress(String part, String total) {
        double proportion = 0;
        try {
            // The division is rounded to two decimals with HALF_UP, so the result has 1% steps.
            // Null or non-numeric text throws here, which returns 0.
            proportion = Double.parseDouble((new BigDecimal(part).divide(new BigDecimal(total), 2, RoundingMode.HALF_UP)).toString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (int) (proportion * 100);
    }

    private void initFragment(JSONObject object) {
        // goodId is used by the detail, appraise and past-result fragments and by collectionGood.
        goodId = object.getString("goodsId");
        if (salesType.equals("1")) {
            ll_bidOffer.setVisibility(View.VISIBLE);
            llGood.setVisibility(View.GONE);
            // Both branches add the same first three fragments, and only bidding items get the
            // past-results tab. Each fragment receives the header and both back/share image pairs.
            mFragments.add(new GoodsFragment(object, headerRel, slidingTabLayout, backImg, shareImg, backImg1, shareImg1));
            mFragments.add(new DetailFragment(goodId, titleHeight, headerRel, slidingTabLayout, backImg, shareImg, backImg1, shareImg1));
            mFragments.add(new AppraiseFragment(goodId, titleHeight, headerRel, slidingTabLayout, backImg, shareImg, backImg1, shareImg1));
            mFragments.add(new PastSuccessFragment(goodId, titleHeight, headerRel, slidingTabLayout, backImg, shareImg, backImg1, shareImg1));
            PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), mFragments, mTitlesBids);

            viewPager.setAdapter(adapter);
            // A limit of 3 keeps every page of a four-tab pager alive, so a tab's state survives
            // switching.
            viewPager.setOffscreenPageLimit(3);
            slidingTabLayout.setViewPager(viewPager);
        } else {
            llGood.setVisibility(View.VISIBLE);
            ll_bidOffer.setVisibility(View.GONE);
            mFragments.add(new GoodsFragment(object, headerRel, slidingTabLayout, backImg, shareImg, backImg1, shareImg1));
            mFragments.add(new DetailFragment(goodId, titleHeight, headerRel, slidingTabLayout, backImg, shareImg, backImg1, shareImg1));
            mFragments.add(new AppraiseFragment(goodId, titleHeight, headerRel, slidingTabLayout, backImg, shareImg, backImg1, shareImg1));
            PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), mFragments, mTitlesCommon);

            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(3);
            slidingTabLayout.setViewPager(viewPager);
        }
    }

    /**
     * 设置收藏图标
     */
    private void setCollection(boolean isFavorite) {
        // Bidding items use the collection views in the bid bar, and ordinary goods use the "1"
        // variants in the goods bar, matching the visibility chosen in initFragment.
        if (salesType.equals("1")) {
            if (isFavorite) {
                imgCollection.setImageResource(R.drawable.detail_collect01);
                tvCollection.setText("取消收藏");
            } else {
                imgCollection.setImageResource(R.drawable.detail_collect);
                tvCollection.setText("收藏");
            }
        } else {
            if (isFavorite) {
                imgCollection1.setImageResource(R.drawable.detail_collect01);
                tvCollection1.setText("取消收藏");
            } else {
                imgCollection1.setImageResource(R.drawable.detail_collect);
                tvCollection1.setText("收藏");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.back_img, R.id.back_img1, R.id.back_ll, R.id.share_img, R.id.share_img1, R.id.iv_add, R.id.iv_minus, R.id.tv_bidJiShu, R.id.ll_collection, R.id.ll_collection1,
            R.id.tv_buyNow})
    public void onViewClicked(View view) {
        // Taps that ScreenUtil.isFastClick reports are ignored for every button handled here.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.back_img1:
            case R.id.back_ll:
                finish();
                break;
            case R.id.share_img://分享
            case R.id.share_img1:
                ShowShareUtils.showShareDialog(GoodsDetailActivity.this, getSupportFragmentManager(), jsonObject_share);
                break;
            case R.id.iv_add:
                // jishu is set only in setBidButton, so before that the step is 0. An emptied
                // field counts as 0.
                if (TextUtils.isEmpty(tv_price.getText())) {
                    tv_price.setText("0");
                }
                // Worked example: a price of 100 with a step of 10 becomes 110.
                tv_price.setText(Integer.parseInt(tv_price.getText().toString()) + jishu + "");
                break;
            case R.id.iv_minus:
                // The price can go down only while it stays at or above 0; for example 5 with a
                // step of 10 is refused. An emptied field counts as 0.
                if (TextUtils.isEmpty(tv_price.getText())) {
                    tv_price.setText("0");
                }
                if (Integer.parseInt(tv_price.getText().toString()) >= jishu) {
                    tv_price.setText(Integer.parseInt(tv_price.getText().toString()) - jishu + "");
                } else {
                    ToastUtil.showShort(App.getContext(),"不能再减了，亲！");
                }
                break;
            case R.id.tv_bidJiShu://出价
                // A bid is allowed when the stored status is "10", or when it is "20" and the user
                // has not yet bid (myBiddingStatus "0"). A missing status defaults to "00", which
                // blocks bidding.
                String status = SPUtils.get(App.getContext(), "status", "00") + "";
                if (("20".equals(status) && "0".equals(myBiddingStatus))
                        || "10".equals(status)) {
                    bid();
                } else {
                    ToastUtil.showShort(GoodsDetailActivity.this, "此时无法参与竞拍！");
                }
                break;
            case R.id.ll_collection://收藏/取消收藏
            case R.id.ll_collection1:
                collectionGood();
                break;
            case R.id.tv_buyNow://立即购买
                // Users who are not logged in are sent to the login screen instead of the order
                // confirmation.
                if(UserUtils.checkLogin()){
                    startActivity(new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class).
                            putExtra("my_type", "good").putExtra("Id", issuedNo).putExtra("salesType", salesType));
                }else {
                    startActivity(new Intent(GoodsDetailActivity.this, LoginAndRegisterActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 竞拍
     */
    private void bid() {
        String price = tv_price.getText().toString();
        // Only empty and negative prices are rejected; a price of zero is still sent.
        if (TextUtils.isEmpty(price) || Integer.parseInt(price) < 0) {
            ToastUtil.showShort(App.getContext(),"竞拍基数得大于零！");
            return;
        }
        // Code "0" switches to the progress view. "999" opens the insufficient-balance dialog with
        // the result's message, "1" toasts the top-level message, and any other code is ignored.
        Task.getApiService().bid(issuedNo, price).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                String code = response.body().getCode();
                if ("0".equals(code)) {
                    // The progress shown is the one in changeObject, so it reflects the last
                    // refresh until the next poll updates it.
                    setBidProgress();
                } else if ("999".equals(code)) {
                    String message = response.body().getResult().get("message") + "";
                    showPrompt("余额不足", message);
                } else if ("1".equals(code)) {
                    String message = response.body().getMessage();
                    ToastUtil.showShort(GoodsDetailActivity.this, message);
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 【余额不足】弹框提示
     */
    private void showPrompt(String title, String content) {
        new CenterDialog(R.layout.bid_promapt, GoodsDetailActivity.this)
                .showPrompt(title, content);
    }

    /**
     * 收藏和取消收藏商品
     */
    private void collectionGood() {
        // The token is read from SPUtils, and an empty string is sent when none is stored.
        String token = SPUtils.get(App.getContext(), "token", "") + "";
        Task.getApiService().collectionGood(token, goodId).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                if ("0".equals(response.body().getCode())) {
                    if (salesType.equals("1")) {
                        // The server toggles the favourite. The new state is inferred only from
                        // the message text, and any message other than "收藏成功" is shown as not
                        // collected.
                        if ("收藏成功".equals(response.body().getResult().get("message"))) {
                            imgCollection.setImageResource(R.drawable.detail_collect01);
                            tvCollection.setText("取消收藏");
                        } else {
                            imgCollection.setImageResource(R.drawable.detail_collect);
                            tvCollection.setText("收藏");
                        }
                    } else {
                        if ("收藏成功".equals(response.body().getResult().get("message"))) {
                            imgCollection1.setImageResource(R.drawable.detail_collect01);
                            tvCollection1.setText("取消收藏");
                        } else {
                            imgCollection1.setImageResource(R.drawable.detail_collect);
                            tvCollection1.setText("收藏");
                        }
                    }

                    ToastUtil.showShort(App.getContext(), response.body().getResult().getString("message"));
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing isRefreshNow also makes the handler drop a reschedule from a refresh request
        // that completes after the pause. removeMessages clears the message already queued.
        isRefreshNow = false;
        isStop = true;
        mHandler.removeMessages(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRefreshNow = true;
        // On the first resume isStop is still false, and the detail request starts the loop.
        // Skipping here keeps two loops from running.
        if (isStop) {
            mHandler.sendEmptyMessageDelayed(0, Long.parseLong(SPUtils.get(App.getContext(), "refreshDelayTime", "3000") + ""));
        }
    }


    /*====================================================【处理轮训查询竞拍信息的方法】===============================================================*/

    /**
     * 根据返回状态更改UI
     */

    private void checkBiddingStatus(JSONObject object) {
        //检测信息
        String myBiddingMessage = "";
        // The message stays empty when the key is absent, and the result dialogs then show it
        // empty.
        if (object.containsKey("myBiddingMessage")) {
            myBiddingMessage = object.getString("myBiddingMessage");
        }
        // The switch reads the field, which callers must set first. Unknown values change nothing,
        // and a null value throws NullPointerException.
        switch (myBiddingStatus) {
            case "-1"://未拍中
                setBidButton();
                // Losing ("-1") or winning ("2") stops the polling and opens a result dialog. The
                // lost dialog gets the first detail's issuedNo, and the won dialog gets the order
                // id from the latest result.
                isRefreshNow = false;
                new CenterDialog(R.layout.bid_fail_layout, GoodsDetailActivity.this)
                        .showPrompt_fail("幸运儿已产生", myBiddingMessage, jsonObject.getString("issuedNo"));
                break;
            case "0"://可出价
                setBidButton();
                break;
            case "1"://已出价，显示进度
                setBidProgress();
                break;
            case "2"://已拍中
                setBidButton();
                isRefreshNow = false;
                new CenterDialog(R.layout.bid_success_layout, GoodsDetailActivity.this)
                        .showPrompt_success("恭喜你拍中", myBiddingMessage, object.getString("myBiddingOrderId"), salesType);
                break;
            default:

                break;
        }
    }

    /**
     * Step for the plus and minus buttons, parsed from biddingGrowthCount. It stays 0 until
     * setBidButton first runs.
     */
    private int jishu;

    /**
     * 设置竞拍按钮
     */
    @SuppressLint("SetTextI18n")
    private void setBidButton() {
        if (isFirst) {
            isFirst = false;
            // The step, the starting price (biddingBaseCount) and the unit label shown on the bid
            // button all come from the first detail.
            jishu = Integer.parseInt(jsonObject.getString("biddingGrowthCount"));
            tv_price.setText(jsonObject.getString("biddingBaseCount"));
            tv_bidJiShu.setText(jsonObject.getString("biddingUnit") + "拍币/次");
        }
        // Shows the price stepper and the bid button and hides the progress, which is the reverse
        // of setBidProgress.
        bid_progress.setVisibility(View.GONE);
        rl_addOrMinus.setVisibility(View.VISIBLE);
        tv_chujiazhong.setVisibility(View.GONE);
        tv_bidJiShu.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitleBarColor() {
    }
}
