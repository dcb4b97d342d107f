/*
 * Lists the current user's referred users at one of two levels, chosen by the "type" extra: "0"
 * reads the "TuDi" array and any other value reads "TuSun". initData sets up the shared list and
 * adapter, labels the screen for that level and calls getList. getList fetches getAllIncomes,
 * turns each array element into a NewsDDEntity and refreshes the adapter. An empty array shows the
 * empty-state layout instead. Tapping a row opens NewsDDDetailActivity with that row's id, avatar,
 * nickname, deposit count and the type.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.NewsDDAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.NewsDDEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class NewsDDListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_noRecord)
    LinearLayout ll_noRecord;

    /**
     * The adapter is given this same list instance, so rows are added here and then shown by
     * notifyDataSetChanged.
     */
    private List<NewsDDEntity> list = new ArrayList<>();

    private String type;
    private String typeName;

    private NewsDDAdapter newsDDAdapter;

    @Override
    public void initData() {
        // Emptied before setup so the adapter starts with no rows.
        list.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter is created only once, so a repeated initData reuses it along with its list.
        if (newsDDAdapter == null) {
            newsDDAdapter = new NewsDDAdapter(this, list, "0");
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(newsDDAdapter);
        newsDDAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(NewsDDListActivity.this, NewsDDDetailActivity.class).
                        putExtra("type", type).putExtra("imgUrl", list.get(position).getImgUrl()).
                        putExtra("nikeName", list.get(position).getNikeName()).
                        putExtra("id", list.get(position).getId()).putExtra("depositNum", list.get(position).getDepositNum()));
            }
        });

        // Adding "" means a missing extra becomes "null", which matches neither case; typeName
        // then stays null and the default labels remain.
        type = getIntent().getStringExtra("type") + "";

        //1  我的徒孙
        //0  我的徒弟

        switch (type) {
            case "0":
                typeName = "有效徒弟";
                tv_name.setText("我的徒弟");
                tv_detail.setText("您现在还没有徒弟，赶快去收徒吧~");
                break;
            case "1":
                typeName = "有效徒孙";
                tv_name.setText("我的徒孙");
                tv_detail.setText("您现在还没有徒孙，赶快去收徒吧~");
                break;
            default:
                break;
        }

        new TitleBuilder(this).setTitleText(typeName).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getList must run after type is set, because its callback reads type to choose which
        // array to show.
        getList();
    }

    @Override
    public void initView() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_ddlist;
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    public void setListen() {

    }

    @Override
    public void setTitleBarColor() {
    }


    @OnClick(R.id.tv_share)
    public void onViewClicked(View view) {
        //增加防抖动点击
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // The tv_share button only closes the screen.
            case R.id.tv_share:
                finish();
                break;
        }
    }

    /**
     * 获取分成列表
     */
    private void getList() {
        Task.getApiService().getAllIncomes().enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                if ("1".equals(response.body().getCode())) {
                    JSONObject obj = JSONObject.parseObject(JSONObject.toJSONString(response.body().getData()));
                    JSONArray array;
                    // Example: type "1", or "null" when the extra is absent, both read "TuSun".
                    if ("0".equals(type)) {
                        array = obj.getJSONArray("TuDi");
                    } else {
                        array = obj.getJSONArray("TuSun");
                    }
                    // An empty array hides the header and list and shows the no-record layout.
                    if (array.size() > 0) {
                        ll_noRecord.setVisibility(View.GONE);
                        ll_title.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < array.size(); i++) {
                            NewsDDEntity newsDDEntity = new NewsDDEntity();
                            // Each field re-parses the element; an absent integer field becomes
                            // the text "null".
                            newsDDEntity.setId("" + JSON.parseObject(array.getString(i)).getInteger("userid"));
                            newsDDEntity.setImgUrl(JSON.parseObject(array.getString(i)).getString("avatar"));
                            newsDDEntity.setTime(JSON.parseObject(array.getString(i)).getString("createTime"));
                            newsDDEntity.setMoney1(JSON.parseObject(array.getString(i)).getInteger("discipleShareIncome") + "");
                            newsDDEntity.setMoney2(JSON.parseObject(array.getString(i)).getInteger("todyDiscipleShareIncome") + "");
                            newsDDEntity.setNikeName(JSON.parseObject(array.getString(i)).getString("nickname"));
                            newsDDEntity.setDepositNum(JSON.parseObject(array.getString(i)).getInteger("depositNum") + "");
                            list.add(newsDDEntity);
                        }
                        // The existing adapter is notified because it holds this same list; rows
                        // are appended without clearing it here.
                        newsDDAdapter.notifyDataSetChanged();
                    } else {
                        ll_noRecord.setVisibility(View.VISIBLE);
                        ll_title.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }
}
