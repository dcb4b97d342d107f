/*
 * Shows one goods item's detail page: a banner, prices, title and description, then a WebView
 * loaded with the item's details URL. The item JSON passed to the constructor is read on first
 * visibility and routed by salesType to either the auction layout (bid records, rules, countdown)
 * or the fixed-price layout; both fill the page once, guarded by isFirst. Pushed EventBus events
 * titled "detail" then refresh the auction countdown, current price and record list. Scrolling
 * fades header views that belong to the host, and the last offset is kept so the header can be
 * restored when the page becomes visible again. onCreateView must run first, because both fill
 * paths need the views found by initView and the WebView set up by setWebView.
 */
package com.ixleza.zqsnews.ui.fragment.goodsdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.DetailsBisRecordAdapter;
import com.ixleza.zqsnews.base.ViewPagerFragment;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.BaseEventEntity;
import com.ixleza.zqsnews.entity.BidRecordEntity;
import com.ixleza.zqsnews.imageLoader.GlideImageLoader;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.activity.BidRecordActivity;
import com.ixleza.zqsnews.utils.FormattedDataUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.SimpleCountDownTimer;
import com.ixleza.zqsnews.widget.DetailWebView;
import com.ixleza.zqsnews.widget.MyScrollView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * @description：竞拍商品详情页面Fragment
 */

@SuppressLint("ValidFragment")
public class GoodsFragment extends ViewPagerFragment {

    /**
     * Root view inflated in onCreateView; every findViewById lookup in initView and setWebView
     * goes through it, so they can only run after inflation.
     */
    private View view;
    //Banner轮播图
    private Banner banner;
    /**
     * Created only by initData on the auction branch; setRecordList clears and refills this same
     * instance, so record rows can only be shown after that branch has run.
     */
    private List<BidRecordEntity> list;

    //布局
    private TextView tv_nowMoney,
            tv_oldMoney, tv_goodName, tv_goodDetail, tv_lastTime, tv_more,
            tv_openBid, //起拍价
            tv_openBidOne, //最小拍幣
            tv_addPrice, //加价
            tv_bidLast, //最小拍幣時長
            tv_chajia, //是否可补差价
            tv_tuibi;//退币比例
    private View v_line;
    private LinearLayout ll_money, ll_lastTime;
    private RelativeLayout rl_bid1;
    private LinearLayout ll_bid2;

    private RecyclerView recyclerView;
    /**
     * Last vertical scroll offset from the scroll listener, reapplied by onUserVisible so the
     * header matches the scroll position when this page is shown again.
     */
    private int currentY = 0;
    private MyScrollView scrollView;

    /**
     * Item JSON from the constructor; it supplies salesType and issuedNo, while the fill methods
     * take a parameter of the same name that shadows it.
     */
    private JSONObject object;
    //广告下方TabLayout
    private SlidingTabLayout slidingTabLayout;
    /**
     * These header views belong to the host; this fragment only changes their background alpha,
     * image alpha and visibility.
     */
    private RelativeLayout headerRel, titleBar, iconBar;
    private ImageView backImg, shareImg, shareImgSolid, backImgSolid;
    private TextView tv_bid_title;

    /*****
     * Wenview
     */
    private DetailWebView webView;
    /**
     * Cleared by setViewData or setBidViewData just before loading the URL, so any later call to
     * either skips its fill block.
     */
    private boolean isFirst = true;
    /*****
     * 倒计时
     */
    private SimpleCountDownTimer simpleCountDownTimer;
    /**
     * Created lazily by the first setRecordList call and reused afterwards so the RecyclerView
     * keeps one adapter.
     */
    private DetailsBisRecordAdapter detailsBisRecordAdapter = null;

    /**
     * headerRel must already contain rl_titlebar and rl_iconbar; both are looked up once here and
     * toggled later by setTitleBarStatus.
     */
    public GoodsFragment(JSONObject object, RelativeLayout headerRel, SlidingTabLayout slidingTabLayout,
                         ImageView backImg, ImageView shareImg, ImageView backImgSolid, ImageView shareImgSolid) {
        this.object = object;
        this.headerRel = headerRel;
        this.titleBar = headerRel.findViewById(R.id.rl_titlebar);
        this.iconBar = headerRel.findViewById(R.id.rl_iconbar);
        this.slidingTabLayout = slidingTabLayout;
        this.backImg = backImg;
        this.shareImg = shareImg;
        this.shareImgSolid = shareImgSolid;
        this.backImgSolid = backImgSolid;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and not attached; the fragment framework attaches the
        // returned view itself.
        view = inflater.inflate(R.layout.fragment_good, null);
        // Registration here is paired with the unregister call in onDestroy; a view made again
        // before onDestroy finds it already registered. Events are delivered on the main thread
        // to onEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before setWebView returns the view, since onFirstUserVisible later
        // uses both the text views and webView.
        initView();
        setWebView();
        return view;
    }

    /***************************************************************************
     * 初始化控件
     ***************************************************************************/

    private void initView() {

        scrollView = view.findViewById(R.id.scrollView);
        banner = view.findViewById(R.id.banner);

        tv_nowMoney = view.findViewById(R.id.tv_nowMoney);
        //原价
        tv_oldMoney = view.findViewById(R.id.tv_oldMoney);
        ll_lastTime = view.findViewById(R.id.ll_lastTime);
        v_line = view.findViewById(R.id.v_line);
        tv_goodName = view.findViewById(R.id.tv_goodName);
        tv_goodDetail = view.findViewById(R.id.tv_goodDetail);
        rl_bid1 = view.findViewById(R.id.rl_bid1);
        ll_bid2 = view.findViewById(R.id.ll_bid2);
        tv_lastTime = view.findViewById(R.id.tv_lastTime);
        tv_more = view.findViewById(R.id.tv_more);
        tv_openBid = view.findViewById(R.id.tv_openBid);
        tv_openBidOne = view.findViewById(R.id.tv_openBidOne);
        tv_addPrice = view.findViewById(R.id.tv_addPrice);
        tv_bidLast = view.findViewById(R.id.tv_bidLast);
        tv_chajia = view.findViewById(R.id.tv_chajia);
        tv_tuibi = view.findViewById(R.id.tv_tuibi);
        tv_bid_title = view.findViewById(R.id.tv_bid_title);

        ll_money = view.findViewById(R.id.ll_money);
        //跳转至竞拍记录
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // issuedNo from the constructor's item is the only extra the record screen
                // receives.
                startActivity(new Intent(getActivity(), BidRecordActivity.class).putExtra("issuedNo", object.getString("issuedNo")));
            }
        });
        // A second click target opens the same record screen with the same extra.
        view.findViewById(R.id.vv_onclick).setOnClickListener(listener -> {
            startActivity(new Intent(getActivity(), BidRecordActivity.class).putExtra("issuedNo", object.getString("issuedNo")));
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // Nested scrolling is turned off so the list moves with the outer MyScrollView instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /***************************************************************************
     * 初始化页面数据
     ***************************************************************************/
    @Override
    protected void onFirstUserVisible() {
        // After filling the page, the header is reset to the same fully transparent state
        // setTitleBarStatus uses for a zero offset.
        initData();
        headerRel.getBackground().setAlpha(0);
        titleBar.setVisibility(View.GONE);
        iconBar.setVisibility(View.VISIBLE);
    }


    private void initData() {
        // Only the string "1" selects the auction layout; any other value, including a missing
        // salesType, takes the fixed-price path.
        if ("1".equals(object.getString("salesType"))) {
            // A fresh list is needed before setBidViewData, because its record step clears and
            // refills this list.
            list = new ArrayList<>();
            setBidViewData(object);
        } else {
            setViewData(object);
        }
    }

    @Override
    protected void onUserVisible() {
        // Reapplies the header state for the stored offset instead of resetting it, unlike
        // onFirstUserVisible.
        setTitleBarStatus(currentY);

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * *****************************************************************************
     * 获取拍卖商品详情页面数据
     * ****************************************************************************
     */
    private void getGoodDetail() {
        // Requests detail by issuedNo; a body code of "0" counts as success and is routed by the
        // constructor item's salesType, not the response's. Because both fill methods check
        // isFirst, a reply after the first fill only re-runs the auction method's visibility
        // lines. Exceptions such as a null body are printed, and onFailure does nothing.
        Task.getApiService().getGoodDetail(object.getString("issuedNo")).enqueue(new MyCallback<BaseEntity>(getActivity()) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                try {
                    if ("0".equals(response.body().getCode())) {
                        if ("1".equals(object.getString("salesType"))) {
                            setBidViewData(response.body().getResult());
                        } else {
                            setViewData(response.body().getResult());
                        }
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

    //加载轮播图

    private void initBanner(List<String> image) {
        //设置banner样式
        banner.setBannerStyle(2);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(image);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播，默认为true
        banner.isAutoPlay(false);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(5);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // The 5000 ms delay set above is the interval between slides whenever autoplay runs.
        banner.startAutoPlay();
    }

    //设置一口价商品视图数据
    @SuppressLint("SetTextI18n")
    private void setViewData(JSONObject object) {
        // Only the first call fills the view; later calls are no-ops.
        if (isFirst) {
            //辗转赋值轮播图图片地址
            List<String> banners = new ArrayList<>();
            // carouselImage holds comma-separated image URLs, so "a.jpg,b.jpg" gives two banner
            // pages.
            Collections.addAll(banners, object.getString("carouselImage").split(","));
            initBanner(banners);
            ///处理原价数据
            String originalPrice = object.getString("originalPrice");
            // The price is split on a literal dot: "0.00" gives ["0","00"] and hides the old
            // price, "0.0" gives ["0","0"] and keeps it visible, and "12.50" keeps it visible.
            String[] priceParts = originalPrice.trim().split("\\.");
                    /*
                      hide the original price when it is 0
                     */
            if (priceParts.length == 2) {
                if ("0".equals(priceParts[0]) && "00".equals(priceParts[1])) {
                    tv_oldMoney.setVisibility(View.INVISIBLE);

                } else {
                    tv_oldMoney.setVisibility(View.VISIBLE);
                }
            } else {
                // With no dot, only exactly "0" hides the old price; other single-part values and
                // strings with more than one dot leave the visibility from the layout unchanged.
                if (priceParts.length == 1) {
                    if ("0".equals(originalPrice)) {
                        tv_oldMoney.setVisibility(View.INVISIBLE);
                    }
                }


            }
            //隐藏竞拍所需要用的控件
            v_line.setVisibility(View.GONE);
            // For fixed-price items the discounted price is the one shown as current.
            tv_nowMoney.setText(object.getString("discountPrice"));
            tv_oldMoney.setText("￥" + object.getString("originalPrice"));
            //设置原价正中有横线
            tv_oldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_goodName.setText(object.getString("title"));
            tv_goodDetail.setText(object.getString("description"));
            //加载商品详情webView
            String url = object.getString("details");
            // The details URL is stored through SPUtils under "detail_url" before it is loaded.
            SPUtils.put(App.getContext(), "detail_url", url);
            // Cleared before loadUrl so a repeat call cannot reload or re-fill the page.
            isFirst = false;
            webView.loadUrl(url);
        }
    }
    /***************************************************************************
     * 处理拍卖页面推送数据
     ***************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(BaseEventEntity entity) {
        try {
            // Events with any other title are ignored.
            if ("detail".equals(entity.getTitle())) {

                //处理推送内容，biddingRecodeList竞拍记录列表,goods竞拍商品信息
                JSONObject result = entity.getResult();
                if (result.containsKey("goods")) {
                    // JSON.toJSON converts the goods value into fastjson form, whether it arrived
                    // as a map or a bean; the cast expects an object.
                    JSONObject goods = (JSONObject) JSON.toJSON(result.get("goods"));
                    // A missing biddingCountdown restarts the timer from 0; a non-numeric value
                    // throws, and the catch below skips the rest of this event.
                    long biddingCountdown = goods.containsKey("biddingCountdown") ?
                            Long.parseLong(goods.getString("biddingCountdown")) : 0;
                    // The previous timer is stopped before a new one is made for the same
                    // TextView; this needs setBidViewData to have created a timer, otherwise the
                    // call throws and the rest of the event is skipped.
                    simpleCountDownTimer.cancel();
                    simpleCountDownTimer = null;
                    simpleCountDownTimer = new SimpleCountDownTimer(biddingCountdown, tv_lastTime);
                    simpleCountDownTimer.start();
                    String price = goods.getString("biddingPrice");
                    // Texts are compared as strings, so the zoom animation plays only when the
                    // shown text changes; "12.30" against "12.3" still counts as a change.
                    if (!price.equals(tv_nowMoney.getText().toString())) {
                        tv_nowMoney.setText(price);
                        ScaleAnimation scaleAnim = (ScaleAnimation) AnimationUtils.loadAnimation(App.getContext(), R.anim.zoom_scale);
                        ll_money.startAnimation(scaleAnim);
                    }
                    // The hint line is rebuilt from biddingPrice on every goods update, even when
                    // the price is unchanged.
                    tv_bid_title.setText("如无人出价，将以" + goods.getString("biddingPrice") + "价格获得该商品");
                }
                // Records are handled whether or not goods was present; a missing list makes
                // size() throw, and the catch below ends the event.
                JSONArray biddingRecodeList = result.getJSONArray("biddingRecodeList");
                if (biddingRecodeList.size() == 0) {
                    rl_bid1.setVisibility(View.GONE);
                } else {
                    rl_bid1.setVisibility(View.VISIBLE);
                    setRecordList(biddingRecodeList);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps at most the first three records (indices 0, 1 and 2); for five records the loop still
     * walks all five but adds three rows. Each entry is re-parsed from its string form, and the
     * nickname and city go into the entity's phone and address fields. The money text gets a "￥"
     * prefix.
     */
    private void setRecordList(JSONArray biddingRecodeList) {
        List<BidRecordEntity> records = new ArrayList<>();

        for (int i = 0; i < biddingRecodeList.size(); i++) {
            if (i <= 2) {
                BidRecordEntity entity = new BidRecordEntity();
                JSONObject object = JSON.parseObject(biddingRecodeList.getString(i));
                entity.setUrl(object.getString("userAvatar"));
                entity.setPhone(object.getString("userNickname"));
                entity.setStatus(object.getString("biddingStatus"));
                entity.setAddress(object.getString("userCity"));
                entity.setMoney("￥" + object.getString("biddingPrice"));
                records.add(entity);
            }
        }
        // The list is cleared and refilled in place because the adapter holds this same list
        // instance.
        list.clear();
        list.addAll(records);
        // The first call creates and attaches the adapter; later calls only notify it of the new
        // contents.
        if (detailsBisRecordAdapter == null) {
            detailsBisRecordAdapter = new DetailsBisRecordAdapter(getActivity(), list);
            recyclerView.setAdapter(detailsBisRecordAdapter);
        } else {
            detailsBisRecordAdapter.notifyDataSetChanged();
        }


    }

    //设置竞拍商品浏览器及相关数据
    @SuppressLint("SetTextI18n")
    private void setBidViewData(JSONObject object) {
        // These visibility lines run on every call, before the isFirst check.
        ll_lastTime.setVisibility(View.VISIBLE);
        v_line.setVisibility(View.VISIBLE);
        v_line.setBackgroundColor(Color.WHITE);
        if (isFirst) {
            // Unlike onEvent, a missing record array is tolerated here and simply hides the record
            // block.
            JSONArray biddingRecodeList = object.getJSONArray("biddingRecodeList");
            if (biddingRecodeList == null || biddingRecodeList.size() == 0) {
                rl_bid1.setVisibility(View.GONE);
            } else {
                rl_bid1.setVisibility(View.VISIBLE);
                setRecordList(biddingRecodeList);
            }
            //辗转赋值轮播图图片地址
            List<String> banners = new ArrayList<>();
            Collections.addAll(banners, object.getString("carouselImage").split(","));
            initBanner(banners);
            // The last bid price shown here is the text that onEvent later compares incoming
            // biddingPrice values against.
            tv_nowMoney.setText(object.getString("lastBiddingPrice"));
            tv_oldMoney.setText("￥" + object.getString("originalPrice"));
            //设置原价正中有横线
            tv_oldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_goodName.setText(object.getString("title"));
            tv_goodDetail.setText(object.getString("description"));
            tv_openBid.setText("￥" + object.getString("upsetPrice"));
            // biddingUnit is shown as the coin cost per bid, for example "2" becomes "2拍币/次".
            tv_openBidOne.setText(object.getString("biddingUnit") + "拍币/次");
            tv_addPrice.setText("￥" + object.getString("biddingPriceUnit"));
            // The per-bid countdown length is shown in seconds with an "s" suffix.
            tv_bidLast.setText(object.getString("biddingCountdown") + "s");
            // Only "1" shows 是; any other value, including a missing one, shows 否.
            if ("1".equals(object.getString("differenceToBuy"))) {
                tv_chajia.setText("是");
            } else {
                tv_chajia.setText("否");
            }
            // refundRatio is formatted as a percentage by FormattedDataUtils.decimalToPercentage.
            tv_tuibi.setText(FormattedDataUtils.decimalToPercentage(object.getString("refundRatio")));

            // Status "10" counts down publishCountdown, and when that timer finishes the stored
            // status becomes "20"; every other status counts down lastBiddingCountdown. A missing
            // or non-numeric countdown throws from Long.parseLong, which this method does not
            // catch.
            SPUtils.put(App.getContext(), "status", object.getString("status"));
            //设置时间差
            if ("10".equals(object.getString("status"))) {
                long time = Long.parseLong(object.getString("publishCountdown"));
                simpleCountDownTimer = new SimpleCountDownTimer(time, tv_lastTime);
                simpleCountDownTimer.setOnFinishListener(new SimpleCountDownTimer.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        SPUtils.put(App.getContext(), "status", "20");
                    }
                }).start();
            } else {
                SPUtils.put(App.getContext(), "status", object.getString("status"));
                long time = Long.parseLong(object.getString("lastBiddingCountdown"));
                simpleCountDownTimer = new SimpleCountDownTimer(time, tv_lastTime);
                simpleCountDownTimer.start();
            }

            // The bid rules block is shown only on the auction path.
            ll_bid2.setVisibility(View.VISIBLE);
            // As in setViewData, the URL is stored under "detail_url" and isFirst is cleared
            // before loading.
            String url = object.getString("details");
            SPUtils.put(App.getContext(), "detail_url", url);
            isFirst = false;
            webView.loadUrl(url);
        }
    }


    /***************************************************************************
     * View创建后，设置滚动事件
     ***************************************************************************/

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is updated from the new offset first, then the offset is kept for
        // onUserVisible.
        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                setTitleBarStatus(y);
                currentY = y;
            }
        });
    }

    /**
     * Three ranges: zero or less is fully transparent, 1–500 fades linearly, and above 500 is
     * opaque with the icon bar hidden. For y = 250, scale is 0.5 and alpha 127; the outline icons
     * get 127, the solid icons 128, and the tab colors alpha 127. Above 500 the title bar, image
     * alphas and tab colors keep whatever the last call set.
     */
    private void setTitleBarStatus(int y) {
        if (y <= 0) {
            headerRel.getBackground().setAlpha(0);
            titleBar.setVisibility(View.GONE);
            iconBar.setVisibility(View.VISIBLE);
        } else if (y > 0 && y <= 500) { //滑动距离不超过500，top栏渐变
            float scale = (float) y / 500;//算出滑动距离比例
            float alpha = scale * 255;
            headerRel.getBackground().setAlpha((int) alpha);
            titleBar.setVisibility(View.VISIBLE);
            iconBar.setVisibility(View.VISIBLE);
            backImgSolid.setImageAlpha(255 - (int) alpha);
            shareImgSolid.setImageAlpha(255 - (int) alpha);
            backImg.setImageAlpha((int) alpha);
            shareImg.setImageAlpha((int) alpha);
            slidingTabLayout.setTextSelectColor(getAlphaColorSelect(scale));
            slidingTabLayout.setTextUnselectColor(getAlphaColorUnSelect(scale));
            slidingTabLayout.setIndicatorColor(getAlphaIndicatorColorSelect(scale));

        } else {
            headerRel.getBackground().setAlpha(255);
            iconBar.setVisibility(View.GONE);

        }

    }


    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void setWebView() {
        webView = view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        //设置支持js或java方法
        webSettings.setJavaScriptEnabled(true);
        //设置允许DOM storage存储
        webSettings.setDomStorageEnabled(true);
        //设置应用缓存最大为8M
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        //设置应用缓存路径
        String appCacheDir = App.getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        //设置允许文件操作
        webSettings.setAllowFileAccess(true);
        //设置应用缓存开启
        webSettings.setAppCacheEnabled(true);
        //设置允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }

        webView.setWebViewClient(new WebViewClient() {
            /**
             * 在当前webview中打开链接
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest url) {
                // Returning true after loading the URL keeps navigation inside this WebView
                // instead of handing it to another app.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    webView.loadUrl(url.toString());
                } else {
                    webView.loadUrl(url.getUrl().toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView webView, String s) {

            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Default handling runs first, then the error is only logged under the tag "Tag".
                Log.e("Tag", "onReceivedError: ");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler stops loading any page whose certificate fails
                // validation.
                sslErrorHandler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

    }


    /**
     * Keeps the RGB of 0x333333 and sets alpha to (int)(alpha * 255), where alpha is the 0–1
     * scroll scale; 0.5 gives 127, that is 0x7F333333.
     */
    private int getAlphaColorSelect(float alpha) {
        int defaultColor = 0x333333; // 这里是默认的颜色
        int red = Color.red(defaultColor);
        int green = Color.green(defaultColor);
        int blue = Color.blue(defaultColor);
        int newOpacity = (int) (alpha * 0xFF);
        return Color.argb(newOpacity, red, green, blue);
    }

    /**
     * Same as getAlphaColorSelect but based on 0x666666, used for unselected tab text.
     */
    private int getAlphaColorUnSelect(float alpha) {
        int defaultColor = 0x666666; // 这里是默认的颜色
        int red = Color.red(defaultColor);
        int green = Color.green(defaultColor);
        int blue = Color.blue(defaultColor);
        int newOpacity = (int) (alpha * 0xFF);
        return Color.argb(newOpacity, red, green, blue);
    }

    /**
     * Same fade for the tab indicator, based on 0xFF6600.
     */
    private int getAlphaIndicatorColorSelect(float alpha) {
        int defaultColor = 0xFF6600; // 这里是默认的颜色
        int red = Color.red(defaultColor);
        int green = Color.green(defaultColor);
        int blue = Color.blue(defaultColor);
        int newOpacity = (int) (alpha * 0xFF);
        return Color.argb(newOpacity, red, green, blue);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so events stop at destruction rather than
        // when the view goes away.
        EventBus.getDefault().unregister(this);
    }
}
