/*
 * Shows the screen titled 发现, a paged list of news items from getNewsList; tapping an item opens
 * its linkUrl with its title in WebActivity. onViewCreated sizes the status-bar spacer and
 * attaches the pull listener, but the first request only goes out when the fragment first becomes
 * visible through onHiddenChanged. Refresh and load-more set pageNo and a flag, and loadData's
 * callback uses those flags to replace, append or build the list. The callback also records the
 * server's page number and total page count, which decide whether another load-more is sent.
 * newsList is the array that both the adapter and the click handler read.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixleza.putorefresh.BaseBothListener;
import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.FoundRecycleAdapter;
import com.ixleza.zqsnews.base.BaseFragment;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.activity.WebActivity;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.ToastUtil;

import retrofit2.Response;

public class FoundFragment extends BaseFragment {
    /**
     * Array the adapter is built over and the click handler reads by position; refresh and
     * load-more change it in place, while a plain load replaces it.
     */
    private JSONArray newsList; //资讯列表
    /**
     * Holds only the rows of the latest load-more page.
     */
    private JSONArray loadList;

    @BindView(R.id.view_status_bar_place) View statusBarPlace;
    @BindView(R.id.title_left) ImageView titleLeft;
    @BindView(R.id.title_mid) TextView titleMid;
    @BindView(R.id.pullRefresh)
    PullToBothLayout pullToRefresh_layout;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;

    /**
     * Makes the first switch to visible load data once; after that, loads come only from the pull
     * listener.
     */
    private boolean isFirst = true;
    private int pageNo = 1;
    /**
     * Sent as a string together with pageNo; every path sets it to 10.
     */
    private int pageSize = 10;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Page number the server last reported. Load-more runs only while it is below totalPage, and a
     * refused or failed request sets pageNo back to it. For example, with pageCount 2 and
     * totalPage 3, load-more asks for page 3; the server reports 3, so the next load-more only
     * shows the no-more toast.
     */
    private int pageCount = 1;
    private int totalPage = 1;
    private FoundRecycleAdapter foundRecycleAdapter = null;

    @Override
    @SuppressLint("InflateParams")
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.found_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the spacer to the status bar height so the title bar sits below the status bar.
        ViewGroup.LayoutParams layoutParams = statusBarPlace.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(getContext());
        statusBarPlace.setLayoutParams(layoutParams);

        titleLeft.setVisibility(View.GONE);
        titleMid.setText("发现");

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        setListen();
    }

    private void setListen(){
        pullToRefresh_layout.setRefreshListener(new BaseBothListener() {
            @Override
            public void refresh() {
                isRefresh = true;
                pageNo = 1;
                pageSize = 10;
                loadData();
            }

            @Override
            public void loadMore() {
                // Load-more compares the server's reported page, not pageNo, with totalPage.
                if(pageCount < totalPage){
                    isLoadMore = true;
                    pageNo++;
                    pageSize = 10;
                    loadData();
                }else {
                    // With no further page, the spinner is stopped without a request and a
                    // no-more-data toast is shown.
                    pullToRefresh_layout.finishLoadMore();
                    ToastUtil.showShort(App.getContext(), "没有更多数据了！");
                }

            }
        });
    }

    /**
     * desc   : 每一次切换fragment时调用的方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only a change to visible can load, and only the first such change does.
        super.onHiddenChanged(hidden);
        if (!hidden) { // 不是隐藏
            if(isFirst) {
                isFirst = false;
                loadData();
            }
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The adapter is built over the current newsList instance, so replacing the array needs a
        // new adapter, while clearing or appending only needs a notify.
        foundRecycleAdapter = new FoundRecycleAdapter(newsList);
        foundRecycleAdapter.openLoadAnimation();
        foundRecycleAdapter.setNotDoAnimationCount(10);         //前10条不做动画
        foundRecycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() { //条目监听
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Each element is converted with JSON.toJSON so its title and linkUrl can be read;
                // they become the WebActivity extras.
                String title = ((JSONObject)JSON.toJSON(newsList.get(position))).getString("title");
                String linkUrl = ((JSONObject)JSON.toJSON(newsList.get(position))).getString("linkUrl");

                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url",linkUrl).putExtra("title",title));

            }
        });

        foundRecycleAdapter.openLoadAnimation(2);
        foundRecycleAdapter.isFirstOnly(false);
        recyclerView.setAdapter(foundRecycleAdapter);
    }


    private void loadData(){
        Task.getApiService().getNewsList(pageNo+"", pageSize+"").enqueue(new MyCallback<BaseEntity>(getActivity()) {

            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                // Both spinners stop on every answer, whichever request started it.
                pullToRefresh_layout.finishRefresh();
                pullToRefresh_layout.finishLoadMore();

                // Only code "0" counts as success; the pager object in the result gives the page
                // just served and the total page count.
                if("0".equals(response.body().getCode())){
                    JSONObject page = (JSONObject)JSON.toJSON(response.body().getResult().get("pager"));
                    pageCount = Integer.parseInt(page.getString("pageNo"));
                    totalPage = Integer.parseInt(page.getString("totalPage"));

                    // Each flag is cleared as its branch runs, so the next answer is read
                    // according to whatever the listener sets next.
                    if(isRefresh){
                        isRefresh = false;
                        // A refresh before any load has succeeded builds the list and the adapter here.
                        if(foundRecycleAdapter == null){
                            newsList = new JSONArray();
                            initAdapter();
                        }
                        newsList.clear();
                        // The contents are replaced in place, so the adapter keeps pointing at
                        // newsList.
                        newsList.addAll(response.body().getResult().getJSONArray("newsList"));
                        foundRecycleAdapter.notifyDataSetChanged();
                    }else if(isLoadMore){
                        isLoadMore = false;
                        loadList = response.body().getResult().getJSONArray("newsList");
                        // The new page goes after the rows already shown.
                        newsList.addAll(loadList);
                        foundRecycleAdapter.notifyDataSetChanged();
                    }else {
                        // The array is replaced here, so an adapter that already exists is built
                        // again over the new instance.
                        newsList = response.body().getResult().getJSONArray("newsList");

                        if(foundRecycleAdapter == null) {
                            initAdapter();
                        }else{
                            initAdapter();
                        }
                    }
                }else {
                    // The page number goes back to the last page the server returned.
                    pageNo = pageCount;
                    isRefresh = false;
                    isLoadMore = false;
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                pullToRefresh_layout.finishRefresh();
                pullToRefresh_layout.finishLoadMore();
                // A failure stops the spinners and resets the page and the flags the same way a
                // refused answer does.
                pageNo = pageCount;
                isRefresh = false;
                isLoadMore = false;
            }
        });
    }


}
