/*
 * Shows one paged list of orders filtered by a status string, with pull-down refresh and pull-up
 * load more. The status and a title come in through newInstance's arguments. initView wires the
 * list, an adapter over the shared mList, the item actions and the pull listeners. Every load goes
 * through requestDataAutoRefresh, which asks the order-list API for page pageNo. On reply it uses
 * the isRefresh and isLoadMore flags to decide whether to replace or extend mList, then clears
 * them, and the totalPage from each reply caps how far load more may go.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixleza.putorefresh.BaseBothListener;
import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.MyorderAdapter;
import com.ixleza.zqsnews.base.LazyLoadBaseFragment;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.MyorderEntity;
import com.ixleza.zqsnews.entity.PageEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.activity.ConfirmOrderActivity;
import com.ixleza.zqsnews.ui.activity.ShoworderActivity;
import com.ixleza.zqsnews.utils.GsonUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * A simple {@link LazyLoadBaseFragment} subclass.
 * Use the {@link MyorderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyorderFragment extends LazyLoadBaseFragment {

    /**
     * Argument keys: param1 carries the title used in log lines, and param2 carries the order
     * status sent as the list filter and given to the adapter.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    MyorderAdapter mAdapter;


    private String mTitle;
    private String mStatus;

    private boolean isFirstVisible = false;

    RecyclerView rvMyorder;
    PullToBothLayout pullToBothLayout;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Page count from the last successful reply. It is 0 until then, so a load more before the
     * first reply only shows the toast and stops the indicator.
     */
    int totalPage = 0;

    /**
     * The one list the adapter shows; each load clears or extends it in place and hands the same
     * list back to the adapter.
     */
    List<MyorderEntity> mList = new ArrayList<>();

    /**
     * 1-based page index sent with the next request. Refresh resets it, load more advances it, and
     * a failed load more steps it back.
     */
    int pageNo = 1;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyorderFragment.
     */
    public static MyorderFragment newInstance(String param1, String param2) {
        MyorderFragment fragment = new MyorderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both title and status stay null, and the null status is still passed
        // to the request and the adapter.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_PARAM1);
            mStatus = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View rootView) {
        Logger.i(mTitle+"initView");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Views are looked up only when not already set, so a repeat call reuses them; the
        // adapter, though, is built anew on each call over the same mList.
        if(rvMyorder == null){
            rvMyorder = rootView.findViewById(R.id.rv_myorder);
        }
        if(pullToBothLayout == null){
            pullToBothLayout = rootView.findViewById(R.id.pullRefreshBoth);
        }
        rvMyorder.setLayoutManager(manager);
        mAdapter = new MyorderAdapter(mList,getActivity(),mStatus);
        rvMyorder.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Quick repeated taps are ignored. The tapped order's status picks the action: "0"
                // opens order confirmation with the order id and sales type, "20" confirms receipt
                // through orderReceipt, and "30" opens the order view. Any other status does
                // nothing.
                if(ScreenUtil.isFastClick())return;
                if("0".equals(mList.get(position).getStatus())){
                    startActivity(new Intent(getActivity(), ConfirmOrderActivity.class).putExtra("my_type","order")
                            .putExtra("Id",mList.get(position).getOrderId())
                            .putExtra("salesType",mList.get(position).getType()));
                }else if("20".equals(mList.get(position).getStatus())){
                    orderReceipt(mList.get(position).getOrderId());
                }else if("30".equals(mList.get(position).getStatus())){
                    startActivity(new Intent(getActivity(), ShoworderActivity.class)
                            .putExtra("orderId",mList.get(position).getOrderId()));
                }

            }
        });

        setListener();
    }

    /**
     * Refresh starts over at page 1 with isRefresh set. Load more asks for the next page only
     * while pageNo < totalPage: with totalPage 3 it requests pages 2 and 3, and at 3 it shows a
     * toast and stops the indicator instead.
     */
    private void setListener(){
        pullToBothLayout.setRefreshListener(new BaseBothListener() {
            @Override
            public void refresh() {
                isRefresh = true;
                pageNo = 1;
                refreshData();
            }

            @Override
            public void loadMore() {
                if(pageNo < totalPage){
                    isLoadMore = true;
                    pageNo++;
                    refreshData();
                }else {
                    ToastUtil.showShort(getActivity(),"数据加载完毕");
                    pullToBothLayout.finishLoadMore();
                }

            }
        });
    }

    @Override
    protected void requestData() {
        // Calls through to the same request used for auto refresh, so both entry points load page
        // pageNo.
        super.requestData();
        requestDataAutoRefresh();
    }

    @Override
    protected void requestDataAutoRefresh() {
        super.requestDataAutoRefresh();
        // Requests 10 items per page, with mStatus passed as the order-status filter.
        Task.getApiService().getOrderList(String.valueOf(pageNo),"10",mStatus).enqueue(new MyCallback<BaseEntity>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                try{
                    // Both indicators are finished before the code check, so the spinner stops
                    // whether or not the server accepts the request.
                    pullToBothLayout.finishRefresh();
                    pullToBothLayout.finishLoadMore();

                    // Code "0" is success. A refresh clears the list and then adds, a load more
                    // only adds, and a load with neither flag set, such as the first load or the
                    // reload after a receipt, also replaces the list.
                    if("0".equals(response.body().getCode())){
                        List<MyorderEntity> list = GsonUtils.jsonToArrayList(response.body().getResult().getJSONArray("orderList").toString(), MyorderEntity.class);
                        if(list != null){
                            if (isRefresh) {
                                isRefresh = false;
                                mList.clear();
                            }else if(isLoadMore) {
                                isLoadMore = false;
                            }else {
                                mList.clear();
                            }
                            mList.addAll(list);
                            mAdapter.setNewData(mList);
                        }

                        // The pager object supplies totalPage. A missing key, a null body or a
                        // non-numeric count throws into the catch below, leaving the list as
                        // already updated.
                        PageEntity pageEntity = GsonUtils.parseJSON(response.body().getResult().getJSONObject("pager").toString(),PageEntity.class);
                        if(pageEntity != null){
                            totalPage = Integer.valueOf(pageEntity.getTotalPage());
                        }
                    }else{
                        // A failed load-more sets its page back, so the next one asks for it again.
                        if(isLoadMore) pageNo--;
                        isRefresh = false;
                        isLoadMore = false;
                    }
                }catch (Exception e){
                    // Exceptions from parsing or a missing body are printed and go no further.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                pullToBothLayout.finishRefresh();
                pullToBothLayout.finishLoadMore();
                // Same rollback as for a rejected reply: a load more of page 3 that fails puts
                // pageNo back to 2.
                if(isLoadMore) pageNo--;
                isRefresh = false;
                isLoadMore = false;
            }
        });
    }

    private void orderReceipt(String orderId){

        // Sends the receipt confirmation for one order, and on success shows the server's message.
        // Failure is ignored.
        Task.getApiService().orderReceipt(orderId).enqueue(new MyCallback<BaseEntity>(getActivity()) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                try{
                    ToastUtil.showShort(getActivity(),response.body().getMessage());
                    // Reloads from page 1 with both flags clear, so the list is replaced with that
                    // page, as a pull-down refresh does.
                    pageNo = 1;
                    refreshData();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Public entry that reloads with whatever pageNo and flags are set at the time of the call.
     */
    public void refreshData(){
        requestDataAutoRefresh();
    }

    @Override
    protected int getLayoutRes() {
        // Layout whose root must contain rv_myorder and pullRefreshBoth, which initView looks up.
        return R.layout.fragment_myorder;
    }

}
