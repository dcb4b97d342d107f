/*
 * Shows the user's income records in a RecyclerView with pull-to-refresh and load-more, one server
 * page per request. The listener sets page and isRefresh before each call to getInComeRecord, and
 * the callback reads isRefresh to choose between replacing and appending rows. list is the same
 * object the adapter shows, so the callback changes it in place and then notifies the adapter. A
 * failed load more, or one answered with a code other than "1", steps page back so the same page
 * is asked for again.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixleza.putorefresh.BaseBothListener;
import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.EarnAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.EarnEntity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class EarnActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pullRefresh)
    PullToBothLayout pullToBothLayout;

    /**
     * Shared with EarnAdapter by reference; it must be changed in place, never reassigned, or the
     * adapter would keep showing the old list.
     */
    private List<EarnEntity> list = new ArrayList<>();
    /**
     * One-based page number sent with each request; refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Set by the listener before each request and read in the callback; it starts true so the
     * first load replaces the rows.
     */
    private boolean isRefresh = true;
    private EarnAdapter earnAdapter = null;

    @Override
    public void initView() {
    }

    @Override
    public void setListen() {
        pullToBothLayout.setRefreshListener(new BaseBothListener() {
            @Override
            public void refresh() {
                // Refresh always asks for page 1 and replaces the list on success.
                isRefresh = true;
                page = 1;
                getInComeRecord();
            }

            @Override
            public void loadMore() {
                isRefresh = false;
                // The page is raised before the request and lowered again when the request fails
                // or the server answers another code, so the next load more asks for it again.
                page++;
                getInComeRecord();
            }
        });
    }

    @Override
    public void setTitleBarColor() {
        new TitleBuilder(this).setTitleText("收入明细")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * Clears the rows, attaches the layout manager and adapter, then requests with the current
     * page and isRefresh, which are 1 and true on first entry.
     */
    private void loadData() {
        list.clear();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The null check reuses the adapter if loadData runs again, so it keeps pointing at the
        // same list.
        if (earnAdapter == null) {
            earnAdapter = new EarnAdapter(this, list);
        }
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(earnAdapter);
        getInComeRecord();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_earn;
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    private void getInComeRecord() {
        // The stored userId is turned into a string and parsed, for example a stored 42 becomes
        // "42" and then 42; a stored value that is not numeric makes parseInt throw before any
        // request is sent.
        Integer userId = Integer.parseInt(SPUtils.get(App.getContext(), "userId", "") + "");
        Task.getApiService().getInComeRecord(page, userId).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // Both indicators are stopped on every reply, whatever the code or size of the
                // data.
                pullToBothLayout.finishRefresh();
                pullToBothLayout.finishLoadMore();
                earnAdapter.notifyDataSetChanged();
                // The data is written back to JSON text and reparsed as an array, so when the code
                // is "1" the data must be a JSON array.
                String jsonStr = JSONObject.toJSONString(response.body().getData());
                // This endpoint reports success with code "1".
                if ("1".equals(response.body().getCode())) {
                    JSONArray jsonArray = JSONArray.parseArray(jsonStr);
                    // An empty array changes nothing and does not roll back page, so after an
                    // empty page 3 the next load more asks for page 4.
                    if (jsonArray.size() > 0) {
                        // Refresh clears the old rows first, so the list holds only page 1.
                        if (isRefresh) {
                            list.clear();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                EarnEntity earnEntity = new EarnEntity();
                                // Fields are concatenated onto "", so a missing moneyNum, title or
                                // tag shows as the text "null"; a moneyNum of 150 becomes "150".
                                earnEntity.setMoney("" + jsonArray.getJSONObject(i).getInteger("moneyNum"));
                                earnEntity.setTitle(jsonArray.getJSONObject(i).getString("remark"));
                                earnEntity.setTime(jsonArray.getJSONObject(i).getString("time"));
                                earnEntity.setInComeTypeId(jsonArray.getJSONObject(i).getInteger("incomeTypeId"));
                                earnEntity.setTitle_1("" + jsonArray.getJSONObject(i).getString("title"));
                                earnEntity.setTag("" + jsonArray.getJSONObject(i).getString("tag"));
                                list.add(earnEntity);
                            }
                            pullToBothLayout.finishRefresh();
                            earnAdapter.notifyDataSetChanged();
                        } else {
                            // Load more appends the new page after the rows already shown.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                EarnEntity earnEntity = new EarnEntity();
                                earnEntity.setMoney("" + jsonArray.getJSONObject(i).getInteger("moneyNum"));
                                earnEntity.setTitle(jsonArray.getJSONObject(i).getString("remark"));
                                earnEntity.setTime(jsonArray.getJSONObject(i).getString("time"));
                                earnEntity.setInComeTypeId(jsonArray.getJSONObject(i).getInteger("incomeTypeId"));
                                earnEntity.setTitle_1("" + jsonArray.getJSONObject(i).getString("title"));
                                earnEntity.setTag("" + jsonArray.getJSONObject(i).getString("tag"));
                                list.add(earnEntity);
                            }
                            pullToBothLayout.finishLoadMore();
                            earnAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (!isRefresh) {
                    page--;
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                pullToBothLayout.finishRefresh();
                pullToBothLayout.finishLoadMore();
                // Same rollback as for a non-"1" code: if page had been raised to 4, it goes back
                // to 3.
                if (!isRefresh) {
                    page--;
                }
                earnAdapter.notifyDataSetChanged();
            }
        });

    }

}
