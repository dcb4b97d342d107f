/*
 * Shows one referred user, with an avatar, nickname and ID taken from intent extras, and below
 * them a list of that user's income records. initData fills the header and then calls getList with
 * the current user id from SPUtils and the "id" extra. A reply with code "1" becomes a list of
 * NewsDDDetailEntity rows shown through a new NewsDDDetailAdapter. Any other code shows the server
 * message in a toast. A failed request shows a network-error toast.
 */
package com.ixleza.zqsnews.ui.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.NewsDDDetailAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.NewsDDDetailEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@SuppressLint("Registered")
public class NewsDDDetailActivity extends BaseActivity {
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.civ_head)
    CircleImageView civ_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_id)
    TextView tv_id;

    private List<NewsDDDetailEntity> list = new ArrayList<>();
    private NewsDDDetailAdapter newsDDDetailAdapter;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // Adding "" turns a missing extra into the text "null" instead of null. Example: with no
        // "id" extra the header shows "ID：null" and the request is sent with "null".
        String imgUrl = getIntent().getStringExtra("imgUrl") + "";
        String id = getIntent().getStringExtra("id") + "";
        String nikeName = getIntent().getStringExtra("nikeName") + "";

        new TitleBuilder(this).setTitleText("徒弟详情").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The default head image appears while the avatar loads and if loading fails.
        Picasso.with(App.getContext()).load(imgUrl).placeholder(R.mipmap.head).
                error(R.mipmap.head).into(civ_head);
        tv_nickname.setText(nikeName);
        tv_id.setText("ID：" + id);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The layout manager is set before getList, so the adapter attached later has a layout to
        // render into.
        recyclerView.setLayoutManager(linearLayoutManager);

        // The stored userId (default "") is turned into a string and sent as the first argument,
        // with the user being viewed as the second.
        getList(SPUtils.get(App.getContext(), "userId", "") + "", id);
    }

    @Override
    public void initView() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_dddetail;
    }

    @Override
    protected boolean isStatusBarBlack() {
        return false;
    }

    @Override
    public void setListen() {

    }

    @Override
    public void setTitleBarColor() {
    }

    /**
     * 查询徒弟详细收益
     */
    private void getList(String userId, String toUserId) {
        Task.getApiService().getDiscipleDetails(userId, toUserId).enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                if ("1".equals(response.body().getCode())) {
                    // The data is written to a JSON string and parsed back as a JSONArray,
                    // whatever type getData returns.
                    JSONArray array = JSONArray.parseArray(JSONObject.toJSONString(response.body().getData()));
                    // Clearing first means a repeated reply replaces the rows instead of appending
                    // to them.
                    list.clear();
                    for (int i = 0; i < array.size(); i++) {
                        NewsDDDetailEntity newsDDDetailEntity = new NewsDDDetailEntity();
                        // Each element is printed to text and parsed back as a JSONObject before
                        // its fields are read.
                        JSONObject row = JSON.parseObject(array.get(i).toString());
                        // getInteger yields null for an absent field, which becomes the text
                        // "null". Example: {"money":5,"status":1,"remark":"a"} gives money "5",
                        // state "1" and title "a".
                        newsDDDetailEntity.setMoney(row.getInteger("money") + "");
                        newsDDDetailEntity.setState(row.getInteger("status") + "");
                        newsDDDetailEntity.setTitle(row.getString("remark"));
                        list.add(newsDDDetailEntity);
                    }
                    // A new adapter is attached on every successful reply instead of notifying an
                    // existing one.
                    newsDDDetailAdapter = new NewsDDDetailAdapter(list);
                    recyclerView.setAdapter(newsDDDetailAdapter);
                } else {
                    NewsToastUtils.showToast(App.getContext(), response.body().getMsg());
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                NewsToastUtils.showToast(App.getContext(), "网络请求失败！");
            }
        });
    }
}
