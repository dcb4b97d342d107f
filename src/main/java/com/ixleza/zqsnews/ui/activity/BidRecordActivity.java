/*
 * Shows a paged list of bid records for the issue number passed in the launching intent. initData
 * reads that extra, attaches an adapter over the activity's list and loads the first page. The
 * refresh and load-more gestures set a mode flag and the page to ask for, then call the same
 * request. The success callback turns each JSON record into a BidRecordEntity, keeps the server's
 * current and total page numbers, and replaces or extends the list before the adapter redraws.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixleza.putorefresh.BaseBothListener;
import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.BidRecordAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.BidRecordEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class BidRecordActivity extends BaseActivity {

    @BindView(R.id.pullRefreshBoth)
    PullToBothLayout pullToBothLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Last biddingRecodeList received; only read inside the success callback.
     */
    private JSONArray array;
    /**
     * The same list object is handed to the adapter in setData; the callback only clears and
     * appends to it, then calls notifyDataSetChanged.
     */
    private List<BidRecordEntity> list = new ArrayList<>();
    private BidRecordAdapter bidRecordAdapter;
    /**
     * Page number the server last reported in pager.pageNo, that is the last page shown; loadMore
     * compares it with totalPage.
     */
    private int pageCount = 1;
    /**
     * Taken from pager.totalPage. Both counters start at 1, so a load-more before the first reply
     * arrives shows the no-more-data toast.
     */
    private int totalPage = 1;
    /**
     * Page number asked for in the next request. Refresh resets it to 1 and loadMore bumps it
     * before the call; a failed or refused request sets it back to pageCount.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * These two flags pick replace or append in the callback; with neither set, as on the first
     * load, records are appended.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private String issuedNo;

    @Override
    public void setListen() {
        pullToBothLayout.setRefreshListener(new BaseBothListener() {
            @Override
            public void refresh() {
                isRefresh = true;
                pageNo = 1;
                pageSize = 10;
                getBidRecordList();
            }

            @Override
            public void loadMore() {
                // Example: after page 2 of 3 has arrived, pageCount is 2, so pageNo goes from 2 to
                // 3 and page 3 is requested; once pageCount is 3 the else branch runs instead.
                if (pageCount < totalPage) {
                    isLoadMore = true;
                    pageNo++;
                    pageSize = 10;
                    getBidRecordList();
                } else {
                    // No request is made on this branch, so the load-more spinner is stopped here
                    // directly.
                    pullToBothLayout.finishLoadMore();
                    ToastUtil.showShort(App.getContext(), "没有更多数据了！");
                }
            }
        });
    }

    @Override
    public void setTitleBarColor() {
        new TitleBuilder(this)
                .setTitleText("出价记录")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BidRecordActivity.this.finish();
                    }
                });
    }

    @Override
    public void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void initData() {
        // getStringExtra yields null when the extra is absent; the value is passed unchanged to
        // the request.
        issuedNo = getIntent().getStringExtra("issuedNo");
        // setData comes first so bidRecordAdapter exists when the callback calls
        // notifyDataSetChanged.
        setData();
        getBidRecordList();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_bidrecord;
    }


    private void setData() {
        bidRecordAdapter = new BidRecordAdapter(this, list);
        recyclerView.setAdapter(bidRecordAdapter);
    }

    private void getBidRecordList() {
        // Size and page go out as decimal strings, for example "10" and "1".
        Task.getApiService().getBidRecord(issuedNo, "" + pageSize, "" + pageNo).enqueue(new MyCallback<BaseEntity>(this) {
            @Override
            protected void onSuccess(final Response<BaseEntity> response) {
                pullToBothLayout.finishRefresh();
                pullToBothLayout.finishLoadMore();

                if (!("0".equals(response.body().getCode()))) {
                    // A refused page is not kept: the next request asks again for the page after
                    // the last one shown.
                    pageNo = pageCount;
                    isRefresh = false;
                    isLoadMore = false;
                    return;
                }
                // A reply without biddingRecodeList leaves the list, the page counters and the
                // mode flags as they are.
                if (!response.body().getResult().containsKey("biddingRecodeList"))
                    return;
                array = response.body().getResult().getJSONArray("biddingRecodeList");
                // pager is turned into a JSONObject and its two fields read as strings;
                // Integer.parseInt throws NumberFormatException if either is missing or not
                // numeric.
                JSONObject pagerJo = (JSONObject) JSON.toJSON(response.body().getResult().get("pager"));
                pageCount = Integer.parseInt(pagerJo.getString("pageNo"));
                totalPage = Integer.parseInt(pagerJo.getString("totalPage"));
                List<BidRecordEntity> listTemp = new ArrayList<BidRecordEntity>();
                if (array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        // Each element is re-parsed from its string form before its fields are
                        // copied.
                        JSONObject jsonObj = JSON.parseObject(array.getString(i));
                        BidRecordEntity bidRecordEntity = new BidRecordEntity();
                        bidRecordEntity.setUrl(jsonObj.getString("userAvatar"));
                        bidRecordEntity.setPhone(jsonObj.getString("userName"));
                        bidRecordEntity.setStatus(jsonObj.getString("biddingStatus"));
                        bidRecordEntity.setAddress(jsonObj.getString("userCity"));
                        // The price gets a ￥ prefix, so a biddingPrice of 150 shows as ￥150.
                        bidRecordEntity.setMoney("￥" + jsonObj.getString("biddingPrice"));

                        listTemp.add(bidRecordEntity);
                    }
                }

                // Refresh replaces the rows; load-more and the first load append, the first load
                // onto an empty list.
                if (isRefresh) {
                    isRefresh = false;
                    list.clear();

                    list.addAll(listTemp);
                } else if (isLoadMore) {
                    isLoadMore = false;
                    list.addAll(listTemp);
                } else {
                    list.addAll(listTemp);
                }
                bidRecordAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(Throwable t) {
                // On failure the spinners stop and pageNo goes back to the last page shown, so
                // the next loadMore asks again for the page that failed.
                pullToBothLayout.finishRefresh();
                pullToBothLayout.finishLoadMore();
                pageNo = pageCount;
                isRefresh = false;
                isLoadMore = false;
            }
        });
    }
}
