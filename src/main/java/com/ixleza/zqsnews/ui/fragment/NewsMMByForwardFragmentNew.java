/*
 * Shows a tabbed list of article categories under a status-bar spacer, with an earn icon, an
 * earn-tips dialog and a search entry. The tab list is fetched from getArticleType the first time
 * onHiddenChanged reports the fragment as shown. Each category becomes a ForwardFragments page
 * built from its exCodingId, and the ad and money-message arrays from the same response are stored
 * in static fields. Each show, and each "checkEarn" EventBus string after the first show, asks
 * isHaveEarn about the stored user id. A lookStatus of 0 computes an icon position and plays an
 * earn sound on ivEarn.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.ForwardAdapter;
import com.ixleza.zqsnews.base.BaseFragment;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.manage.MyMediaManager;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.activity.EarnActivity;
import com.ixleza.zqsnews.ui.activity.NewsSearchActivity;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.widget.CenterDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

//首页资讯赚内的文章页
public class NewsMMByForwardFragmentNew extends BaseFragment {
    @BindView(R.id.iv_earn)
    ImageView ivEarn;
    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.view_status_bar_place)
    View statusBarPlace;
    /**
     * Filled from the "adsList" and "moneyMsgList" keys of each successful tab response; being
     * public and static, the values are shared across instances and outlive this fragment.
     */
    public static JSONArray adArray, moneyMsgArray;
    private List<View> views;
    /**
     * Cleared the first time the fragment becomes visible, so the tab list is fetched only once
     * (set again when that fetch fails, so the next show retries it); it also keeps the
     * "checkEarn" event from querying before the fragment has ever been shown.
     */
    private boolean isFirst=true;//是否是第一次显示
    private boolean isHide=true;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Sets the placeholder's height to the status bar height, so the content laid out below it
        // starts under the status bar.
        ViewGroup.LayoutParams layoutParams = statusBarPlace.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(getContext());
        statusBarPlace.setLayoutParams(layoutParams);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onViewCreated; without it EventBus would keep a reference
        // to this fragment and keep delivering "checkEarn" events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_byforward, null);
    }

    @OnClick({R.id.iv_mmWay, R.id.iv_earn, R.id.et_search})
    public void onViewClicked(View view) {
        // A tap that ScreenUtil judges too soon after the previous one is dropped, so a double tap
        // cannot open two activities or dialogs.
        if(ScreenUtil.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_mmWay:
                new CenterDialog(R.layout.moneymake_tips, this.getActivity()).showEarnPrompt();
                break;
            case R.id.iv_earn:
                // The icon is reset to its normal drawable before EarnActivity opens, so it no
                // longer looks highlighted when the user comes back.
                ivEarn.setImageResource(R.drawable.red_normal);//赚一下图标变为普通
                startActivity(new Intent(getActivity(), EarnActivity.class));
                break;
            case R.id.et_search:
                startActivity(new Intent(getActivity(), NewsSearchActivity.class));
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible; earn status is re-queried on every show,
        // but the tabs are built only once.
        if (!hidden) {
            checkEarn();
            if (isFirst) {
                isFirst = false;
                initTab();
            }
        }
    }

    /**
     * Delivered on the main thread because checkEarn ends up playing audio against ivEarn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(String msg) {
        try {
            if ("checkEarn".equals(msg)) {
                if(!isFirst){
                    checkEarn();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the user id from SPUtils, with "" as the default, and appends "" so that any stored
     * type becomes a String. Only a response code of "1" with lookStatus 0 leads to animation;
     * other codes, other statuses and failures do nothing. The same fast-click guard also drops a
     * check that comes right after another.
     */
    private void checkEarn() {
        if(ScreenUtil.isFastClick()){
            return;
        }
        String user_id = SPUtils.get(App.getContext(), "userId", "") + "";
        Task.getApiService().isHaveEarn(user_id).enqueue(new MyCallback<NewsBaseEntity>(this.getActivity()) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                if ("1".equals(response.body().getCode())) {
                    JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(response.body().getData()));
                    int lookStatus = jsonObject.getInteger("lookStatus");
                    if (lookStatus == 0) {
                        DisplayMetrics dm = new DisplayMetrics();
                        // Throws NullPointerException if the fragment is no longer attached to an
                        // activity when the response arrives.
                        Objects.requireNonNull(NewsMMByForwardFragmentNew.this.getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int screenWidth = dm.widthPixels;
                        int screenHeight = dm.heightPixels;
                        //状态栏高度+栏目高度44，等于赚的位置
                        int tabH = ScreenUtil.dip2px(App.getContext(), 44.0F) + ScreenUtil.getStatusBarHeight(NewsMMByForwardFragmentNew.this.getContext());
                        int tabW = screenWidth - ScreenUtil.dip2px(App.getContext(), 40.0F);
                        animation(tabW, tabH);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 记录赚的位置并播放提示音
     */

    private void animation(int x, int y) {
        // The coordinates are only logged; the audio call below does not take them.
        Log.e("位置坐标：", "animation: " + x + "***" + y);
        //麻美播报声音
        MyMediaManager.getInstance().playAudio(R.raw.earn, ivEarn);
    }

    /**
     * Both lists are created empty on each call and filled only inside the callback, which
     * captures them.
     */
    private void initTab() {
        List<String> mTitles = new ArrayList<>();
        List<String> mNewsType = new ArrayList<>();

        Task.getApiService().getArticleType().enqueue(new MyCallback<NewsBaseEntity>(this.getActivity()) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                try {
                    // Serialising the untyped data and parsing it again turns it into a fastjson
                    // JSONObject whose keys can be read directly.
                    JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(response.body().getData()));
                    adArray = jsonObject.getJSONArray("adsList");
                    JSONArray jsonArray = jsonObject.getJSONArray("articleTypeList");
                    moneyMsgArray = jsonObject.getJSONArray("moneyMsgList");
                    // Title and type are read from the same element on each pass, so
                    // mTitles.get(i) and mNewsType.get(i) always describe the same tab. A missing
                    // exCodingId becomes the string "null".
                    for (int i = 0; i < jsonArray.size(); i++) {
                        mTitles.add(jsonArray.getJSONObject(i).getString("typeName"));
                        mNewsType.add(jsonArray.getJSONObject(i).getInteger("exCodingId") + "");
                    }
                    List<Fragment> mFragments = new ArrayList<>();
                    mFragments.clear();
                    for (int i = 0; i < mTitles.size(); i++) {
                        mFragments.add(new ForwardFragments(mNewsType.get(i)));
                    }
                    // The child fragment manager makes the page fragments children of this
                    // fragment.
                    ForwardAdapter mAdapter = new ForwardAdapter(getChildFragmentManager(), mFragments, mTitles);
                    vp.setAdapter(mAdapter);
                    // Keeps every page loaded: with 5 tabs the limit is 4, so no page beyond the
                    // current one is ever destroyed.
                    vp.setOffscreenPageLimit(mTitles.size()-1);
                    stl.setViewPager(vp);
                    stl.setCurrentTab(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                // Restoring the flag makes the next onHiddenChanged(false) call initTab again.
                isFirst = true;
            }
        });
    }


}
