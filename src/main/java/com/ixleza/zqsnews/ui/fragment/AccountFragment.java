/*
 * Shows the signed-in user's account page. On each start after the fragment has first been
 * un-hidden, initData fetches the account from the API. updateView then stores the user id and
 * nickname locally, fills the header, and shows either the wallet row or a banner built by
 * setBanner, depending on the account's bidding flag. Clicks on the order, wallet, settings,
 * collection, address, share and help entries go through onViewClicked, which sends logged-out
 * users to NewsLoginActivity instead. shareUrl, helpUrl and the banner lists are filled by the
 * account response and read by later clicks. The host activity is cast to MainActivity in several
 * places.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseFragment;
import com.ixleza.zqsnews.entity.AccountEntity;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.imageLoader.GlideImageLoader;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.ui.activity.MyaddrActivity;
import com.ixleza.zqsnews.ui.activity.MycollectActivity;
import com.ixleza.zqsnews.ui.activity.MyorderActivity;
import com.ixleza.zqsnews.ui.activity.NewsLoginActivity;
import com.ixleza.zqsnews.ui.activity.NewsSettingActivity;
import com.ixleza.zqsnews.ui.activity.TransDetailsActivity;
import com.ixleza.zqsnews.ui.activity.WebActivity;
import com.ixleza.zqsnews.utils.GsonUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.ixleza.zqsnews.utils.UserUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AccountFragment extends BaseFragment {

    private static final String TAG="AccountFragment";

    @BindView(R.id.view_status_bar_place) View statusBarPlace;
    @BindView(R.id.tv_login) TextView tvLogin;
    /**
     * Not annotated for binding; onViewCreated looks it up with findViewById, and it must be set
     * before setBanner runs.
     */
    Banner mBanner;
    @BindView(R.id.civ_head) CircleImageView civHead;
    @BindView(R.id.tv_xingyun) TextView tvXingyun;
    @BindView(R.id.tv_zengsong) TextView tvZengsong;
    @BindView(R.id.tv_dikou) TextView tvDikou;
    @BindView(R.id.rl_wallet) RelativeLayout rlWallet;
    /**
     * Both URLs come from the last successful account response; until then they keep their initial
     * value, and help_center clicks are ignored while helpUrl is empty.
     */
    String shareUrl = "";
    private String helpUrl = "";
    @Override
    @SuppressLint("InflateParams")
    public View setContentView(LayoutInflater inflater) {
        // Inflated with a null parent, so no container is used to resolve the root's layout
        // params; the lint warning for this is suppressed above.
        return inflater.inflate(R.layout.account_fragment,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 使状态栏修改位置与状态栏高度等长
        ViewGroup.LayoutParams layoutParams = statusBarPlace.getLayoutParams();
        layoutParams.height= ScreenUtil.getStatusBarHeight(getContext());
        statusBarPlace.setLayoutParams(layoutParams);
        // Looked up by hand here because the binding class assigns only the annotated fields.
        mBanner=view.findViewById(R.id.banner);
        setListen();
    }
    /**
     * Stays true until the fragment is first shown through onHiddenChanged; while it is true,
     * onStart neither checks login nor loads data.
     */
    private boolean isFirst=true;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab only sends a logged-out user to login; the data itself is loaded later,
        // by onStart.
        if (!hidden) {
            isFirst=false;
            if(!UserUtils.checkLogin()){
                startActivity(new Intent(getActivity(), NewsLoginActivity.class));
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        if(!isFirst) {
            if (!UserUtils.checkLogin()) {
                // Assumes the host is MainActivity (the cast throws otherwise) and re-selects its
                // current tab through the tab layout returned for that index.
                int currentTab = ((MainActivity) getActivity()).getCurrentTab();
                ((MainActivity) getActivity()).getTabLayout(currentTab).setCurrentTab(currentTab);
            }else{
                // Runs on every start, so returning from login, settings or an order screen
                // fetches the header and wallet figures again.
                initData();
            }
        }
    }

    @OnClick({R.id.tv_mywallet,R.id.iv_setting,R.id.tv_waitpay,
            R.id.tv_waitreceive,R.id.tv_finish, R.id.tv_myorder, R.id.rl_mycollect,
            R.id.rl_myaddr,R.id.shareSoftware,R.id.help_center})
    public void onViewClicked(View view) {
        // Returns early on rapid repeated taps, as judged by ScreenUtil.isFastClick.
        if (ScreenUtil.isFastClick())
            return;

        // A logged-out user gets the login screen instead of the chosen screen.
        if(!UserUtils.checkLogin()) {
            startActivity(new Intent(getActivity(), NewsLoginActivity.class));
            return;
        }

        switch (view.getId()) {
            case R.id.tv_mywallet:  // 我的钱包
                startActivity(new Intent(getActivity(), TransDetailsActivity.class));
                break;
            case R.id.iv_setting://设置
                startActivity(new Intent(getActivity(), NewsSettingActivity.class));
                break;
            case R.id.tv_waitpay://待付款
                // The status extra picks the order filter for MyorderActivity: 0, 1 and 2 for the
                // three buttons here, and -1 for all orders.
                startActivity(new Intent(getActivity(), MyorderActivity.class).putExtra("status",0));
                break;
            case R.id.tv_waitreceive://待收货
                startActivity(new Intent(getActivity(), MyorderActivity.class).putExtra("status",1));
                break;
            case R.id.tv_finish://已完成
                startActivity(new Intent(getActivity(), MyorderActivity.class).putExtra("status",2));
                break;
            case R.id.tv_myorder://查看全部订单
                startActivity(new Intent(getActivity(), MyorderActivity.class).putExtra("status",-1));
                break;
            case R.id.rl_mycollect:
                startActivity(new Intent(getActivity(), MycollectActivity.class));
                break;
            case R.id.rl_myaddr:
                startActivity(new Intent(getActivity(), MyaddrActivity.class));
                break;
            case R.id.shareSoftware:
                startActivity(new Intent(getActivity(),WebActivity.class)
                        .putExtra("url",shareUrl).putExtra("title","好友邀请"));
                break;
            case R.id.help_center:
                // Does nothing until an account response has supplied a non-empty helpUrl.
                if(TextUtils.isEmpty(helpUrl)) return;
                startActivity(new Intent(getActivity(),WebActivity.class)
                        .putExtra("url",helpUrl).putExtra("title","帮助中心"));
                break;
        }
    }

    private void setListen() {

    }

    private void initData() {
        // Results arrive in the MyCallback subclass below; any body whose code is not "0" takes
        // the logged-out path.
        Call<BaseEntity> call = Task.getApiService().getMyAccount();
        //网络请求
        call.enqueue(new MyCallback<BaseEntity>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                try {
                    if ("0".equals(response.body().getCode())) {
                        // The result is turned back into a string and parsed into AccountEntity; a
                        // null entity leaves the view and both URLs as they were.
                        final AccountEntity entity = GsonUtils.parseJSON(response.body().getResult().toString(), AccountEntity.class);
                        if(entity!=null){
                            updateView(entity);
                            // Assigned after updateView, so an exception thrown there skips these
                            // two assignments and is swallowed by the catch below.
                            shareUrl=entity.getShareUrl();
                            helpUrl=entity.getHelpUrl();
                        }
                    }else{
                        // On a non-zero code, the server message is shown, the stored user info is
                        // cleared, and the current tab is re-selected the same way as in onStart.
                        ToastUtil.showShort(getActivity(),response.body().getMessage());
                        UserUtils.clearUserInfo();
                        int currentTab = ((MainActivity) getActivity()).getCurrentTab();
                        ((MainActivity) getActivity()).getTabLayout(currentTab).setCurrentTab(currentTab);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
    private void updateView(AccountEntity entity){
        //存入本地
        SPUtils.put(getActivity().getApplicationContext(),"userId",entity.getUserId());
        SPUtils.put(getActivity().getApplicationContext(),"userNickname",entity.getUserNickname());
        Glide.with(getActivity()).load(entity.getUserAvatar()).into(civHead);
        // Falls back to the account name when the nickname is null or empty.
        if(TextUtils.isEmpty(entity.getUserNickname())){
            tvLogin.setText(entity.getUserAccount());
        }else{
            tvLogin.setText(entity.getUserNickname());
        }
        // INVISIBLE rather than GONE keeps the hidden view's space in the layout while the other
        // view is shown.
        if(entity.isBidding()){
            mBanner.setVisibility(View.INVISIBLE);
            rlWallet.setVisibility(View.VISIBLE);
            tvXingyun.setText(entity.getBiddingCurrency());
            tvZengsong.setText(entity.getGivingCurrency());
            tvDikou.setText(entity.getShoppingCurrency());
        }else{
            rlWallet.setVisibility(View.INVISIBLE);
            mBanner.setVisibility(View.VISIBLE);
            setBanner(entity.getBannerList());
        }
    }

    /**
     * Parallel lists: index i of each holds the title, image url and link of the i-th banner
     * entry. They are rebuilt on every setBanner call and read by the click listener.
     */
    private List<String> titleList;
    private List<String> urlList;
    private List<String> linkUrlList;
    private void setBanner(JSONArray list) {
        titleList = new ArrayList<String>();
        urlList=new ArrayList<String>();
        linkUrlList=new ArrayList<String>();
        try {
            // A null or empty array leaves all three lists empty, and the banner is still
            // configured and started with no images.
            if(list!=null&&!list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    titleList.add(list.getJSONObject(i).getString("title"));
                    urlList.add(list.getJSONObject(i).getString("url"));
                    linkUrlList.add(list.getJSONObject(i).getString("linkUrl"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mBanner.setBannerStyle(1);                            //显示圆形指示器
        mBanner.setImageLoader(new GlideImageLoader());       //设置图片加载器
        mBanner.setImages(urlList);                           //设置轮播的图片集合
        mBanner.setBannerAnimation(Transformer.DepthPage);    //设置轮播的动画效果
        mBanner.isAutoPlay(true);                             //设置是否自动播放
        mBanner.setDelayTime(5000);                           //设置自动轮播时间
        mBanner.setIndicatorGravity(6);                       //设置指示器显示的位置
        mBanner.start();                                      //开始轮播
        mBanner.startAutoPlay();

        // The listener is replaced on each call and reads the fields, so position indexes the
        // lists from the latest setBanner. For example, a tap on the second slide opens
        // linkUrlList.get(1) with the title titleList.get(1).
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(getActivity(),WebActivity.class)
                        .putExtra("title",titleList.get(position))
                        .putExtra("url",linkUrlList.get(position)));
            }
        });
    }

}
