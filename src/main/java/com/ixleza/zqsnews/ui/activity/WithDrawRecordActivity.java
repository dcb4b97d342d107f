/*
 * Shows the user's past withdrawals as a paged list with pull-to-refresh and load-more. The
 * refresh listener and the request callback share page and isRefresh. A refresh sets page back to
 * 1 and the reply replaces the list. Load-more moves to the next page and the reply is appended.
 * The empty-state view is decided only on a refresh, and the button at the top opens
 * WithDrawNowActivity.
 */
package com.ixleza.zqsnews.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixleza.putorefresh.BaseBothListener;
import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.WithDrawRecordAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.WithDrawRecordEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WithDrawRecordActivity extends BaseActivity {
    @BindView(R.id.tv_withDrawNow)
    TextView withDrawNow;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pullRefresh)
    PullToBothLayout pullToBothLayout;
    @BindView(R.id.ll_noRecord)
    LinearLayout ll_noRecord;

    private List<WithDrawRecordEntity> list = new ArrayList<>();
    /**
     * The 1-based page number sent with each request.
     */
    private int page = 1;
    /**
     * Tells the callback whether to replace or append. The listener sets it before each request,
     * and it starts as true so the first load from initData replaces the list.
     */
    private boolean isRefresh = true;


    /**
     * Created once and given the same list that the callback clears and fills.
     */
    private WithDrawRecordAdapter recordAdapter = null;


    @OnClick({R.id.tv_withDrawNow})
    public void onViewClicked(View v){
        if (ScreenUtil.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.tv_withDrawNow:
                // Opens the withdrawal screen on top of this one, which stays on the back stack.
                startActivity(new Intent(WithDrawRecordActivity.this,WithDrawNowActivity.class));
                break;
        }
    }
    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_withdrawalrecord;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListen() {
        pullToBothLayout.setRefreshListener(new BaseBothListener() {
            @Override
            public void refresh() {
                // Both fields are set before the request because the callback reads them when the
                // reply arrives.
                isRefresh = true;
                page = 1;
                getWithDrawRecord();
            }

            @Override
            public void loadMore() {
                isRefresh = false;
                // The page is incremented before the request and put back when the request fails
                // or is refused, so the next loadMore asks for that page again.
                page++;
                getWithDrawRecord();
            }
        });

    }

    @Override
    public void setTitleBarColor() {
        new TitleBuilder(this).setTitleText("提现记录").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Clears the list so it holds only the first page once the reply comes in.
        list.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        if (recordAdapter == null) {
            recordAdapter = new WithDrawRecordAdapter(this, list);
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recordAdapter);
        getWithDrawRecord();
    }
    /**
     * @Description 提现记录
     */
    private void getWithDrawRecord() {
        // The stored id is parsed as an Integer; a stored value that is not numeric makes parseInt
        // throw NumberFormatException before any request is sent.
        Integer userId = Integer.parseInt(""+SPUtils.get(App.getContext(),"userId",""));
        Task.getApiService().getWithDrawRecord(page,userId).enqueue(new MyCallback<NewsBaseEntity>(WithDrawRecordActivity.this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // The data is written out as JSON before the code check and then read as an object
                // holding a "records" array.
                String dataJsonStr = JSONObject.toJSONString(response.body().getData());
                if ("1".equals(response.body().getCode())){
                    JSONArray jsonArray = JSONObject.parseObject(dataJsonStr).getJSONArray("records");
                    // Only a refresh changes visibility: an empty first page hides the list and
                    // shows ll_noRecord, while an empty later page changes nothing on screen.
                    if (isRefresh){
                        if (jsonArray.size()>0){
                            ll_noRecord.setVisibility(View.GONE);
                            pullToBothLayout.setVisibility(View.VISIBLE);
                        }else {
                            ll_noRecord.setVisibility(View.VISIBLE);
                            pullToBothLayout.setVisibility(View.GONE);
                        }
                    }
                    if (isRefresh){
                        list.clear();
                        for (int i = 0;i<jsonArray.size();i++){
                            WithDrawRecordEntity withDrawRecordEntity = new WithDrawRecordEntity();
                            // money and status are read as Integer and joined to "", so 500
                            // becomes "500" and a missing key becomes "null".
                            withDrawRecordEntity.setMoney(""+jsonArray.getJSONObject(i).getInteger("money"));
                            withDrawRecordEntity.setTitle(jsonArray.getJSONObject(i).getString("remark"));
                            withDrawRecordEntity.setTime(jsonArray.getJSONObject(i).getString("updateTime"));
                            withDrawRecordEntity.setState(""+jsonArray.getJSONObject(i).getInteger("status"));
                            list.add(withDrawRecordEntity);
                        }
                        // Every branch must end with finishRefresh or finishLoadMore to stop the
                        // spinner.
                        pullToBothLayout.finishRefresh();
                        recordAdapter.notifyDataSetChanged();
                    }else {
                        for (int i = 0;i<jsonArray.size();i++){
                            WithDrawRecordEntity withDrawRecordEntity = new WithDrawRecordEntity();
                            withDrawRecordEntity.setMoney(""+jsonArray.getJSONObject(i).getInteger("money"));
                            withDrawRecordEntity.setTitle(jsonArray.getJSONObject(i).getString("remark"));
                            withDrawRecordEntity.setTime(jsonArray.getJSONObject(i).getString("updateTime"));
                            withDrawRecordEntity.setState(""+jsonArray.getJSONObject(i).getInteger("status"));
                            list.add(withDrawRecordEntity);
                        }
                        pullToBothLayout.finishLoadMore();
                        recordAdapter.notifyDataSetChanged();
                    }
                }else {
                    // A refused load-more moves page back by one, in line with the failure path
                    // below.
                    if (!isRefresh){
                        page--;
                    }
                    // Both finish calls are made so whichever indicator is running stops.
                    pullToBothLayout.finishRefresh();
                    pullToBothLayout.finishLoadMore();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                // Same rollback as for a refused reply; a refresh keeps page at 1.
                if (!isRefresh){
                    page--;
                }
                pullToBothLayout.finishRefresh();
                pullToBothLayout.finishLoadMore();
            }
        });

    }
}
