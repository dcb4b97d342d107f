/*
 * Builds three transaction pages, one per coin, in initView before any data exists, then initData
 * fetches the account once with getMyAccount. A code "0" reply fills the three balance texts and
 * hands each page its list. A missing list leaves that page empty, another code shows the server
 * message, and a failed request changes nothing.
 */
package com.ixleza.zqsnews.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.MyWalletAdapter;
import com.ixleza.zqsnews.adapter.PagerAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.WalletEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.GsonUtils;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 我的钱包（AccountFragment tv_mywallet 打开）：顶部三种余额（幸运豆、赠送币、购物币），下面每种币一页交易明细。
 * 数据都来自 getMyAccount：余额字段与 AccountFragment 相同，明细是 result 里可选的
 * biddingTradeList / givingTradeList / shoppingTradeList（WalletEntity 数组），没有时该页为空。
 */
public class TransDetailsActivity extends BaseActivity {

    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_xingyun)
    TextView tvXingyun;
    @BindView(R.id.tv_zengsong)
    TextView tvZengsong;
    @BindView(R.id.tv_dikou)
    TextView tvDikou;

    /**
     * 页标题，与 LIST_KEYS 一一对应。
     */
    private final String[] mTitles = {"幸运豆", "赠送币", "购物币"};
    /**
     * Index i of this array, of mTitles and of mFragments all describe the same page, so the three
     * must keep the same order and length.
     */
    private static final String[] LIST_KEYS = {"biddingTradeList", "givingTradeList", "shoppingTradeList"};
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_trans_details;
    }

    @Override
    public void setTitleBarColor() {
        new TitleBuilder(this).setTitleText("我的钱包").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // Pages are created up front so initData can address them by index even before the pager
        // has built their views.
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(new TradeFragment());
        }
        vp.setAdapter(new PagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        stl.setViewPager(vp);
    }

    @Override
    public void setListen() {

    }

    @Override
    public void initData() {
        Task.getApiService().getMyAccount().enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                try {
                    if ("0".equals(response.body().getCode())) {
                        JSONObject result = response.body().getResult();
                        // Balances are shown as the raw strings from the reply, without
                        // formatting.
                        tvXingyun.setText(result.getString("biddingCurrency"));
                        tvZengsong.setText(result.getString("givingCurrency"));
                        tvDikou.setText(result.getString("shoppingCurrency"));
                        // Example: a result holding only givingTradeList fills page 1 and leaves
                        // pages 0 and 2 with their empty lists.
                        for (int i = 0; i < LIST_KEYS.length; i++) {
                            // The fastjson array is turned back into a JSON string so GsonUtils
                            // can build a list of WalletEntity from it.
                            JSONArray array = result.getJSONArray(LIST_KEYS[i]);
                            if (array != null) {
                                ((TradeFragment) mFragments.get(i)).setData(
                                        GsonUtils.jsonToArrayList(array.toJSONString(), WalletEntity.class));
                            }
                        }
                    } else {
                        ToastUtil.showShort(App.getContext(), response.body().getMessage());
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

    /**
     * 一页交易明细：一个列表，行由 MyWalletAdapter（item_trade）显示。
     */
    public static class TradeFragment extends Fragment {
        /**
         * The adapter is given this same list object, so setData's clear and addAll change what it
         * shows without creating a new adapter.
         */
        private final List<WalletEntity> mList = new ArrayList<>();
        private MyWalletAdapter mAdapter;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The page view is a bare RecyclerView filling its container, with no layout file.
            RecyclerView recyclerView = new RecyclerView(inflater.getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            // A fresh adapter is made each time the view is created, always over mList, so data
            // stored earlier appears on first display.
            mAdapter = new MyWalletAdapter(mList);
            recyclerView.setAdapter(mAdapter);
            return recyclerView;
        }

        /**
         * 数据可能在页面视图创建之前到达：先存进列表，视图创建时再显示。
         */
        void setData(List<WalletEntity> list) {
            // Replaces rather than appends, so a second reply does not duplicate rows.
            mList.clear();
            mList.addAll(list);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
