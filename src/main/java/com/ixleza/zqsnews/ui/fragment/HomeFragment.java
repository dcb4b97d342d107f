/*
 * Shows the home tab: a banner, a category grid, three recommended goods, a news line and a goods
 * grid, all filled from one getHomeDetails reply in loadData. After the first successful load, a
 * Handler message with what -1 fires every refreshTime ms and calls refresh. refresh sends the
 * goodsIds whose salesType is "1" to refreshHome and merges the returned bidding fields into the
 * matching goodsList rows in place. isRefreshNow lets a tick act, isRefreshIng marks that a tick
 * chain is already queued, and isHide mirrors tab visibility. EventBus "home" events, hiding and
 * destroying start or stop that loop, and "timeEnd" events mark one row's status.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixleza.putorefresh.BaseBothListener;
import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.HomeBottomRecycleAdapter;
import com.ixleza.zqsnews.adapter.HomeCenterRecycleAdapter;
import com.ixleza.zqsnews.base.BaseFragment;
import com.ixleza.zqsnews.customprovider.GridItemDecoration;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.BaseEventEntity;
import com.ixleza.zqsnews.entity.HomeCategoryEntity;
import com.ixleza.zqsnews.imageLoader.GlideImageLoader;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.activity.GoodsDetailActivity;
import com.ixleza.zqsnews.ui.activity.WebActivity;
import com.ixleza.zqsnews.utils.ChangeTvColorUtils;
import com.ixleza.zqsnews.utils.GlobalActionUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.tv_news)
    TextView tv_news;
    @BindView(R.id.vf_notice_scroll)
    ViewFlipper noticeScroll;
    @BindView(R.id.mRecycleView)
    RecyclerView recyclerView;
    @BindView(R.id.view_status_bar_place)
    View statusBarPlace;
    @BindView(R.id.pullRefreshBoth)
    PullToBothLayout pullRefreshBoth;
    @BindView(R.id.mRecycleView_goods)
    RecyclerView mRecycleView_goods;
    //新推荐商品
    @BindView(R.id.ll_recommended)
    LinearLayout ll_recommended;
    @BindView(R.id.tv_left_name)
    TextView tv_left_name;
    @BindView(R.id.tv_left_detail)
    TextView tv_left_detail;
    @BindView(R.id.iv_leftGood)
    ImageView iv_leftGood;

    @BindView(R.id.tv_right_top_name)
    TextView tv_right_top_name;
    @BindView(R.id.tv_right_top_detail)
    TextView tv_right_top_detail;
    @BindView(R.id.iv_right_top_good)
    ImageView iv_right_top_good;

    @BindView(R.id.tv_right_bottom_name)
    TextView tv_right_bottom_name;
    @BindView(R.id.tv_right_bottom_detail)
    TextView tv_right_bottom_detail;
    @BindView(R.id.iv_right_bottom_good)
    ImageView iv_right_bottom_good;

    /**
     * Stays true until the first successful loadData; it decides whether the category and goods
     * adapters are created, and it keeps ticks from calling refresh before goodsAdapter exists.
     */
    private boolean isFirst = true;
    private HomeCenterRecycleAdapter categoryAdapter;
    private HomeBottomRecycleAdapter goodsAdapter;
    /**
     * Raw arrays from the last getHomeDetails reply; each one is cleared and refilled in place
     * rather than replaced, so these objects stay the same across loads.
     */
    private JSONArray bannerList = new JSONArray();
    private JSONArray categoryList = new JSONArray();
    private JSONArray goodsList = new JSONArray();
    private JSONArray newsList = new JSONArray();
    private JSONArray newsGoodsList = new JSONArray();
    private List<HomeCategoryEntity> categoryEntityList = new ArrayList<>();

    /**
     * Static, so every HomeFragment shares it; it is set true on entering loadData and back to
     * false once the request is queued, before its reply arrives.
     */
    public static boolean isLoadData = false;
    private boolean isRefreshNow = true;
    private boolean isHide = false;
    private boolean isRefreshIng = false;


    @Override
    @SuppressLint("InflateParams")
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home, null);
    }


    /**
     * Delay in milliseconds between polling ticks, passed to sendEmptyMessageDelayed.
     */
    private long refreshTime;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        // Read through SPUtils under refreshDelayTime with "3000" as the default, so without a
        // stored value ticks run every 3000 ms; a stored value that is not a whole number makes
        // parseLong throw here.
        Object homeRefreshTime = SPUtils.get(App.getContext(), "refreshDelayTime", "3000");
        refreshTime = Long.parseLong(homeRefreshTime.toString());


        // Only on API level 19 and below is the placeholder shown and sized to the status bar
        // height.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            statusBarPlace.setVisibility(View.VISIBLE);
            int statusHeight = ScreenUtil.getStatusBarHeight(getContext());

            ViewGroup.LayoutParams layoutParams = statusBarPlace.getLayoutParams();
            layoutParams.height = statusHeight;
            statusBarPlace.setLayoutParams(layoutParams);
            //轮播图
            layoutParams = mBanner.getLayoutParams();
            // The banner height is cut by the same amount, both in pixels: with a 50 px status bar
            // it becomes 200 - 50 = 150.
            layoutParams.height = 200 - statusHeight;
            mBanner.setLayoutParams(layoutParams);

        }
        setListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab reloads everything and re-enables ticks; because hiding cleared
        // isRefreshIng, the next successful loadData queues a fresh tick chain.
        isHide = hidden;
        if (!hidden) {
            isRefreshNow = true;
            loadData();
        } else {
            // Hiding ends the loop: pending ticks are removed, and isRefreshIng is cleared so a
            // later show or "home" event can start a new chain.
            isRefreshNow = false;
            isRefreshIng = false;
            mHandler.removeMessages(-1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(final BaseEventEntity baseEventEntity) {
        try {
            // A null title, or a missing or non-numeric position, throws; the catch below prints
            // it and ignores it.
            switch (baseEventEntity.getTitle()) {
                case "home":
                    // An isStop flag or a hidden tab halts polling; the chain ends because
                    // handleMessage neither refreshes nor reschedules while isRefreshNow is false.
                    if (baseEventEntity.getResult().getBoolean("isStop") || isHide) {
                        isRefreshIng = false;
                        isRefreshNow = false;
                    } else {
                        isRefreshNow = true;
                        // Starts a chain only if none is running. Removing any stale tick first
                        // leaves exactly one queued, and loadData reloads at once; its success
                        // then sees isRefreshIng set and queues no second tick.
                        if (!isRefreshIng) {
                            isRefreshIng = true;
                            mHandler.removeMessages(-1);
                            mHandler.sendEmptyMessageDelayed(-1, refreshTime);
                            loadData();
                        }
                    }
                    break;
                case "timeEnd":
                    // Sets goodsStatus "20" on the goods row at that position; this method sends
                    // no adapter notification.
                    setTimeEnd(Integer.parseInt(baseEventEntity.getResult().getString("position")));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handler on the creating thread's looper; what -1 is the polling tick. When isRefreshNow is
     * false or the first load has not finished, a tick does nothing and schedules nothing, so the
     * loop stops until something restarts it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                if (isRefreshNow && !isFirst) {
                    isRefreshIng = true;
                    refresh();
                }
            }
        }
    };

    private void setTimeEnd(int position) {
        goodsList.getJSONObject(position).put("goodsStatus", "20");
    }


    private void refresh() {
        // Only items with salesType "1" are polled; their goodsIds are joined with a trailing
        // comma, so ids 12 and 34 give "12,34,".
        StringBuilder goodsIdList = new StringBuilder();
        for (int i = 0; i < goodsList.size(); i++) {
            //收集 salesType 为 "1" 的商品 id
            if ("1".equals(JSON.parseObject(goodsList.getString(i)).getString("salesType"))) {
                goodsIdList.append(JSON.parseObject(goodsList.getString(i)).getString("goodsId"));
                goodsIdList.append(",");
            }
        }
        // With nothing to poll, no request is sent, but the next tick is still queued, so the loop
        // keeps running and picks up new items after a reload.
        if (goodsIdList.toString().equals("")) {
            mHandler.removeMessages(-1);
            mHandler.sendEmptyMessageDelayed(-1, refreshTime);
        } else {
            // split drops the trailing empty piece, so "12,34," becomes ["12","34"].
            String[] goodIds = goodsIdList.toString().trim().split(",");
            Call<BaseEntity> call = Task.getApiService().refreshHome(goodIds);
            call.enqueue(new MyCallback<BaseEntity>(getActivity()) {
                @Override
                protected void onSuccess(Response<BaseEntity> response) {
                    // The next tick is scheduled on any answer and on a failure; a hidden or
                    // destroyed fragment drops it in handleMessage.
                    if ("0".equals(response.body().getCode())) {
                        // Each returned item is matched to goodsList rows by goodsId in a nested
                        // scan, and its bidding fields are written into that row's JSON.
                        if (response.body().getResult().getJSONArray("goodsList").size() > 0) {
                            JSONArray refreshedGoods = response.body().getResult().getJSONArray("goodsList");
                            for (int i = 0; i < refreshedGoods.size(); i++) {
                                for (int j = 0; j < goodsList.size(); j++) {
                                    if (JSON.parseObject(refreshedGoods.getString(i)).getString("goodsId")
                                            .equals(JSON.parseObject(goodsList.getString(j)).getString("goodsId"))) {
                                        // For status "10" the server's biddingCountdown is stored
                                        // as publishCountdown, and for "20" as biddingCountdown;
                                        // other statuses copy no countdown. The status, price and
                                        // issuedNo are copied in every case.
                                        switch (JSON.parseObject(refreshedGoods.getString(i)).getString("biddingStatus")) {
                                            case "10":
                                                goodsList.getJSONObject(j).put("publishCountdown", JSON.parseObject(refreshedGoods.getString(i)).getString("biddingCountdown"));
                                                break;
                                            case "20":
                                                goodsList.getJSONObject(j).put("biddingCountdown", JSON.parseObject(refreshedGoods.getString(i)).getString("biddingCountdown"));
                                                break;
                                        }
                                        goodsList.getJSONObject(j).put("goodsStatus", JSON.parseObject(refreshedGoods.getString(i)).getString("biddingStatus"));
                                        goodsList.getJSONObject(j).put("biddingPrice", JSON.parseObject(refreshedGoods.getString(i)).getString("biddingPrice"));
                                        goodsList.getJSONObject(j).put("issuedNo", JSON.parseObject(refreshedGoods.getString(i)).getString("issuedNo"));
                                        // The adapter's timer for that goodsId is cancelled, then
                                        // row j is rebound through notifyItemChanged.
                                        goodsAdapter.cancelOneTimes(JSON.parseObject(refreshedGoods.getString(i)).getString("goodsId"));
                                        goodsAdapter.notifyItemChanged(j);
                                    }
                                }
                            }
                        }
                        // A non-empty newsList replaces the headline in tv_news; an empty one
                        // keeps the old headline.
                        if (response.body().getResult().getJSONArray("newsList").size() > 0) {
                            newsList.clear();
                            newsList.addAll(response.body().getResult().getJSONArray("newsList"));
                            startFlipping();
                        }
                        mHandler.removeMessages(-1);
                        mHandler.sendEmptyMessageDelayed(-1, refreshTime);
                    } else {
                        mHandler.removeMessages(-1);
                        mHandler.sendEmptyMessageDelayed(-1, refreshTime);
                    }
                }

                @Override
                protected void onFailure(Throwable t) {
                    mHandler.removeMessages(-1);
                    mHandler.sendEmptyMessageDelayed(-1, refreshTime);
                }
            });

        }
    }


    @OnClick({R.id.tv_news, R.id.ll_left, R.id.ll_right_top, R.id.ll_right_bottom})
    public void onViewClicked(View view) {
        // isFastClick drops taps that come too soon after the previous one.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_news://跳转 webView
                // Opens the first news item's linkUrl unless that key is absent or its value is
                // "#".
                if (null != newsList && newsList.size() >= 1 && JSON.parseObject(newsList.getString(0)).containsKey("linkUrl")) {
                    String url = JSON.parseObject(newsList.getString(0)).getString("linkUrl");
                    if (!url.equals("#")) {
                        startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", url));
                    }
                }
                break;
            case R.id.ll_left:
                // Indices 0, 1 and 2 match the left, right-top and right-bottom slots filled by
                // setRecommendedGoods.
                toGoodsDetail(0);
                break;
            case R.id.ll_right_top:
                toGoodsDetail(1);
                break;
            case R.id.ll_right_bottom:
                toGoodsDetail(2);
                break;
        }
    }

    private void toGoodsDetail(int i) {
        // Needs at least i + 1 items, for example 3 for the bottom-right slot at index 2;
        // otherwise the tap does nothing. Only issuedNo is passed here, while the goods grid also
        // passes goodId.
        if (null != newsGoodsList && newsGoodsList.size() >= i + 1) {
            JSONObject goodJson = JSON.parseObject(newsGoodsList.getString(i));
            startActivity(new Intent(getActivity(), GoodsDetailActivity.class).putExtra("issuedNo", goodJson.getString("issuedNo")));
        }
    }


    private void setBanner() {
        final List<String> list = new ArrayList<>();
        final List<String> title = new ArrayList<>();
        final List<String> linkUrl = new ArrayList<>();
        // The three lists are built at the same indexes, so a clicked banner position picks its
        // own title and link.
        for (int i = 0; i < bannerList.size(); i++) {
            list.add(JSON.parseObject(bannerList.getString(i)).getString("url"));
            title.add(JSON.parseObject(bannerList.getString(i)).getString("title"));
            linkUrl.add(JSON.parseObject(bannerList.getString(i)).getString("linkUrl"));
        }
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(list);
        mBanner.setBannerAnimation(Transformer.DepthPage);
        mBanner.isAutoPlay(true);
        // With autoplay on, slides switch every 5000 ms.
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(6);
        mBanner.start();
        mBanner.startAutoPlay();
        // The listener is set again on each load and captures the lists built in this call.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra("title", title.get(position))
                        .putExtra("url", linkUrl.get(position)));
            }
        });


    }

    private void setCenterGridView() {
        // categoryEntityList is cleared and refilled in place, so later loads only notify the
        // adapter.
        categoryEntityList.clear();
        for (int i = 0; i < categoryList.size(); i++) {
            HomeCategoryEntity homeCategoryEntity = new HomeCategoryEntity();
            homeCategoryEntity.setTitle(JSON.parseObject(categoryList.getString(i)).getString("title"));
            homeCategoryEntity.setIconUrl(JSON.parseObject(categoryList.getString(i)).getString("iconUrl"));
            homeCategoryEntity.setActionType(JSON.parseObject(categoryList.getString(i)).getString("actionType"));
            homeCategoryEntity.setActionUrl(JSON.parseObject(categoryList.getString(i)).getString("actionUrl"));
            categoryEntityList.add(homeCategoryEntity);
        }
        // isFirst is still true during the first successful load, because loadData clears it only
        // after this method returns. The layout manager, decoration and adapter are therefore set
        // once; adding the decoration again would stack another spacing.
        if (isFirst) {
            categoryAdapter = new HomeCenterRecycleAdapter(categoryEntityList);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gridLayoutManager);

            GridItemDecoration itemDecoration = new GridItemDecoration.Builder(Objects.requireNonNull(getActivity()))
                    .setHorizontalSpan(R.dimen.common_vew_column_padding)
                    .setVerticalSpan(R.dimen.common_vew_raw_padding)
                    .setColorResource(R.color.bg_gray)
                    .setShowLastLine(false)
                    .build();
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }
        //点击事件
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GlobalActionUtils.toPage(categoryEntityList.get(position).getActionType(), categoryEntityList.get(position).getActionUrl(), getActivity());
            }
        });
    }

    /**
     * 布局推荐商品
     */
    private void setRecommendedGoods() {
        // With fewer than three recommended items, the block keeps its current visibility; with
        // three or more, the first three fill the slots.
        if (newsGoodsList.size() >= 3) {
            ll_recommended.setVisibility(View.VISIBLE);
            //左边商品
            JSONObject leftGoodsJson = JSON.parseObject(newsGoodsList.getString(0));
            tv_left_name.setText(leftGoodsJson.getString("goodsTitle"));
            tv_left_detail.setText(leftGoodsJson.getString("description"));
            // Picasso shows home_product while the image loads and if it fails.
            Picasso.with(App.getContext()).load(leftGoodsJson.getString("previewImage"))
                    .placeholder(R.drawable.home_product)
                    .error(R.drawable.home_product)
                    .into(iv_leftGood);

            //右上商品
            JSONObject rightTopGoodsJson = JSON.parseObject(newsGoodsList.getString(1));
            tv_right_top_name.setText(rightTopGoodsJson.getString("goodsTitle"));
            tv_right_top_detail.setText(rightTopGoodsJson.getString("description"));
            Picasso.with(App.getContext()).load(rightTopGoodsJson.getString("previewImage"))
                    .placeholder(R.drawable.home_product)
                    .error(R.drawable.home_product)
                    .into(iv_right_top_good);

            //右下商品
            JSONObject rightBottomGoodsJson = JSON.parseObject(newsGoodsList.getString(2));
            tv_right_bottom_name.setText(rightBottomGoodsJson.getString("goodsTitle"));
            tv_right_bottom_detail.setText(rightBottomGoodsJson.getString("description"));
            Picasso.with(App.getContext()).load(rightBottomGoodsJson.getString("previewImage"))
                    .placeholder(R.drawable.home_product)
                    .error(R.drawable.home_product)
                    .into(iv_right_bottom_good);
        }

    }

    private void setGoodsList() {
        // Runs only on the first successful load; later loads reuse goodsAdapter and only notify
        // it.
        goodsAdapter = new HomeBottomRecycleAdapter(goodsList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecycleView_goods.setHasFixedSize(true);
        mRecycleView_goods.setLayoutManager(gridLayoutManager);
        mRecycleView_goods.setNestedScrollingEnabled(false);
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(Objects.requireNonNull(getActivity()))
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setVerticalSpan(R.dimen.common_vew_raw_padding)
                .setColorResource(R.color.bg_gray)
                .setShowLastLine(false)
                .build();
        mRecycleView_goods.addItemDecoration(itemDecoration);
        //点击事件
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads goodsList at click time, so a tap sees the fields merged by refresh.
                JSONObject goodJson = JSON.parseObject(goodsList.getString(position));
                startActivity(new Intent(getActivity(), GoodsDetailActivity.class)
                        .putExtra("goodId", goodJson.getString("goodsId"))
                        .putExtra("issuedNo", goodJson.getString("issuedNo")));
            }
        });
        ((SimpleItemAnimator) mRecycleView_goods.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecycleView_goods.setAdapter(goodsAdapter);
    }


    private void setListener() {
        /**
         * 禁用上拉加载
         * */
        pullRefreshBoth.setCanLoadMore(false);
        pullRefreshBoth.setRefreshListener(new BaseBothListener() {
            @Override
            public void refresh() {
                loadData();

            }

            @Override
            public void loadMore() {

            }
        });
    }

    private void startFlipping() {
        // Despite the name, this only sets tv_news from the first news title, passing it with the
        // 「 and 」 markers and R.color.mainBg to ChangeTvColorUtils.textColor; the ViewFlipper is
        // not touched.
        if (null != newsList && !newsList.isEmpty()) {
            tv_news.setText(ChangeTvColorUtils.textColor(
                    JSON.parseObject(newsList.getString(0)).getString("title"),
                    "「", "」", R.color.mainBg));
        }
    }

    private void loadData() {
        isLoadData = true;
        Call<BaseEntity> call = Task.getApiService().getHomeDetails();
        call.enqueue(new MyCallback<BaseEntity>(getActivity()) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                try {
                    // Only code "0" updates data; any other code leaves every list as it is, but
                    // the pull indicator is still finished below.
                    if ("0".equals(response.body().getCode())) {
                        goodsList.clear();
                        goodsList.addAll(response.body().getResult().getJSONArray("goodsList"));

                        bannerList.clear();
                        bannerList.addAll(response.body().getResult().getJSONArray("bannerList"));

                        newsList.clear();
                        newsList.addAll(response.body().getResult().getJSONArray("newsList"));
                        //推荐物品
                        if (response.body().getResult().containsKey("newGoodsList")) {
                            newsGoodsList.clear();
                            newsGoodsList.addAll(response.body().getResult().getJSONArray("newGoodsList"));
                        }

                        categoryList.clear();
                        categoryList.addAll(response.body().getResult().getJSONArray("categoryList"));

                        // Views are built after every list is filled, and setCenterGridView must
                        // run while isFirst is still true on the first load.
                        setBanner();
                        setCenterGridView();
                        setRecommendedGoods();
                        startFlipping();
                        // The first load creates the goods grid and clears isFirst, which lets
                        // ticks act; later loads cancel every row timer and rebind all rows.
                        if (isFirst) {
                            setGoodsList();
                            isFirst = false;
                        } else {
                            goodsAdapter.cancelAllTimers();
                            goodsAdapter.notifyDataSetChanged();
                        }
                        // Starts the tick chain only if none is running, so reloads from a pull or
                        // from showing the tab never queue a second one.
                        if (!isRefreshIng) {
                            isRefreshIng = true;
                            mHandler.sendEmptyMessageDelayed(-1, refreshTime);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The null check lets a late reply skip the indicator when the view field is null.
                if (null != pullRefreshBoth) {
                    pullRefreshBoth.finishRefresh();
                }

            }

            @Override
            protected void onFailure(Throwable t) {
                if (null != pullRefreshBoth) {
                    pullRefreshBoth.finishRefresh();
                }
                t.printStackTrace();
            }
        });
        isLoadData = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling stops as when the tab is hidden.
        isRefreshNow = false;
        mHandler.removeMessages(-1);
        // goodsAdapter is null if no load ever succeeded.
        if (null != goodsAdapter) {
            goodsAdapter.cancelAllTimers();
        }
        EventBus.getDefault().unregister(this);
    }
}
