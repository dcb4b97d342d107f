/*
 * Shows one of two referral lists, chosen by the "type" extra ("0" or "1"), as three tabbed pages,
 * plus a header of counts fetched from the server. initData sets the labels for the chosen type,
 * builds one PrenticeFragment per tab title and starts the count request. It then links the
 * ViewPager to the tab strip. The request callback fills the count views and stores validCount.
 * The tab listener set in initView reads validCount on each later tab change, so the two share
 * that field.
 */
package com.ixleza.zqsnews.ui.activity;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayoutNew;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.ForwardAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.fragment.prentice.PrenticeFragment;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.widget.CustomScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class NewsDDListActivityNew extends BaseActivity {
    @BindView(R.id.slidingPaneLayout)
    SlidingTabLayoutNew stl;
    @BindView(R.id.vp)
    CustomScrollViewPager vp;
    @BindView(R.id.tv_title1)
    TextView title1;
    @BindView(R.id.tv_title2)
    TextView title2;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_noRecord)
    LinearLayout ll_noRecord;
    @BindView(R.id.tv_count1)
    TextView tv_count1;
    @BindView(R.id.tv_count2)
    TextView tv_count2;
    @BindView(R.id.iv_title_right)
    ImageView iv_title_right;
    /**
     * Set once in initData. It is also read inside the request callback, where "0" picks the first
     * set of JSON keys and any other value picks the second.
     */
    private String type;    // 0,徒弟; 1,徒孙
    private int totalCount;
    /**
     * Stays 0 until a successful response arrives. It is the only count the tab listener checks.
     */
    private int validCount;
    private int notWithdrawnCount;
    private String typeName;

    @Override
    public int intiLayout() {
        return R.layout.activity_ddlist_new;
    }

    @Override
    public void setListen() {

    }

    @Override
    public void initView() {
        // The count header is shown only on the second tab, and only once the server reported a
        // non-zero valid count; until the request returns validCount is 0, so the header stays
        // hidden.
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 1) {
                    if (validCount == 0) {
                        llTitle.setVisibility(View.GONE);
                    } else {
                        llTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    llTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initData() {
        List<String> titleList = new ArrayList<>();
        // Appending "" turns a missing extra into the text "null". That matches no case, so
        // typeName stays null, the title list stays empty and no pages are built.
        type = getIntent().getStringExtra("type") + "";
        switch (type) {
            case "0":
                tvName.setText("我的徒弟");
                typeName = "我的徒弟";
                titleList.add("全部徒弟");
                titleList.add("有效徒弟");
                titleList.add("尚未提现");
                title1.setText("收徒总人数(人)");
                title2.setText("有效徒弟/未提现(人)");
                break;
            case "1":
                tvName.setText("我的徒孙");
                typeName = "我的徒孙";
                titleList.add("全部徒孙");
                titleList.add("有效徒孙");
                titleList.add("尚未提现");
                title1.setText("徒孙总人数(人)");
                title2.setText("有效徒孙/未提现(人)");
                break;
        }
        iv_title_right.setVisibility(View.GONE);
        new TitleBuilder(this)
                .setTitleText(typeName)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            // Each page gets its tab index as text ("0", "1", "2") and the list type, so the three
            // pages differ only by that index.
            fragmentList.add(new PrenticeFragment("" + i, type));
        }
        // The request runs asynchronously, so starting it before the adapter is set is harmless.
        // Its callback only touches views that are already bound.
        getAllPrentice();
        ForwardAdapter adapter = new ForwardAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vp.setAdapter(adapter);
        // With three titles the limit is 2, which keeps every page alive so that switching tabs
        // never recreates a fragment.
        vp.setOffscreenPageLimit(titleList.size() - 1);
        stl.setViewPager(vp);
        stl.setCurrentTab(0);
    }

    // 获取师徒数据
    private void getAllPrentice() {
        Task.getApiService().getAllPrentice()
                .enqueue(new MyCallback<NewsBaseEntity>(this) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(Response<NewsBaseEntity> response) {
                        // Any code other than "1" leaves the counts at 0 and the count views
                        // untouched, so the header stays hidden on the second tab.
                        if ("1".equals(response.body().getCode())) {
                            // The data is written back to JSON and parsed again so its keys can be
                            // read by name, whatever type getData() was deserialized into.
                            JSONObject object = JSONObject.parseObject(JSONObject.toJSONString(
                                    response.body().getData())
                            );
                            if ("0".equals(type)) {
                                totalCount = object.getInteger("prenticeCount");
                                validCount = object.getInteger("validPrenticeCount");
                                notWithdrawnCount = object.getInteger("notPrenticeCount");
                                tv_count1.setText("" + totalCount);
                                // For example, 3 valid and 1 not withdrawn shows as "3/1".
                                tv_count2.setText(validCount + "/" + notWithdrawnCount);
                            } else {
                                totalCount = object.getInteger("discipleCount");
                                validCount = object.getInteger("validDiscipleCount");
                                notWithdrawnCount = object.getInteger("notDiscipleCount");
                                tv_count1.setText("" + totalCount);
                                tv_count2.setText(validCount + "/" + notWithdrawnCount);
                            }
                        }
                    }

                    // Failures are ignored. The counts stay 0 and the header stays hidden.
                    @Override
                    protected void onFailure(Throwable throwable) {

                    }
                });
    }

    @Override
    public void setTitleBarColor() {
    }
}
