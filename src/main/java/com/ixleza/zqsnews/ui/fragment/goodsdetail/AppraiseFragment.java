/*
 * Shows a goods item's feedback list in a RecyclerView inside a pull-to-refresh layout, fetched
 * page by page from the API for goodId. The first load waits for onFirstUserVisible. Pull-down and
 * pull-up then reuse getFeedBack, and isRefresh and isLoadMore tell the shared callback whether to
 * replace, append or rebuild the list. pageNo is the page requested, while pageCount and totalPage
 * copy the server's pager and decide whether another page exists. Each time the page becomes
 * visible it also restyles the header, tab strip and icons the host passed in, to the solid
 * title-bar look.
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
import com.ixleza.zqsnews.adapter.AppraiseAdapter;
import com.ixleza.zqsnews.base.ViewPagerFragment;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.ToastUtil;

import retrofit2.Response;

@SuppressLint("ValidFragment")
public class AppraiseFragment extends ViewPagerFragment {

    private View view;
    private PullToBothLayout pullToBothLayout;
    private RecyclerView recyclerView;
    /**
     * Holds only the last page that was appended; mList is the list the adapter shows.
     */
    private JSONArray loadList;
    private JSONArray mList;
    /**
     * Page number sent to the API; starts at 1 and runs ahead of pageCount while a load-more
     * request is pending.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Mode flags that the response callback reads and clears; when both are false a response is
     * treated as the first load.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private AppraiseAdapter appraiseAdapter = null;

    LinearLayout rootLayout;
    int topHeight = 0;
    /**
     * Copy the pager's pageNo and totalPage from the last successful response; both start at 1, so
     * a pull-up before any load only shows the no-more-data toast.
     */
    private int pageCount = 1, totalPage = 1;
    private String goodId;
    private RelativeLayout headerRel;
    private SlidingTabLayout slidingTabLayout;
    /*返回图标和分享图标*/
    private ImageView backImg, shareImg, backImgSolid, shareImgSolid;

    /**
     * Takes the goods id, header height and the host's header views directly, and writes their
     * appearance whenever this page becomes visible.
     */
    public AppraiseFragment(String id, int topHeight, RelativeLayout headerRel, SlidingTabLayout slidingTabLayout, ImageView backImg, ImageView shareImg, ImageView backImgSolid, ImageView shareImgSolid) {
        this.goodId = id;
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
        view = inflater.inflate(R.layout.fragment_appraise, null);
        pullToBothLayout = view.findViewById(R.id.pullRefreshBoth);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        return view;
    }

    /**
     * 刷新下一页
     */
    private void setListener() {
        // Runs on every setVisible, so a new listener object is installed each time the page is
        // shown.
        pullToBothLayout.setRefreshListener(new BaseBothListener() {
            @Override
            public void refresh() {
                isRefresh = true;
                // A refresh always restarts at page 1, so the callback's refresh branch fills
                // mList with that page alone.
                pageNo = 1;
                pageSize = 10;
                getFeedBack();
            }

            @Override
            public void loadMore() {
                // Example: the server reported page 2 of 3, so pageNo becomes 3; once page 3
                // arrives, pageCount equals totalPage and the next pull-up only ends loading and
                // shows the toast.
                if (pageCount < totalPage) {
                    isLoadMore = true;
                    // pageNo is advanced before the request; a failed request sets it back.
                    pageNo++;
                    pageSize = 10;
                    getFeedBack();
                } else {
                    // Ends the load-more state even though no request is sent.
                    pullToBothLayout.finishLoadMore();
                    ToastUtil.showShort(App.getContext(), "没有更多数据了！");
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.ll_rootlayout);
        // Pushes the content down by topHeight pixels so it starts below the host's header.
        rootLayout.setPadding(0, topHeight, 0, 0);
    }

    @Override
    protected void onFirstUserVisible() {
        // The first visit loads page 1 with both mode flags false, so the callback takes its
        // default branch and builds the adapter.
        pageNo = 1;
        pageSize = 10;
        setVisible();
        getFeedBack();
    }

    @Override
    protected void onUserVisible() {
        // Later visits only restyle the header; the list keeps its current data.
        setVisible();
    }

    @Override
    protected void onUserInvisible() {

    }

    private void setVisible() {
        // Makes the header background fully opaque, shows the title bar and hides the icon bar;
        // setImageAlpha(255) makes the back and share icons fully opaque.
        headerRel.getBackground().setAlpha(255);
        headerRel.findViewById(R.id.rl_titlebar).setVisibility(View.VISIBLE);
        headerRel.findViewById(R.id.rl_iconbar).setVisibility(View.GONE);
        backImg.setImageAlpha(255);
        shareImg.setImageAlpha(255);
        slidingTabLayout.setTextSelectColor(getAlphaColorSelect());
        slidingTabLayout.setTextUnselectColor(getAlphaColorUnSelect());
        slidingTabLayout.setIndicatorColor(getAlphaIndicatorColorSelect());
        // The listener is attached here, not in onCreateView, so pulling has no listener until the
        // page has been shown once.
        setListener();
    }

    /**
     * 获取商品评价
     */
    private void getFeedBack() {
        // Page number and size are sent as strings; the callback acts on whichever mode flags are
        // set when the response arrives.
        Task.getApiService().getFeedBack(pageNo + "", pageSize + "", goodId).enqueue(new MyCallback<BaseEntity>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                // Both indicators are stopped on every response, whichever gesture started the
                // request.
                pullToBothLayout.finishRefresh();
                pullToBothLayout.finishLoadMore();
                // Only code "0" updates the list; any other code leaves mList unchanged and sets
                // pageNo back to the last page the server returned.
                if ("0".equals(response.body().getCode())) {
                    JSONObject pager = (JSONObject) JSON.toJSON(response.body().getResult().get("pager"));
                    // The pager fields arrive as strings and are parsed to int.
                    pageCount = Integer.parseInt(pager.getString("pageNo"));
                    totalPage = Integer.parseInt(pager.getString("totalPage"));
                    if (isRefresh) {
                        //下拉刷新
                        isRefresh = false;
                        // Refresh and load-more mutate mList in place, which the adapter already
                        // holds, so notifyDataSetChanged is enough; a refresh before any load has
                        // succeeded builds mList and the adapter first.
                        if (appraiseAdapter == null) {
                            mList = new JSONArray();
                            setData();
                        }
                        mList.clear();
                        mList.addAll(response.body().getResult().getJSONArray("feedbackList"));
                        appraiseAdapter.notifyDataSetChanged();
                    } else if (isLoadMore) {
                        //上拉加载
                        isLoadMore = false;
                        loadList = response.body().getResult().getJSONArray("feedbackList");
                        mList.addAll(loadList);
                        appraiseAdapter.notifyDataSetChanged();
                    } else {
                        //默认
                        mList = response.body().getResult().getJSONArray("feedbackList");
                        if (appraiseAdapter == null) {
                            setData();
                        } else {
                            // mList was replaced above, so the adapter is built again over it.
                            setData();
                        }
                    }
                } else {
                    pageNo = pageCount;
                    isRefresh = false;
                    isLoadMore = false;
                }
            }

            @Override
            public void onFailure(Throwable e) {
                pullToBothLayout.finishRefresh();
                pullToBothLayout.finishLoadMore();
                // Example: pageCount is 2, a load-more raised pageNo to 3 and the request failed,
                // so pageNo drops back to 2 and the next pull-up asks for page 3 again.
                pageNo = pageCount;
                isRefresh = false;
                isLoadMore = false;
            }
        });
    }

    private void setData() {
        // Builds the adapter over the current mList reference and attaches it to the RecyclerView.
        appraiseAdapter = new AppraiseAdapter(getActivity(), mList);
        recyclerView.setAdapter(appraiseAdapter);
    }

    //设置indicatorColor重选的颜色
    private int getAlphaIndicatorColorSelect() {
        // Packs the opaque components into one int: argb(255, 255, 102, 0) gives 0xFFFF6600 for
        // the tab indicator.
        int alpha = 255;
        int red = 255;
        int green = 102;
        int blue = 0;
        return Color.argb(alpha, red, green, blue);
    }

    //设置文字选择颜色
    private int getAlphaColorSelect() {
        // argb(255, 51, 51, 51) gives 0xFF333333 for the selected tab's text.
        int alpha = 255;
        int red = 51;
        int green = 51;
        int blue = 51;
        return Color.argb(alpha, red, green, blue);
    }

    //设置文字未选择颜色
    private int getAlphaColorUnSelect() {
        // argb(255, 102, 102, 102) gives 0xFF666666 for the unselected tabs' text.
        int alpha = 255;
        int red = 102;
        int green = 102;
        int blue = 102;
        return Color.argb(alpha, red, green, blue);
    }
}
