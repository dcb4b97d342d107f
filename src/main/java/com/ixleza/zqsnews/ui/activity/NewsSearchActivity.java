/*
 * Searches news articles by a typed keyword and shows the results in a list with pull-to-refresh
 * and load-more. The search button and a pull-down both go back to page 1 and replace the list,
 * while load-more asks for the next page and appends to it. In each case loadData sends the
 * keyword and page, and its callback turns the returned JSON into NewsEntity objects in the shared
 * list. setAdapter creates the adapter over that same list on first use and only notifies it
 * afterwards. Tapping a result opens the article detail screen unless its type id is "17".
 */
package com.ixleza.zqsnews.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixleza.putorefresh.BaseBothListener;
import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.NewsPublicAdataper;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.NewsEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class NewsSearchActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pullRefresh)
    PullToBothLayout pullToBothLayout;
    @BindView(R.id.edit_)
    EditText edit_;
    /* 适配器 */
    private NewsPublicAdataper newsAdapter = null;
    /**
     * The one list the adapter reads: refresh clears and refills it and load-more appends to it,
     * so it must remain this same instance.
     */
    private List<NewsEntity> list = new ArrayList<>();
    /**
     * Page numbers start at 1; loadMore moves up a page before its request, and a failed or
     * refused load-more moves it back.
     */
    private int page = 1;
    /**
     * Tells onSuccess whether to replace the list (true) or append to it (false); it must be set
     * before loadData is called, which keeps the value for its own response.
     */
    private boolean isRefresh = true;

    @Override
    public void setTitleBarColor() {

    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_news_search;
    }

    @Override
    public void setListen() {
        pullToBothLayout.setRefreshListener(new BaseBothListener() {
            @Override
            public void refresh() {
                // A pull-down starts over from page 1 and replaces the list.
                isRefresh = true;
                page = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                isRefresh = false;
                page++;
                loadData();
            }
        });
    }

    @OnClick({R.id.title_left, R.id.tv_title_right})
    public void onViewClicked(View view) {
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_title_right:
                // A keyword under two characters is refused with a toast and no request is sent;
                // for example "a" is refused and "ab" is searched, as a fresh page-1 refresh.
                if (edit_.getText().toString().length() >= 2) {
                    page = 1;
                    isRefresh = true;
                    loadData();
                } else {
                    NewsToastUtils.showToast(App.getContext(), "搜索内容不合法！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first call creates the adapter with "2" as its third argument and attaches it and its
     * click handler. Later calls only notify it, which works because the adapter was given the
     * same list that loadData changes.
     */
    private void setAdapter() {
        if (newsAdapter == null) {
            newsAdapter = new NewsPublicAdataper(this, list, "2");
            recyclerView.setAdapter(newsAdapter);
            newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Items whose typeId is "17" ignore taps. For the others the bundle key
                    // "articleId" carries the item's randomCode and "articleReadId" carries its
                    // id, so the detail screen receives both under these names.
                    if (!"17".equals(list.get(position).getTypeId())) {
                        String url = list.get(position).getUrl();
                        String title = list.get(position).getTitle();
                        String articleId = list.get(position).getArticleId();
                        String randomCode = list.get(position).getRandomCode();
                        Bundle bundle = new Bundle();
                        bundle.putString("imgUrl", url);
                        bundle.putString("articleId", randomCode);
                        bundle.putString("title", title);
                        bundle.putString("articleReadId", articleId);
                        NewsWebDetailActivity.forward(NewsSearchActivity.this, bundle);
                    }
                }
            });
        } else {
            newsAdapter.notifyDataSetChanged();
        }
    }

    private void loadData() {
        String keyword = edit_.getText().toString();
        // Copies the mode into a local so this response keeps the mode it was sent with, even if a
        // later refresh or load-more changes the field before it returns.
        final boolean isRefresh = this.isRefresh;
        Task.getApiService().searchNewsArticle(keyword, page).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // Three outcomes: code "1" with data fills or extends the list, while code "1"
                // without data and any other code stop both indicators and toast the server
                // message. In those last two cases only a refresh shows view 2 with the no-results
                // text.
                if ("1".equals(response.body().getCode())) {
                    if (response.body().getData() != null) {
                        // The data object is written back to a JSON string and parsed as an array,
                        // so each item can be read by key whatever type the body held it as.
                        JSONArray array = JSONArray.parseArray(JSONObject.toJSONString(response.body().getData()));
                        if (isRefresh) {
                            if (array.size() > 0) {
                                // Switches the layout to view 0 before the list is refilled.
                                pullToBothLayout.showView(0);
                                list.clear();
                                for (int i = 0; i < array.size(); i++) {
                                    NewsEntity entity = new NewsEntity();
                                    // getInteger gives null for a missing key and the string
                                    // concatenation then stores "null", so a missing incomeNum, id
                                    // or typeId becomes the text "null" rather than an error.
                                    entity.setMoney("" + array.getJSONObject(i).getInteger("incomeNum"));
                                    entity.setTitle(array.getJSONObject(i).getString("title"));
                                    entity.setUrl(array.getJSONObject(i).getString("image"));
                                    entity.setArticleId("" + array.getJSONObject(i).getInteger("id"));
                                    entity.setTypeId("" + array.getJSONObject(i).getInteger("typeId"));
                                    entity.setmDns(array.getJSONObject(i).getString("remark"));
                                    entity.setContentUrl(array.getJSONObject(i).getString("contentUrl"));
                                    entity.setRandomCode(array.getJSONObject(i).getString("randomCode"));
                                    list.add(entity);
                                }
                                setAdapter();
                            } else {
                                // An empty first page shows view 2 with the no-results text and
                                // the server message; the list is not cleared.
                                pullToBothLayout.showView(2);
                                TextView textView = pullToBothLayout.getView(2).findViewById(R.id.tv_content);
                                textView.setText("没有搜索到文章");
                                pullToBothLayout.finishRefresh();
                                pullToBothLayout.finishLoadMore();
                                NewsToastUtils.showToast(App.getContext(), response.body().getMsg());
                            }
                            pullToBothLayout.finishRefresh();
                        } else {
                            // An empty load-more page adds nothing and leaves page at its advanced
                            // value; only the load-more indicator is stopped.
                            if (array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    NewsEntity entity = new NewsEntity();
                                    entity.setMoney("" + array.getJSONObject(i).getInteger("incomeNum"));
                                    entity.setTitle(array.getJSONObject(i).getString("title"));
                                    entity.setUrl(array.getJSONObject(i).getString("image"));
                                    entity.setArticleId("" + array.getJSONObject(i).getInteger("id"));
                                    entity.setTypeId("" + array.getJSONObject(i).getInteger("typeId"));
                                    entity.setmDns(array.getJSONObject(i).getString("remark"));
                                    entity.setContentUrl(array.getJSONObject(i).getString("contentUrl"));
                                    entity.setRandomCode(array.getJSONObject(i).getString("randomCode"));
                                    list.add(entity);
                                }
                                setAdapter();
                            }
                            pullToBothLayout.finishLoadMore();
                        }
                    } else {
                        if (isRefresh) {
                            pullToBothLayout.showView(2);
                            TextView textView = pullToBothLayout.getView(2).findViewById(R.id.tv_content);
                            textView.setText("没有搜索到文章");
                        }
                        pullToBothLayout.finishRefresh();
                        pullToBothLayout.finishLoadMore();
                        NewsToastUtils.showToast(App.getContext(), response.body().getMsg());
                    }
                } else {
                    if (isRefresh) {
                        pullToBothLayout.showView(2);
                        TextView textView = pullToBothLayout.getView(2).findViewById(R.id.tv_content);
                        textView.setText("没有搜索到文章");
                    } else {
                        // A refused load-more takes back the page loadMore advanced, so the next
                        // attempt asks for it again; for example, a refused page 3 sets page back
                        // to 2 and the next load-more requests 3.
                        page--;
                    }
                    pullToBothLayout.finishRefresh();
                    pullToBothLayout.finishLoadMore();
                    NewsToastUtils.showToast(App.getContext(), response.body().getMsg());
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                // A failed request stops both indicators and takes back a load-more's page; the
                // list and the shown view are left as they were.
                pullToBothLayout.finishRefresh();
                pullToBothLayout.finishLoadMore();
                if (!isRefresh) {
                    page--;
                }
            }
        });
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }
}
