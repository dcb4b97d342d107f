/*
 * Shows up to three invitation poster images and lets the user share the one in view to a friend
 * or to the friends' circle. initView computes a 40dp margin in pixels and calls getPosters.
 * getPosters requests the share data, stores the returned shareCode, loads the first three image
 * URLs into thumbnails and fills the ViewPager with every URL, starting on page 1. Page swipes and
 * thumbnail taps go through setSupernatant, which shows one of three overlay layouts for positions
 * 0 to 2. Share taps set type and call sharePoster, which builds a bitmap from the current page's
 * URL on a new thread and hands it to NewsShareUtils. permissionsResult holds a separate share
 * path through NewsOpenShare for when storage permission is granted.
 */
package com.ixleza.zqsnews.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.PosterAdapter;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.NewsOpenShare;
import com.ixleza.zqsnews.utils.NewsShareUtils;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.OpenSdkUtils;
import com.ixleza.zqsnews.utils.PermissionUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.SaveHttpImgUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * @desc:二维码收徒(分享好友，分享朋友圈)页面
 */
public class QCInvitationActivity extends BaseActivity {

    /**
     * iv_0, iv_1 and iv_2 show the first three posters and act as page selectors in onViewClicked.
     */
    @BindView(R.id.iv_0)
    ImageView iv_0;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_title_right)
    ImageView iv_title_right;
    /**
     * ll_0, ll_1 and ll_2 are overlays matched to pages 0, 1 and 2, and setSupernatant keeps one
     * visible at a time.
     */
    @BindView(R.id.ll_0)
    LinearLayout ll_0;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    /**
     * "0" means friend and "1" means circle. It is set just before sharePoster and is also read by
     * permissionsResult; any other value makes both switches do nothing.
     */
    private String type = "0";
    /**
     * Null until the first successful response. Each onSuccess replaces it with a new list before
     * checking the code, so a response whose code is not "1" leaves it empty.
     */
    private List<String> list;

    @BindView(R.id.vp_loop)
    ViewPager vp;
    /**
     * Pixel value of 40dp, set in initView before getPosters runs. At a density factor of 3 it is
     * 120px, and the negative page margin makes neighbouring pages overlap by that much.
     */
    private int margin;

    @Override
    public int intiLayout() {
        return R.layout.activity_qc_share;
    }

    @Override
    public void setListen() {

    }

    @Override
    public void setTitleBarColor() {
        // Besides the title, this hides the right-hand title icon and makes the back icon finish
        // the activity.
        iv_title_right.setVisibility(View.GONE);
        new TitleBuilder(this).setTitleText("二维码收徒").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QCInvitationActivity.this.finish();
            }
        });
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    /**
     * 获取二维码收徒分享海报
     */
    private void getPosters() {
        // onFailure is empty, so a failed request leaves list null, the pager without an adapter
        // and the thumbnails unchanged.
        Task.getApiService().getShareOr().enqueue(new MyCallback<NewsBaseEntity>(this) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {
                try {
                    list = new ArrayList<>();
                    String code = response.body().getCode();
                    if ("1".equals(code)) {
                        // Round-tripping data through a JSON string yields a JSONObject whatever
                        // runtime type getData returns.
                        JSONObject obj = JSONObject.parseObject(JSONObject.toJSONString(response.body().getData()));
                        String shareCode = obj.getString("shareCode");//分享码
                        // The share code is stored before the image list is checked, so it is kept
                        // even when no images come back.
                        SPUtils.put(App.getContext(), "shareCode", shareCode);
                        // A missing shareImgs key gives a null array; the exception from size() is
                        // caught and printed below, leaving list empty.
                        JSONArray array = obj.getJSONArray("shareImgs");
                        // With an empty array, neither the thumbnails nor the pager are set up.
                        if (array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                list.add(array.get(i).toString());
                            }
                            //picasso异步获取图片
                            Picasso.with(App.getContext()).load(list.get(0)).into(iv_0);
                            // Only the first three URLs get thumbnails. With two images, iv_2
                            // keeps whatever its layout shows.
                            if (list.size() > 1) {
                                Picasso.with(App.getContext()).load(list.get(1)).into(iv_1);
                            }
                            if (list.size() > 2) {
                                Picasso.with(App.getContext()).load(list.get(2)).into(iv_2);
                            }
                            //设置页面之间的间距
                            vp.setPageMargin(-margin);
                            // Keeping three pages on each side alive lets the overlapping
                            // neighbours stay drawn and transformed.
                            vp.setOffscreenPageLimit(3);
                            //设置切换的动画（可选）
                            vp.setPageTransformer(false, new LoopTransformer());
                            vp.setAdapter(new PosterAdapter(QCInvitationActivity.this, list));
                            // The overlays for page 1 are set by hand below, because the page
                            // listener is attached only afterwards and so misses this first
                            // selection.
                            vp.setCurrentItem(1, true);
                            ll_0.setVisibility(View.GONE);
                            ll_1.setVisibility(View.VISIBLE);
                            ll_2.setVisibility(View.GONE);
                            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    setSupernatant(position);
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }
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

    @Override
    public void initView() {
        // The margin must be ready before getPosters, whose callback uses it for the page margin.
        margin = ScreenUtil.dip2px(App.getContext(), 40);
        getPosters();
    }

    private void setSupernatant(int position) {
        // Positions above 2 match no case, so the overlays stay as they were.
        switch (position) {
            case 0:
                ll_0.setVisibility(View.VISIBLE);
                ll_1.setVisibility(View.GONE);
                ll_2.setVisibility(View.GONE);
                break;
            case 1:
                ll_0.setVisibility(View.GONE);
                ll_1.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.GONE);
                break;
            case 2:
                ll_0.setVisibility(View.GONE);
                ll_1.setVisibility(View.GONE);
                ll_2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initData() {
    }

    //存储权限
    private final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result goes through the default handling and then on to the shared PermissionUtils
        // instance.
        PermissionUtils.getInstance().onRequestPermissionsResult(QCInvitationActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * 按type分享当前选中的海报（好友或朋友圈）
     */
    private void sharePoster() {
        // The bitmap is built from the current page's URL on a new thread, keeping that work off
        // the UI thread.
        switch (type) {
            case "0":
                // Before posters load, or when none came back, the tap does nothing.
                if (list != null && list.size() > 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The current item is read when the thread runs, so the poster shared
                            // is the page showing at that moment.
                            NewsShareUtils.shareImgToFriends(QCInvitationActivity.this, SaveHttpImgUtils.returnBitMap(QCInvitationActivity.this, list.get(vp.getCurrentItem())));
                        }
                    }).start();
                }
                break;
            case "1":
                if (list != null && list.size() > 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NewsShareUtils.shareImgToCircleFriends(QCInvitationActivity.this, SaveHttpImgUtils.returnBitMap(QCInvitationActivity.this, list.get(vp.getCurrentItem())));
                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * 回调接口
     */
    PermissionUtils.IPermissionsResult permissionsResult = new PermissionUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            switch (type) {
                case "0":
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NewsOpenShare share = new NewsOpenShare(QCInvitationActivity.this);
                            Bitmap bitmap = OpenSdkUtils.returnBitMap(QCInvitationActivity.this, list.get(vp.getCurrentItem()));
                            share.shareImgToWXF(bitmap);
                        }
                    }).start();
                    break;
                case "1":
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NewsOpenShare share = new NewsOpenShare(QCInvitationActivity.this);
                            Bitmap bitmap = OpenSdkUtils.returnBitMap(QCInvitationActivity.this, list.get(vp.getCurrentItem()));
                            share.shareImgToWXFC(bitmap);
                        }
                    }).start();
                    break;
            }
        }

        @Override
        public void forbitPermissons() {
            NewsToastUtils.showToast(App.getContext(), "权限已被拒绝，请手动在设置里打开存储权限！");
        }
    };

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_0, R.id.iv_1, R.id.iv_2, R.id.ll_shareToFriends, R.id.ll_shareToFriendsC, R.id.tv_share})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any case runs.
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_0:
                // Thumbnail taps set the overlay directly as well as the page. Tapping the page
                // already in view fires no onPageSelected, so the direct call keeps the overlay
                // right.
                vp.setCurrentItem(0, true);
                setSupernatant(0);
                break;
            case R.id.iv_1:
                vp.setCurrentItem(1, true);
                setSupernatant(1);
                break;
            case R.id.iv_2:
                vp.setCurrentItem(2, true);
                setSupernatant(2);
                break;
            case R.id.ll_shareToFriends:
                type = "0";
                sharePoster();
                break;
            case R.id.ll_shareToFriendsC:
                type = "1";
                sharePoster();
                break;
        }
    }
}
