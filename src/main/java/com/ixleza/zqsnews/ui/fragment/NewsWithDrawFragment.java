/*
 * Shows the user's earnings page: balance, today's and total income, avatar, masked phone number,
 * a banner, a scrolling announcement ticker and, for users who have never withdrawn, a task list.
 * The fragment is shown and hidden rather than recreated, so onHiddenChanged drives loading: the
 * first time it becomes visible it wires the task RecyclerView, and every time it becomes visible
 * it reloads income and announcements. getUserInCome stores profile values in SPUtils and, when
 * the withdrawal count is zero, calls setTask to fill the taskList shared with TaskAdapter.
 * getGGTitle uses cached announcement titles from DBManager and falls back to getGG on the server
 * only when the cache is empty. EventBus string events registered in onViewCreated trigger
 * refreshes from elsewhere.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.TaskAdapter;
import com.ixleza.zqsnews.base.BaseFragment;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.NewsGG;
import com.ixleza.zqsnews.entity.TaskEntity;
import com.ixleza.zqsnews.manage.DBManager;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.net.UpClickCount;
import com.ixleza.zqsnews.ui.activity.EarnActivity;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.ui.activity.NewsMineInfoActivity;
import com.ixleza.zqsnews.ui.activity.NewsNoticeActivity;
import com.ixleza.zqsnews.ui.activity.NewsSettingActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebCommonActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebGLActivity;
import com.ixleza.zqsnews.ui.activity.WithDrawNowActivity;
import com.ixleza.zqsnews.ui.activity.WithDrawRecordActivity;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.CheckApkExist;
import com.ixleza.zqsnews.utils.CopyUtils;
import com.ixleza.zqsnews.utils.FTYUtils;
import com.ixleza.zqsnews.utils.ImRezUtils;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.widget.CenterDialog;
import com.ixleza.zqsnews.widget.ScrollTextViewNotice;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class NewsWithDrawFragment extends BaseFragment {

    /**
     * View fields below are injected by ButterKnife from the layout returned by setContentView and
     * are only usable after binding.
     */
    @BindView(R.id.view_status_bar_place)
    View statusBarPlace;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    @BindView(R.id.tv_ljm)
    TextView tv_ljm;
    @BindView(R.id.news_task)
    LinearLayout news_task;
    @BindView(R.id.recycleView_task)
    RecyclerView recycleView_task;//任务列表
    @BindView(R.id.tv_todayM)
    TextView tv_todayM;//今日收入
    @BindView(R.id.scrollIndicatorUp)
    ScrollTextViewNotice scrollIndicatorUp;//公告滚动
    @BindView(R.id.civ_head)
    ImageView civ_head;
    @BindView(R.id.tv1)
    TextView tvWechat;//微信号
    @BindView(R.id.tv_1)
    TextView tvQqGroup;//QQ 群号
    private TaskAdapter taskAdapter;
    /**
     * The same list instance is handed to TaskAdapter, so setTask clears and refills it in place
     * before notifying the adapter; assigning a new list here would leave the adapter showing the
     * old one.
     */
    private List<TaskEntity> taskList = new ArrayList<>();
    /**
     * balance, nickName, mobile and avatar are filled by getUserInCome and also written to SPUtils
     * as strings for other screens.
     */
    private Integer balance;//余额
    private String nickName;//昵称
    private String avatar;//头像
    private String mobile;//手机号
    /**
     * Set from the "groupKey" config entry in getGGTitle, so it stays null until the fragment has
     * first been shown.
     */
    private String key;//qq群Key
    private List<String> ggList = new ArrayList<>();
    /**
     * When titles come from getGG, ggId holds the id for the title at the same index in ggList.
     */
    private List<String> ggId = new ArrayList<>();
    private List<NewsGG> newsGGS = new ArrayList<>();//公告

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_newshome, null);
    }

    /**
     * Delivered on the main thread because both cases touch views; any exception is printed and
     * swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(String msg) {
        try {
            switch (msg) {
                case "refreshNew":
                    // Before the first show taskAdapter is still null, and getUserInCome can reach
                    // setTask, which calls notifyDataSetChanged on it, so refreshes wait until
                    // onHiddenChanged has built the list.
                    if (!isFirst) {
                        getUserInCome();
                    }
                    break;
                case "changeState":
                    // Switches the bell to the has-messages icon without a network call.
                    ivNotice.setImageResource(R.drawable.icon_notice1);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // The placeholder view is resized to the status bar height so the page content starts
        // below it.
        ViewGroup.LayoutParams layoutParams = statusBarPlace.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(getContext());
        statusBarPlace.setLayoutParams(layoutParams);
    }

    @OnClick(value = {R.id.ll_gl, R.id.rel_forward, R.id.tv_copy, R.id.rel_addGroup, R.id.tv_ck, R.id.civ_head, R.id.rel_faq,
            R.id.tv_money, R.id.iv_setting, R.id.iv_notice, R.id.rel_enlighten, R.id.ll_jt,
            R.id.ll_wd_now, R.id.ll_wdCord, R.id.ll_qiandao, R.id.tv_tt, R.id.tv_ljsy,
            R.id.tv_sr, R.id.tv_ljm, R.id.tv_login, R.id.tv_todayM})
    public void onViewClicked(View view) {
        // Taps that ScreenUtil.isFastClick flags are dropped, so a quick double tap does not open
        // the same screen twice.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // All six income-related views share one destination, EarnActivity, by falling through
            // to a single startActivity.
            case R.id.tv_money://余额
            case R.id.tv_ljsy://累计收益
            case R.id.tv_tt://排行榜
            case R.id.tv_ljm://累计赚
            case R.id.tv_sr://今日补贴
            case R.id.tv_todayM://今日收入
                startActivity(new Intent(getActivity(), EarnActivity.class));
                break;
            case R.id.civ_head://头像
            case R.id.tv_login://登录
                startActivity(new Intent(getActivity(), NewsMineInfoActivity.class));//头像、账号信息
                break;
            case R.id.iv_notice://消息
                // Clearing the flag first means the next getUserInCome shows the no-messages icon
                // after the user has visited the list.
                SPUtils.put(App.getContext(), "isHaveMsg", false);
                startActivity(new Intent(getActivity(), NewsNoticeActivity.class));//消息列表
                break;
            case R.id.iv_setting://设置
                startActivity(new Intent(getActivity(), NewsSettingActivity.class));//设置
                break;
            case R.id.ll_qiandao://签到--弹出弹窗
                new CenterDialog(R.layout.item_qd_layout, getActivity()).showQD();
                break;
            case R.id.tv_ck://点击查看消息详情
                UpClickCount.getInstance(getActivity()).upClick("msgContent", "消息详情");
                // The ticker's current position is used as an index into ggId, which holds the
                // ids of the titles last loaded from the server; cached titles have no ids.
                if (ggId.size() > 0) {
                    startActivity(new Intent(getActivity(), NewsWebCommonActivity.class).putExtra("url", AppConfig.getInstance(App.getContext()).get("newUrl") + "?id=" + ggId.get(scrollIndicatorUp.getPosition())));//消息详情
                }
                break;
            case R.id.tv_copy://复制
                // Copies the WeChat id from AppConfig to the clipboard and then tries to open
                // WeChat so the user can paste it; requireNonNull throws if the fragment is
                // detached.
                CopyUtils.copyText(Objects.requireNonNull(getActivity()), AppConfig.getInstance(App.getContext()).get("wechat"));
                openWX();
                break;
            // These two cases cast the host to MainActivity, so the fragment must live inside it
            // or a ClassCastException is thrown.
            case R.id.rel_forward://前进模块
                ((MainActivity) getActivity()).getTabLayout(0).setCurrentTab(0);
                break;
            case R.id.rel_enlighten://启蒙模块
                ((MainActivity) getActivity()).getTabLayout(1).setCurrentTab(1);
                break;
            case R.id.ll_jt://赚筋斗
                startActivity(new Intent(getActivity(), EarnActivity.class));
                break;
            case R.id.ll_gl://攻略
                UpClickCount.getInstance(getActivity()).upClick("strategy", "攻略");
                startActivity(new Intent(getActivity(), NewsWebGLActivity.class).putExtra("url", AppConfig.getInstance(App.getContext()).get("strategyUrl")).putExtra("isDefault", "true"));//攻略
                break;
            case R.id.ll_wdCord://提现记录
                startActivity(new Intent(getActivity(), WithDrawRecordActivity.class));//提现记录
                break;
            case R.id.ll_wd_now://立即提现
                startActivity(new Intent(getActivity(), WithDrawNowActivity.class));//立即提现
                break;
            case R.id.rel_faq://常见问题
                UpClickCount.getInstance(getActivity()).upClick("question", "常见问题");
                startActivity(new Intent(getActivity(), NewsWebCommonActivity.class).putExtra("url", AppConfig.getInstance(App.getContext()).get("problemUrl")));//常见问题
                break;
            case R.id.rel_addGroup://加入群聊
                // A false result means startActivity threw because no installed app handled the QQ
                // join link.
                if (!joinQQGroup(key))
                    NewsToastUtils.showToast(getActivity(), "未安装手Q或安装的版本不支持！");
                break;
        }
    }

    /**
     * Launches WeChat's launcher activity by explicit component only after CheckApkExist confirms
     * the package is installed; otherwise a toast is shown. FLAG_ACTIVITY_NEW_TASK starts it as
     * its own task.
     */
    public void openWX() {
        boolean isPkg = CheckApkExist.checkApkExist(getActivity(), "com.tencent.mm");
        if (isPkg) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            getActivity().startActivity(intent);
        } else {
            NewsToastUtils.showToast(getActivity(), "未安装手微信或安装的版本不支持！");
        }
    }

    //加入qq群聊方法
    private boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);//点击按钮，跳转到QQ，并显示加群界面
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True until the fragment is first made visible; it gates the one-time RecyclerView setup and
     * the "refreshNew" event.
     */
    private boolean isFirst = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isFirst) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                // The adapter is created once and bound to taskList, the list setTask later fills.
                if (taskAdapter == null) {
                    taskAdapter = new TaskAdapter(getActivity(), getActivity().getSupportFragmentManager(), taskList);
                }
                recycleView_task.setHasFixedSize(true);//固定大小
                recycleView_task.setLayoutManager(linearLayoutManager);
                // Turning off change animations keeps rows from cross-fading each time
                // notifyDataSetChanged redraws the task list.
                RecyclerView.ItemAnimator itemAnimator = recycleView_task.getItemAnimator();
                if (itemAnimator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
                recycleView_task.setAdapter(taskAdapter);
            }
            isFirst = false;
            getUserInCome();
            getGGTitle();
        } else {
            scrollIndicatorUp.stopScroll();
        }
    }

    @SuppressLint("SetTextI18n")
    //获取公告标题
    private void getGGTitle() {
        // Contact labels and the QQ key are re-read from AppConfig on every show, so config
        // changes appear without recreating the fragment.
        tvWechat.setText(AppConfig.getInstance(App.getContext()).get("wechat"));
        tvQqGroup.setText("赚钱更多加QQ群" + AppConfig.getInstance(App.getContext()).get("qqGroup"));
        key = AppConfig.getInstance(App.getContext()).get("groupKey");
        ggList.clear();
        // Ids from an earlier server load are dropped each time, so they can never be paired with
        // a newly loaded set of titles.
        ggId.clear();
        ggList = DBManager.getNewsTitle();
        // The server is queried only when DBManager has no cached titles; with a non-empty cache
        // the ticker starts straight away.
        if (ggList.size() > 0) {
            scrollIndicatorUp.setList(ggList);
            scrollIndicatorUp.startScroll();
        } else {
            getGG();
        }
    }

    //获取赚筋斗信息
    private void getUserInCome() {
        // The bell icon is set from the stored isHaveMsg flag before the request, so it is correct
        // even if the request fails.
        if ((boolean) SPUtils.get(App.getContext(), "isHaveMsg", false)) {
            ivNotice.setImageResource(R.drawable.icon_notice1);
        } else {
            ivNotice.setImageResource(R.drawable.icon_notice_no);
        }
        // onFailure is empty, so on a network error every view keeps the values from the last
        // successful load.
        Task.getApiService().getByUserIncome().enqueue(new MyCallback<NewsBaseEntity>(getActivity()) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                try {
                    // Serialising the response data and parsing it back turns whatever object
                    // getData returns into a fastjson JSONObject that can be read by key.
                    JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(response.body().getData()));
                    //累计赚金额
                    Integer allIncome = jsonObject.getInteger("allIncome");
                    Integer authStatus = jsonObject.getInteger("authStatus");
                    // Values are stored as strings; a missing field becomes the text "null"
                    // through the string concatenation.
                    SPUtils.put(App.getContext(), "authStatus", authStatus + "");
                    //顶部广告banner
                    String banner = jsonObject.getString("banner");
                    //今日收益
                    Integer todayIncome = jsonObject.getInteger("todayIncome");
                    //个人信息
                    JSONObject userInfo = JSONObject.parseObject(JSONObject.toJSONString(jsonObject.getJSONObject("userinfo")));
                    balance = userInfo.getInteger("balance");
                    SPUtils.put(App.getContext(), "balance", balance + "");
                    nickName = userInfo.getString("nickName");
                    SPUtils.put(App.getContext(), "nickName", nickName);
                    mobile = userInfo.getString("mobile");
                    SPUtils.put(App.getContext(), "mobile", mobile + "");
                    userInfo.getInteger("userId");
                    avatar = userInfo.getString("avatar");
                    SPUtils.put(App.getContext(), "avatar", avatar + "");
                    // Masks the middle of the phone number, e.g. "12345678901" gives "123" +
                    // "****" + "8901"; a number shorter than 7 characters throws here and the
                    // catch below skips every later update in this method.
                    tv_login.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
                    tv_money.setText(FTYUtils.fenToYuan(balance) + "");//余额
                    tv_todayM.setText(FTYUtils.fenToYuan(todayIncome) + "");
                    tv_ljm.setText(FTYUtils.fenToYuan(allIncome) + "");
                    /**
                     * 提现次数
                     */
                    Integer depositNum = userInfo.getInteger("depositNum");
                    SPUtils.put(App.getContext(), "depositNum", depositNum + "");
                    /**
                     * 是否新手提现
                     */
                    String isFirstDeposit = userInfo.getString("isFirstDeposit");
                    SPUtils.put(App.getContext(), "isFirstDeposit", isFirstDeposit);
                    // Avatar priority: a locally saved head image from SPUtils first, then the
                    // bundled default when the server avatar is an empty string, otherwise the
                    // server avatar URL.
                    String head = SPUtils.get(App.getContext(), "head", "") + "";
                    if (!"".equals(head)) {
                        civ_head.setImageBitmap(ImRezUtils.getBitmap(head));
                    } else if ("".equals(avatar)) {
                        Picasso.with(App.getContext()).load(R.mipmap.head).into(civ_head);
                    } else {
                        Picasso.with(App.getContext()).load(avatar).into(civ_head);
                    }
                    // NO_CACHE makes Picasso skip its memory cache, so each refresh shows the
                    // current banner image, resized to 670 by 96 pixels.
                    Picasso.with(App.getContext()).load(banner).memoryPolicy(MemoryPolicy.NO_CACHE).resize(670, 96).into(iv_banner);//顶部广告banner
                    // The task panel is shown only to users with zero withdrawals; a null
                    // depositNum throws on unboxing and is caught below, leaving the panel as it
                    // was.
                    if (depositNum == 0) {
                        setTask();
                    } else {
                        news_task.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    //任务列表
    private void setTask() {
        // The list is emptied before the request, but the adapter is only notified on a successful
        // reply with tasks. userId falls back to 0 when none is stored.
        taskList.clear();
        //任务列表数据
        int userId = Integer.parseInt(SPUtils.get(App.getContext(), "userId", "0") + "");
        Task.getApiService().getTask(userId).enqueue(new MyCallback<NewsBaseEntity>(getActivity()) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                // A code of "1" marks success. Each array element becomes a TaskEntity: content to
                // description, avatar to image URL, and money, status and taskId turned into
                // strings.
                if ("1".equals(response.body().getCode())) {
                    String defaultJson = JSONObject.toJSONString(response.body().getData()) + "";
                    if (!defaultJson.equals("")) {
                        JSONArray jsonArray = JSONArray.parseArray(defaultJson);
                        // An empty array leaves the panel visibility unchanged and sends no
                        // adapter notification.
                        if (jsonArray.size() > 0) {
                            news_task.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                TaskEntity taskEntity = new TaskEntity();
                                taskEntity.setDescription(jsonArray.getJSONObject(i).getString("content"));
                                taskEntity.setImgUrl(jsonArray.getJSONObject(i).getString("avatar"));
                                taskEntity.setMoney(jsonArray.getJSONObject(i).getInteger("money") + "");
                                taskEntity.setState(jsonArray.getJSONObject(i).getInteger("status") + "");
                                taskEntity.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                taskEntity.setTaskType(jsonArray.getJSONObject(i).getInteger("taskId") + "");
                                taskList.add(taskEntity);
                            }
                            // One notification after the loop redraws the whole list once rather
                            // than once per task.
                            taskAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Reached only when no cached titles exist. Each title is appended to ggList and its id to
     * ggId in the same step, so the ticker position picked in the tv_ck click matches the right
     * id.
     */
    private void getGG() {
        Task.getApiService().getGG().enqueue(new MyCallback<NewsBaseEntity>(getActivity()) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                try {
                    if ("1".equals(response.body().getCode())) {
                        JSONArray jsonArray = JSONArray.parseArray(JSONObject.toJSONString(response.body().getData()));
                        newsGGS.clear();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject json = JSON.parseObject(jsonArray.get(i).toString());
                            ggList.add(json.getString("title"));//公告标题
                            ggId.add(json.getInteger("id") + "");
                        }
                        scrollIndicatorUp.setList(ggList);
                        scrollIndicatorUp.startScroll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }


}
