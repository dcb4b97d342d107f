/*
 * Shows a paged list of orders for one good id, fetched from getHistory and drawn by
 * PastSuccessAdapter in a RecyclerView under a header that the host passes in through the
 * constructor. onFirstUserVisible loads page 1, and later visibility only restyles the header.
 * setVisible runs on every visit: it makes the header opaque and installs the pull listener, so
 * pull-to-refresh and load-more only work after the tab has been shown once. All three loading
 * paths end in getHistory, whose callback uses isRefresh and isLoadMore to decide whether a page
 * replaces mList or is appended to it.
 */
package com.ixleza.zqsnews.ui.fragment.goodsdetail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixleza.putorefresh.BaseBothListener;
import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.PastSuccessAdapter;
import com.ixleza.zqsnews.base.ViewPagerFragment;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.ToastUtil;

import retrofit2.Response;

/**
 * 往期成交
 */
@SuppressLint("ValidFragment")
public class PastSuccessFragment extends ViewPagerFragment {
    /**
     * Gets a top padding of topHeight in onViewCreated, so the list starts below the header.
     */
    LinearLayout rootLayout;
    /**
     * Pixel value, since it goes straight into setPadding.
     */
    int topHeight = 0;
    private View view;
    private String goodId;
    private PullToBothLayout pullToBothLayout;
    private RecyclerView recyclerView;
    /**
     * Only ever cleared and refilled in place, never reassigned; this same instance is handed to
     * the adapter in setData.
     */
    private JSONArray mList = new JSONArray();
    private PastSuccessAdapter adapter = null;
    /**
     * The page asked for next; pageCount holds the page the server last confirmed, and a failed or
     * rejected request resets pageNo to it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * At most one of these flags is set by a pull action, and it decides how the next successful
     * page is merged into mList.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * pageCount and totalPage both start at 1, so a load-more before any response arrives hits the
     * "no more data" branch.
     */
    private int pageCount = 1;
    private int totalPage = 1;
    private RelativeLayout headerRel;
    private SlidingTabLayout slidingTabLayout;
    private ImageView backImg;
    private ImageView shareImg;
    private ImageView backImgSolid;
    private ImageView shareImgSolid;

    /**
     * Arguments are kept only in these fields and not in a Bundle; the header views belong to the
     * host and are restyled here.
     */
    public PastSuccessFragment(String goodId, int topHeight, RelativeLayout headerRel, SlidingTabLayout slidingTabLayout, ImageView backImg, ImageView shareImg, ImageView backImgSolid, ImageView shareImgSolid) {
        this.goodId = goodId;
        this.topHeight = topHeight;
        this.headerRel = headerRel;
        this.slidingTabLayout = slidingTabLayout;
        this.backImg = backImg;
        this.shareImg = shareImg;
        this.backImgSolid = backImgSolid;
        this.shareImgSolid = shareImgSolid;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pastsuccess, null);
        pullToBothLayout = view.findViewById(R.id.pullRefreshBoth);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.ll_rootlayout);
        // Pushes the content down by the header height, e.g. topHeight 120 gives a 120 px gap
        // above the list.
        rootLayout.setPadding(0, topHeight, 0, 0);
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onFirstUserVisible() {
        // Neither flag is set here, so the first response takes the plain replace branch and
        // creates the adapter.
        pageNo = 1;
        pageSize = 10;
        setVisible();
        getHistory();
    }

    @Override
    protected void onUserVisible() {
        // Revisits restyle the header and re-register the listener without reloading the list.
        setVisible();
    }


    private void setVisible() {
        // Forces the shared header into its fully opaque state, with the title bar shown and the
        // icon bar hidden, whatever state the other tab left it in.
        headerRel.getBackground().setAlpha(255);
        headerRel.findViewById(R.id.rl_titlebar).setVisibility(View.VISIBLE);
        headerRel.findViewById(R.id.rl_iconbar).setVisibility(View.GONE);
        backImg.setImageAlpha(255);
        shareImg.setImageAlpha(255);
        slidingTabLayout.setTextSelectColor(getAlphaColorSelect());
        slidingTabLayout.setTextUnselectColor(getAlphaColorUnSelect());
        slidingTabLayout.setIndicatorColor(getAlphaIndicatorColorSelect());
        // Runs on every call to setVisible, so the listener is registered again each time the tab
        // becomes visible.
        setListener();
    }

    private void getHistory(){
        // Page number and size are sent as strings, e.g. pageNo 2 becomes "2".
        Task.getApiService().getHistory(""+pageNo,""+pageSize,goodId)
                .enqueue(new MyCallback<BaseEntity>(getActivity()) {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        // Both indicators are stopped, since the response does not record which
                        // pull action started the request.
                        pullToBothLayout.finishRefresh();
                        pullToBothLayout.finishLoadMore();
                        // Only code "0" counts as success. Any other code leaves mList unchanged and
                        // sets pageNo back to the last page the server returned.
                        if("0".equals(response.body().getCode())){
                            // The pager object is converted to a JSONObject; parseInt throws
                            // NumberFormatException if pageNo or totalPage is not numeric text.
                            JSONObject pager = (JSONObject) JSON.toJSON(response.body().getResult().get("pager"));
                            pageCount = Integer.parseInt(pager.getString("pageNo"));
                            totalPage = Integer.parseInt(pager.getString("totalPage"));
                            // A refresh replaces the list and a load-more appends to it. The first
                            // load replaces it too; either creates the adapter if none exists.
                            if(isRefresh){
                                isRefresh = false;
                                mList.clear();
                                mList.addAll(response.body().getResult().getJSONArray("orderList"));
                                if(adapter==null){
                                    setData();
                                }
                                adapter.notifyDataSetChanged();
                            }else if(isLoadMore){
                                isLoadMore = false;
                                // Appends the new page, e.g. 10 rows shown plus 10 returned for
                                // page 2 gives 20 rows.
                                mList.addAll(response.body().getResult().getJSONArray("orderList"));
                                adapter.notifyDataSetChanged();
                            }else{
                                mList.clear();
                                mList.addAll(response.body().getResult().getJSONArray("orderList"));
                                if(adapter==null){
                                    setData();
                                }else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            // Example: loadMore raised pageNo from 2 to 3, the server refused,
                            // pageCount is still 2, so pageNo drops back to 2 and the next
                            // load-more asks for page 3 again.
                            pageNo = pageCount;
                            isRefresh = false;
                            isLoadMore = false;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request stops the indicators, leaves the list untouched and sets
                        // pageNo back to the last page the server returned.
                        pullToBothLayout.finishRefresh();
                        pullToBothLayout.finishLoadMore();
                        pageNo = pageCount;
                        // Clearing both flags keeps a later response from being merged as a
                        // refresh or an append by mistake.
                        isRefresh = false;
                        isLoadMore = false;
                    }
                });
    }

    private void setListener() {
        pullToBothLayout.setRefreshListener(new BaseBothListener() {
            @Override
            public void refresh() {
                // The refresh path starts again from page 1 and marks isRefresh so the reply
                // replaces mList instead of extending it.
                isRefresh = true;
                pageNo = 1;
                pageSize = 10;
                getHistory();
            }

            @Override
            public void loadMore() {
                // Compares the server-confirmed page, not pageNo: with pageCount 2 and totalPage 3
                // it requests page 3, and with 3 and 3 it shows the toast.
                if(pageCount<totalPage) {
                    isLoadMore = true;
                    pageNo++;
                    pageSize = 10;
                    getHistory();
                }else{
                    // The load-more indicator has to be stopped here because no request runs.
                    pullToBothLayout.finishLoadMore();
                    ToastUtil.showShort(App.getContext(), "没有更多数据了！");
                }
            }
        });
    }

    /**
     * Called only while adapter is null, so the RecyclerView is bound to mList once.
     */
    private void setData(){
        adapter = new PastSuccessAdapter(getActivity(), mList);
        recyclerView.setAdapter(adapter);
    }

    private int getAlphaIndicatorColorSelect() {
        // Fully opaque colours, matching the alpha 255 that setVisible gives the header.
        return Color.argb(255, 255, 102, 0);
    }

    private int getAlphaColorSelect() {
        return Color.argb(255, 51, 51, 51);
    }

    private int getAlphaColorUnSelect() {
        return Color.argb(255, 102, 102, 102);
    }

}
