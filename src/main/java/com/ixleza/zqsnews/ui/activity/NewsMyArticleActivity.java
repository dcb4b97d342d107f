/*
 * Shows the rows of either the upload list or the collection list for the user whose userId is
 * stored in SPUtils, chosen by the "type" intent extra ("1" uploads, "2" collection), in a
 * RecyclerView inside a pull-to-refresh layout. initView sets the title and makes the first
 * request. The layout's refresh and load-more callbacks reset or advance page and then call the
 * same loader again. Both loaders share list, page and isRefresh: on success they turn each JSON
 * item into a NewsEntity and either replace the list or append to it, then setAdapter binds or
 * notifies. Empty or refused results show an empty-state view, and failed load-mores roll the page
 * back.
 */
package com.ixleza.zqsnews.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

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
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class NewsMyArticleActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pullRefresh)
    PullToBothLayout pullToBothLayout;
    /**
     * Created by setAdapter on the first successful load and reused afterwards; null until then.
     */
    private NewsPublicAdataper newsAdapter = null;
    /**
     * Rows shown by the adapter; this list is cleared and appended to but never reassigned, which
     * is what lets setAdapter only notify the adapter after the first bind.
     */
    private List<NewsEntity> list = new ArrayList<>();
    /**
     * type selects the loader ("1" uploads, "2" collection); userId is the stored "userId"
     * preference made into a String by concatenation, so a missing value gives the empty default.
     */
    private String type, userId;
    /**
     * Server page number, starting at 1; refresh resets it and load-more advances it before the
     * request.
     */
    private int page = 1;
    /**
     * Tells the loader callbacks whether to replace the list or append to it; it starts true, so
     * the first load from initView replaces.
     */
    private boolean isRefresh = true;

    @Override
    public int intiLayout() {
        return R.layout.activity_my_article;
    }

    @Override
    public void setListen() {
        // Both callbacks only set the paging state and then call the loader matching type, which
        // reads page and isRefresh from the fields.
        pullToBothLayout.setRefreshListener(new BaseBothListener() {
            @Override
            public void refresh() {
                // Refresh always goes back to page 1 in replace mode, whatever page load-more had
                // reached.
                isRefresh = true;
                page = 1;
                switch (type) {
                    case "1"://我的上传
                        loadUploadData();
                        break;
                    case "2"://我的收藏
                        loadCollectData();
                        break;
                }
            }

            @Override
            public void loadMore() {
                isRefresh = false;
                // The page is advanced before the request and put back when the request fails or
                // is refused, so a later load-more retries the same page.
                page++;
                switch (type) {
                    case "1"://我的上传
                        loadUploadData();
                        break;
                    case "2"://我的收藏
                        loadCollectData();
                        break;
                }
            }
        });
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A type other than "1" or "2" matches no case below, so no title is set and nothing is
        // loaded.
        type = getIntent().getStringExtra("type");
        userId = SPUtils.get(App.getContext(), "userId", "") + "";
        // Each branch sets the title text and a back action that finishes the activity, then makes
        // the first request with the field defaults page 1 and isRefresh true.
        switch (type) {
            case "1"://我的上传
                new TitleBuilder(this)
                        .setTitleText("我的上传")
                        .setLeftIcoListening(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                loadUploadData();
                break;
            case "2"://我的收藏
                new TitleBuilder(this)
                        .setTitleText("我的收藏")
                        .setLeftIcoListening(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                loadCollectData();
                break;
        }

    }

    /**
     * The title bar is built in initView once type is known, so nothing is done here.
     */
    @Override
    public void setTitleBarColor() {

    }

    /**
     * 我的收藏
     */
    private void loadCollectData() {
        // Requests the collection page for userId and page; the callback reads isRefresh and page
        // when the response arrives, so it follows whichever pull action was started last.
        Task.getApiService().getMyCollection(userId, page).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // Only code "1" counts as success; any other code goes to the last branch below.
                if ("1".equals(response.body().getCode())) {
                    if (response.body().getData() != null) {
                        // The data is written back to JSON text and parsed as a JSONArray so each
                        // item can be read by field name.
                        JSONArray array = JSONArray.parseArray(JSONObject.toJSONString(response.body().getData()));
                        if (isRefresh) {
                            if (array.size() > 0) {
                                // A non-empty refresh switches the layout to view index 0, clears
                                // the list and fills it with this page only.
                                pullToBothLayout.showView(0);
                                list.clear();
                                for (int i = 0; i < array.size(); i++) {
                                    NewsEntity newsEntity = new NewsEntity();
                                    // Integer fields become text by concatenation, e.g. an id of
                                    // 57 is stored as "57"; a missing field is read as null and
                                    // stored as "null".
                                    newsEntity.setMoney(array.getJSONObject(i).getInteger("incomeNum") + "");
                                    newsEntity.setTitle(array.getJSONObject(i).getString("title"));
                                    newsEntity.setUrl(array.getJSONObject(i).getString("image"));
                                    newsEntity.setArticleId(array.getJSONObject(i).getInteger("id") + "");
                                    newsEntity.setTypeId(array.getJSONObject(i).getInteger("typeId") + "");
                                    newsEntity.setmDns(array.getJSONObject(i).getString("remark"));
                                    newsEntity.setContentUrl(array.getJSONObject(i).getString("contentUrl"));
                                    newsEntity.setRandomCode(array.getJSONObject(i).getString("randomCode"));
                                    newsEntity.setCreateTime(array.getJSONObject(i).getString("createTime"));
                                    list.add(newsEntity);
                                }
                                setAdapter();
                            } else {
                                // An empty refresh switches to view index 2 and writes the empty
                                // message into its tv_content text; list itself is left unchanged.
                                pullToBothLayout.showView(2);
                                TextView textView = pullToBothLayout.getView(2).findViewById(R.id.tv_content);
                                textView.setText("你还没有收藏文章");
                                pullToBothLayout.finishRefresh();
                                pullToBothLayout.finishLoadMore();
                                NewsToastUtils.showToast(App.getContext(), response.body().getMsg());

                            }
                            pullToBothLayout.finishRefresh();
                        } else {
                            // On load-more an empty page adds nothing and leaves the current rows
                            // visible.
                            if (array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    NewsEntity newsEntity = new NewsEntity();
                                    newsEntity.setMoney(array.getJSONObject(i).getInteger("incomeNum") + "");
                                    newsEntity.setTitle(array.getJSONObject(i).getString("title"));
                                    newsEntity.setUrl(array.getJSONObject(i).getString("image"));
                                    newsEntity.setArticleId(array.getJSONObject(i).getInteger("id") + "");
                                    newsEntity.setTypeId(array.getJSONObject(i).getInteger("typeId") + "");
                                    newsEntity.setmDns(array.getJSONObject(i).getString("remark"));
                                    newsEntity.setContentUrl(array.getJSONObject(i).getString("contentUrl"));
                                    newsEntity.setRandomCode(array.getJSONObject(i).getString("randomCode"));
                                    newsEntity.setCreateTime(array.getJSONObject(i).getString("createTime"));
                                    list.add(newsEntity);
                                }
                                setAdapter();
                            }

                            pullToBothLayout.finishLoadMore();
                        }
                    } else {
                        // Null data on refresh also shows the empty view; on load-more it only
                        // stops the indicators, and page keeps its advanced value.
                        if (isRefresh) {
                            pullToBothLayout.showView(2);
                            TextView textView = pullToBothLayout.getView(2).findViewById(R.id.tv_content);
                            textView.setText("你还没有收藏文章");
                        }
                        pullToBothLayout.finishRefresh();
                        pullToBothLayout.finishLoadMore();
                        NewsToastUtils.showToast(App.getContext(), response.body().getMsg());

                    }
                } else {
                    // On refresh a refused response shows the same empty view as an empty list; in
                    // both modes the indicators stop and the server message is shown as a toast.
                    if (isRefresh) {
                        pullToBothLayout.showView(2);
                        TextView textView = pullToBothLayout.getView(2).findViewById(R.id.tv_content);
                        textView.setText("你还没有收藏文章");
                    } else {
                        page--;
                    }
                    pullToBothLayout.finishRefresh();
                    pullToBothLayout.finishLoadMore();
                    NewsToastUtils.showToast(App.getContext(), response.body().getMsg());

                }
            }

            @Override
            protected void onFailure(Throwable e) {
                // Both indicators are stopped because only one of them is running; on refresh page
                // stays at 1.
                pullToBothLayout.finishRefresh();
                pullToBothLayout.finishLoadMore();
                if (!isRefresh) {
                    page--;
                }
            }
        });
    }

    private void setAdapter() {
        // The first call creates the adapter over list with type and sets the click handler; later
        // calls only notify, which works because list is the same object the adapter was given.
        if (newsAdapter == null) {
            newsAdapter = new NewsPublicAdataper(this, list, type);
            recyclerView.setAdapter(newsAdapter);
            newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Rows whose typeId is "17" open nothing; every other row opens
                    // NewsWebDetailActivity.
                    if (!"17".equals(list.get(position).getTypeId())) {
                        String articleImg = list.get(position).getUrl();
                        String title = list.get(position).getTitle();
                        String articleId = list.get(position).getArticleId();
                        String randomCode = list.get(position).getRandomCode();
                        Bundle bundle = new Bundle();
                        bundle.putString("imgUrl", articleImg);
                        // The "articleId" key carries the row's randomCode, while "articleReadId"
                        // carries its numeric id.
                        bundle.putString("articleId", randomCode);
                        bundle.putString("title", title);
                        bundle.putString("articleReadId", articleId);
                        NewsWebDetailActivity.forward(NewsMyArticleActivity.this, bundle);
                    }
                }
            });
        } else {
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 我的上传
     */
    private void loadUploadData() {
        // Same flow as loadCollectData, but it requests the upload list, and its empty message
        // names uploads instead of the collection.
        Task.getApiService().getMyUpload(userId, page).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                if ("1".equals(response.body().getCode())) {
                    if (response.body().getData() != null) {
                        JSONArray array = JSONArray.parseArray(JSONObject.toJSONString(response.body().getData()));
                        if (isRefresh) {
                            if (array.size() > 0) {
                                pullToBothLayout.showView(0);
                                list.clear();
                                for (int i = 0; i < array.size(); i++) {
                                    NewsEntity newsEntity = new NewsEntity();
                                    newsEntity.setMoney(array.getJSONObject(i).getInteger("incomeNum") + "");
                                    newsEntity.setTitle(array.getJSONObject(i).getString("title"));
                                    newsEntity.setUrl(array.getJSONObject(i).getString("image"));
                                    newsEntity.setArticleId(array.getJSONObject(i).getInteger("id") + "");
                                    newsEntity.setTypeId(array.getJSONObject(i).getInteger("typeId") + "");
                                    newsEntity.setmDns(array.getJSONObject(i).getString("remark"));
                                    newsEntity.setContentUrl(array.getJSONObject(i).getString("contentUrl"));
                                    newsEntity.setRandomCode(array.getJSONObject(i).getString("randomCode"));
                                    newsEntity.setCreateTime(array.getJSONObject(i).getString("createTime"));
                                    list.add(newsEntity);
                                }
                                setAdapter();
                            } else {
                                pullToBothLayout.showView(2);
                                TextView textView = pullToBothLayout.getView(2).findViewById(R.id.tv_content);
                                textView.setText("你还没有上传文章");
                                pullToBothLayout.finishRefresh();
                                pullToBothLayout.finishLoadMore();
                                NewsToastUtils.showToast(App.getContext(), response.body().getMsg());

                            }
                            pullToBothLayout.finishRefresh();
                        } else {
                            if (array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    NewsEntity newsEntity = new NewsEntity();
                                    newsEntity.setMoney(array.getJSONObject(i).getInteger("incomeNum") + "");
                                    newsEntity.setTitle(array.getJSONObject(i).getString("title"));
                                    newsEntity.setUrl(array.getJSONObject(i).getString("image"));
                                    newsEntity.setArticleId(array.getJSONObject(i).getInteger("id") + "");
                                    newsEntity.setTypeId(array.getJSONObject(i).getInteger("typeId") + "");
                                    newsEntity.setmDns(array.getJSONObject(i).getString("remark"));
                                    newsEntity.setContentUrl(array.getJSONObject(i).getString("contentUrl"));
                                    newsEntity.setRandomCode(array.getJSONObject(i).getString("randomCode"));
                                    newsEntity.setCreateTime(array.getJSONObject(i).getString("createTime"));
                                    list.add(newsEntity);
                                }
                                setAdapter();
                            }

                            pullToBothLayout.finishLoadMore();
                        }
                    } else {
                        if (isRefresh) {
                            pullToBothLayout.showView(2);
                            TextView textView = pullToBothLayout.getView(2).findViewById(R.id.tv_content);
                            textView.setText("你还没有上传文章");
                        }
                        pullToBothLayout.finishRefresh();
                        pullToBothLayout.finishLoadMore();
                        NewsToastUtils.showToast(App.getContext(), response.body().getMsg());

                    }
                } else {
                    if (isRefresh) {
                        pullToBothLayout.showView(2);
                        TextView textView = pullToBothLayout.getView(2).findViewById(R.id.tv_content);
                        textView.setText("你还没有上传文章");
                    } else {
                        page--;
                    }
                    pullToBothLayout.finishRefresh();
                    pullToBothLayout.finishLoadMore();
                    NewsToastUtils.showToast(App.getContext(), response.body().getMsg());

                }
            }

            @Override
            protected void onFailure(Throwable e) {
                pullToBothLayout.finishRefresh();
                pullToBothLayout.finishLoadMore();
                if (!isRefresh) {
                    page--;
                }
            }
        });
    }

    /**
     * Nothing to do here; the first load starts in initView.
     */
    @Override
    public void initData() {
    }
}
