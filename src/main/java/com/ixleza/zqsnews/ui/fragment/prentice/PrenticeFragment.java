/*
 * Lists users fetched from one of three endpoints, chosen by type, and shows an empty-state view
 * when the returned array is empty. initView empties both backing lists and creates the adapter
 * for the type; requestData then calls all, valid or notYet, and the callback appends parsed rows
 * and notifies that adapter. The callbacks use the adapter that initView created, so initView has
 * to run before requestData. mType chooses whether rows are read from the "tudi" or the "tusun"
 * array, sets the empty-state text, and for type "1" decides whether a tap opens the detail
 * screen.
 */
package com.ixleza.zqsnews.ui.fragment.prentice;

import android.annotation.SuppressLint;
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
import com.ixleza.zqsnews.adapter.NewsDD1Adapter;
import com.ixleza.zqsnews.adapter.NewsDDAdapter;
import com.ixleza.zqsnews.base.LazyLoadBaseFragment;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.NewsDD1Entity;
import com.ixleza.zqsnews.entity.NewsDDEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.activity.NewsDDDetailActivity;
import com.ixleza.zqsnews.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 徒弟/徒孙列表，type:0 所有徒弟  1:有效徒弟  2:未成为徒弟
 */
@SuppressLint("ValidFragment")
public class PrenticeFragment extends LazyLoadBaseFragment {


    /**
     * Bound through PrenticeFragment_ViewBinding; returns early when ScreenUtil.isFastClick()
     * reports a repeated tap.
     */
    @OnClick(R.id.tv_share)
    public void onViewClicked(View view) {
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_share:
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    /**
     * Package-private so that the binding class can assign these views.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//recyclerView控件
    @BindView(R.id.ll_noRecord)
    LinearLayout ll_noRecord;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    private NewsDD1Adapter newsDD1Adapter;
    private NewsDDAdapter newsDDAdapter;
    /**
     * list holds the rows for types "0" and "2", and validList the rows for type "1"; each adapter
     * reads only its own list.
     */
    private List<NewsDD1Entity> list = new ArrayList<>();
    private List<NewsDDEntity> validList = new ArrayList<>();
    /**
     * Used in string switches, so a null type throws NullPointerException in initView and
     * requestData.
     */
    private String type;//0:所有徒弟  1:有效徒弟  2:未成为徒弟
    private String mType;//0:徒弟  其他:徒孙

    //构造函数
    public PrenticeFragment(String type, String mType) {
        this.type = type;
        this.mType = mType;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.prentice_layout;
    }

    @Override
    protected void initView(View view) {
        // Callbacks only append, so these clears are what keep rows from piling up when the view
        // is built again.
        validList.clear();
        list.clear();
        //设置recyclerView列表样式
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        // The text is only seen when a callback makes ll_noRecord visible.
        if ("0".equals(mType)){
            tv_detail.setText("您现在还没有徒弟，赶快去收徒吧~");
        }else {
            tv_detail.setText("您现在还没有徒孙，赶快去收徒吧~");
        }

        // type decides the adapter and list. "1" uses NewsDDAdapter with validList, while "0" and "2"
        // share NewsDD1Adapter with list. Any other value sets no adapter.
        switch (type) {
            case "1"://有效的徒弟列表
                newsDDAdapter = new NewsDDAdapter(getActivity(), validList,mType);
                recyclerView.setAdapter(newsDDAdapter);
                //有效徒弟点击事件
                newsDDAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only mType "0" opens the detail screen, passing the tapped row's imgUrl,
                        // nikeName and id; for any other mType taps do nothing.
                        if ("0".equals(mType)) {
                            startActivity(new Intent(getActivity(), NewsDDDetailActivity.class)
                                    .putExtra("imgUrl", validList.get(position).getImgUrl())
                                    .putExtra("nikeName", validList.get(position).getNikeName())
                                    .putExtra("id", validList.get(position).getId()));
                        }
                    }
                });
                break;
            case "0"://所有徒弟列表
            case "2"://未成为徒弟的列表
                newsDD1Adapter = new NewsDD1Adapter(getActivity(), list);
                recyclerView.setAdapter(newsDD1Adapter);
                break;
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        // A type outside "0", "1" and "2" sends no request, and the list stays empty.
        switch (type) {
            case "0":
                all();
                break;
            case "1":
                valid();
                break;
            case "2":
                notYet();
                break;
        }
    }

    //有效的徒弟
    private void valid() {
        Task.getApiService().getRealPrentice().enqueue(new MyCallback<NewsBaseEntity>(getActivity()) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // These endpoints mark success with code "1"; any other code leaves the list and
                // the empty view as they are.
                if ("1".equals(response.body().getCode())) {
                    // Serialising data and parsing it back gives a JSONObject whatever type
                    // getData() returns, so the keys can be read.
                    String result = JSONObject.toJSONString(response.body().getData());
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    JSONArray jsonArray;
                    if ("0".equals(mType)) {
                        jsonArray = jsonObject.getJSONArray("tudi");
                    } else {
                        jsonArray = jsonObject.getJSONArray("tusun");
                    }
                    // An empty array shows the empty-state view and adds no rows.
                    if (jsonArray.size() > 0) {
                        ll_noRecord.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            NewsDDEntity newsDDEntity = new NewsDDEntity();
                            // Each element is parsed again for every field, and integers are
                            // turned into strings by concatenation, e.g. userid 42 gives "42" and
                            // a missing userid gives "null".
                            newsDDEntity.setId("" + JSON.parseObject(jsonArray.getString(i)).getInteger("userid"));
                            newsDDEntity.setImgUrl(JSON.parseObject(jsonArray.getString(i)).getString("avatar"));
                            newsDDEntity.setTime(JSON.parseObject(jsonArray.getString(i)).getString("createTime"));
                            newsDDEntity.setMoney1("" + JSON.parseObject(jsonArray.getString(i)).getInteger("discipleShareIncome"));
                            newsDDEntity.setMoney2("" + JSON.parseObject(jsonArray.getString(i)).getInteger("todyDiscipleShareIncome"));
                            newsDDEntity.setNikeName(JSON.parseObject(jsonArray.getString(i)).getString("nickname"));
                            newsDDEntity.setDepositNum("" + JSON.parseObject(jsonArray.getString(i)).getInteger("depositNum"));
                            // Rows are appended to validList, which initView emptied before the
                            // request.
                            validList.add(newsDDEntity);
                        }
                        // Done once after the loop, so the list redraws once per response.
                        newsDDAdapter.notifyDataSetChanged();
                    } else {
                        ll_noRecord.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }

    //所有的人不管是不是徒弟
    private void all() {
        // Same parsing as valid(), but it fills the shared list with only id, head image and time
        // per row.
        Task.getApiService().getAllPrentice().enqueue(new MyCallback<NewsBaseEntity>(getActivity()) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                if ("1".equals(response.body().getCode())) {
                    String result = JSONObject.toJSONString(response.body().getData());
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    JSONArray jsonArray;
                    if ("0".equals(mType)) {
                        jsonArray = jsonObject.getJSONArray("tudi");
                    } else {
                        jsonArray = jsonObject.getJSONArray("tusun");
                    }
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            NewsDD1Entity newsDDEntity = new NewsDD1Entity();
                            newsDDEntity.setId("" + JSON.parseObject(jsonArray.getString(i)).getInteger("userid"));
                            newsDDEntity.setHead(JSON.parseObject(jsonArray.getString(i)).getString("avatar"));
                            newsDDEntity.setTime(JSON.parseObject(jsonArray.getString(i)).getString("createTime"));
                            list.add(newsDDEntity);
                        }

                        // Here the empty view is hidden after the rows are added; the visible
                        // result matches valid().
                        ll_noRecord.setVisibility(View.GONE);
                        newsDD1Adapter.notifyDataSetChanged();
                    } else {
                        ll_noRecord.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }

    //不是徒弟的人
    private void notYet() {
        // Identical to all() apart from the endpoint, and it appends to the same list.
        Task.getApiService().getNotPrentice().enqueue(new MyCallback<NewsBaseEntity>(getActivity()) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                if ("1".equals(response.body().getCode())) {
                    String result = JSONObject.toJSONString(response.body().getData());
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    JSONArray jsonArray;
                    if ("0".equals(mType)) {
                        jsonArray = jsonObject.getJSONArray("tudi");
                    } else {
                        jsonArray = jsonObject.getJSONArray("tusun");
                    }
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            NewsDD1Entity newsDDEntity = new NewsDD1Entity();
                            newsDDEntity.setId("" + JSON.parseObject(jsonArray.getString(i)).getInteger("userid"));
                            newsDDEntity.setHead(JSON.parseObject(jsonArray.getString(i)).getString("avatar"));
                            newsDDEntity.setTime(JSON.parseObject(jsonArray.getString(i)).getString("createTime"));
                            list.add(newsDDEntity);
                        }

                        ll_noRecord.setVisibility(View.GONE);
                        newsDD1Adapter.notifyDataSetChanged();
                    } else {
                        ll_noRecord.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }
}
