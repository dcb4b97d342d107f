/*
 * Lists system notices in a RecyclerView and opens the one tapped as a web page. initView fetches
 * notices from the server only when DBManager holds no news; otherwise it just logs. On a code "1"
 * response getGG maps each item to a NewsNoticeEntity, builds a new adapter over list and sets a
 * click handler that opens NewsWebCommonActivity with the configured "newUrl" plus the notice id.
 * setTitleBarColor builds the title bar with a back action that finishes the activity.
 */
package com.ixleza.zqsnews.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.NewsNoticeAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.NewsNoticeEntity;
import com.ixleza.zqsnews.manage.DBManager;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class NewsNoticeActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private NewsNoticeAdapter newsAdapter;
    private List<NewsNoticeEntity> list = new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_notice;
    }


    @Override
    public void initView() {
        //获取本地公告
        if (DBManager.getAllNews().size() > 0) {
            // When local news exist, nothing is fetched or bound, so the recycler stays without an
            // adapter.
            Log.e("TAG", "initView: ");
        } else {
            getGG();
        }


    }


    private void getGG() {
        Task.getApiService().getGG().enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // Any exception while reading the response is printed, and the screen is left as
                // it was.
                try {
                    if ("1".equals(response.body().getCode())) {
                        //获取字符结果
                        JSONArray jsonarray = JSONArray.parseArray(JSONObject.toJSONString(response.body().getData()));
                        // The list is cleared first, so a repeated call does not add the same
                        // notices twice.
                        list.clear();
                        for (int i = 0; i < jsonarray.size(); i++) {
                            JSONObject jsonObject = JSON.parseObject(jsonarray.get(i).toString());
                            NewsNoticeEntity newsNoticeEntity = new NewsNoticeEntity();
                            // The notice id is kept as text in linkUrl and the remark in time; the
                            // click handler reads linkUrl to build the page address.
                            newsNoticeEntity.setLinkUrl(jsonObject.getInteger("id") + "");
                            newsNoticeEntity.setContent(jsonObject.getString("content"));
                            newsNoticeEntity.setTitle(jsonObject.getString("title"));
                            newsNoticeEntity.setTime(jsonObject.getString("remark"));
                            list.add(newsNoticeEntity);
                        }

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NewsNoticeActivity.this);
                        newsAdapter = new NewsNoticeAdapter(NewsNoticeActivity.this, list);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(newsAdapter);
                        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The address is the "newUrl" config value, then "?id=", then the
                                // id, e.g. id 8 gives the newUrl value followed by "?id=8".
                                startActivity(new Intent(NewsNoticeActivity.this, NewsWebCommonActivity.class)
                                        .putExtra("url", AppConfig.getInstance(App.getContext()).get("newUrl") + "?id=" + list.get(position).getLinkUrl()));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // A failed request leaves the recycler without an adapter, so nothing is shown.
            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListen() {

    }

    @Override
    public void setTitleBarColor() {
        new TitleBuilder(this)
                .setTitleText("系统消息")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
}
