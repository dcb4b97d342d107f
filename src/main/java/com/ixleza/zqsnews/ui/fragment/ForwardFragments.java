/*
 * Lazily loaded news list whose feed is picked by the newsType string given to the constructor.
 * initView sets up the list and, for type "1", a top area with an ad banner and a marquee filled
 * from static arrays held by NewsMMByForwardFragmentNew. requestData then loads the first page;
 * when the type is "2" it first asks for location permission and a GPS city code. Refresh and
 * load-more share the page and isRefresh fields, which loadData's callback reads to decide whether
 * to replace or append rows and whether to take a page back. Tapping a row opens an article detail
 * screen, or for type id "17" a plain web page plus a click report.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixleza.putorefresh.BaseBothListener;
import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.NewsAdapter;
import com.ixleza.zqsnews.base.LazyLoadBaseFragment;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.NewsEntity;
import com.ixleza.zqsnews.entity.TJTopScrollEntity;
import com.ixleza.zqsnews.imageLoader.GlideImageLoader;
import com.ixleza.zqsnews.myinterface.myLocation;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.net.UpClickCount;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebCommonActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebDetailActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebGLActivity;
import com.ixleza.zqsnews.utils.GPSUtils;
import com.ixleza.zqsnews.utils.PermissionUtils;
import com.ixleza.zqsnews.widget.ScrollTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

@SuppressLint("ValidFragment")
public class ForwardFragments extends LazyLoadBaseFragment {

    /**
     * Filled from the ad array only when newsType is "1"; for other types it sits inside the
     * hidden top area.
     */
    @BindView(R.id.mBanner) Banner mBanner;


    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    @BindView(R.id.pullRefresh) PullToBothLayout pullToBothLayout;

    @BindView(R.id.vf_notice_scroll) ScrollTextView vf_notice_scroll;//滚动公告

    /**
     * Container of the banner and the marquee; it is visible for type "1" and gone for every other
     * type.
     */
    @BindView(R.id.ll_top) LinearLayout ll_top;

    private static String title;//新闻标题
    private static String articleId;//新闻id
    private static String imgUrl;

    /**
     * Rows shown by the adapter, which is built over this same instance; refresh clears and
     * refills it, load-more appends to it, and item clicks read it by position.
     */
    private List<NewsEntity> list = new ArrayList<>();

    /**
     * Sent to the server as the feed type; "1" also turns on the top area, and "2" makes the first
     * load wait for a city code.
     */
    private String newsType;
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and load-more raises it
     * by one.
     */
    private int page = 1;
    /**
     * Tells loadData's callback which kind of request is in flight: true replaces the rows, false
     * appends them and lets a failure take the page back.
     */
    private boolean isRefresh = true;

    private NewsAdapter newsAdapter = null;

    //定位得到的城市编码
    private String cityCode = "";

    /**
     * The feed type can only come through here; nothing else in this class sets it.
     */
    public ForwardFragments(String newsType) {
        this.newsType = newsType;
    }



    /**
     * Runs once the views are bound; the top area is set up only for type "1", while the pull
     * listener is attached for every type.
     */
    @Override
    protected void initView(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        if("1".equals(newsType)){
            ll_top.setVisibility(View.VISIBLE);
            setBanner();
            setScroll();
        }else {
            ll_top.setVisibility(View.GONE);
        }

        setListen();
    }

    /**
     * The first call builds the adapter over list and attaches the click handler. Later calls only
     * notify the adapter, which is enough because list is changed in place and never replaced.
     */
    private void setAdapter(){
        if(newsAdapter == null){
            newsAdapter = new NewsAdapter(getActivity(), list, newsType);
            recyclerView.setAdapter(newsAdapter);

            newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Rows with type id "17" open their content URL in the common web screen and
                    // report a click; every other row opens the detail screen.
                    if(!"17".equals(list.get(position).getTypeId())){

                        String imgUrl = list.get(position).getUrl();
                        String title = list.get(position).getTitle();
                        String articleReadId = list.get(position).getArticleId();
                        // The bundle key "articleId" carries the random code, while the numeric
                        // article id travels under "articleReadId".
                        String articleId = list.get(position).getRandomCode();
                        list.get(position).getmDns();

                        Bundle bundle = new Bundle();
                        bundle.putString("imgUrl", imgUrl);
                        bundle.putString("articleId",articleId);
                        bundle.putString("title", title);
                        bundle.putString("articleReadId", articleReadId);
                        NewsWebDetailActivity.forward(getActivity(),bundle);
                    }else {
                        startActivity(new Intent(getActivity(), NewsWebCommonActivity.class).putExtra("url",list.get(position).getContentUrl()));
                        upCount(position);
                    }
                }
            });

        }else{
            newsAdapter.notifyDataSetChanged();
        }

    }



    /**
     * Reports a click on the row at p. The article id and type id were stored by loadData as
     * strings of integers and are parsed back here, and both the response and any failure are
     * ignored.
     */
    private void upCount(int p){
        Task.getApiService().articleClick(Integer.parseInt(list.get(p).getArticleId()),Integer.parseInt(list.get(p).getTypeId())).enqueue(new MyCallback<NewsBaseEntity>(getActivity()) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {

            }

            @Override
            protected void onFailure(Throwable throwable) {

            }
        });
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_forward;
    }


    /**
     * 设置banner
     */
    private void setBanner(){
        // Four parallel lists with one entry per ad, so index i of each list describes the ad at
        // banner position i.
        final List<String> imgPath = new ArrayList<>();
        final List<String> linkUrl = new ArrayList<>();
        final List<String> action = new ArrayList<>();
        final List<String> adName = new ArrayList<>();

        // Ads come from a static field of another class; a null or empty array leaves all four
        // lists empty, and the banner then gets no images.
        JSONArray array = NewsMMByForwardFragmentNew.adArray;
        if (array != null) {
            if (array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    imgPath.add(JSON.parseObject(array.getString(i)).getString("adFile"));
                    linkUrl.add(JSON.parseObject(array.getString(i)).getString("adUrl"));
                    // A missing action becomes the string "null", which matches none of the cases
                    // in the click handler.
                    action.add(JSON.parseObject(array.getString(i)).getInteger("action")+"");
                    adName.add(JSON.parseObject(array.getString(i)).getString("adName"));
                }
            }
        }

        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置轮播图片
        mBanner.setImages(imgPath);
        //动画效果
        mBanner.setBannerAnimation(Transformer.DepthPage);
        //自动轮播
        mBanner.isAutoPlay(true);
        //设置动画
        mBanner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔时间
        mBanner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //banner start
        mBanner.start();
        mBanner.startAutoPlay();
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // The tap is reported by ad name before the link is checked, so ads without a link
                // are counted too.
                UpClickCount.getInstance(getActivity()).upClick("banner",adName.get(position));

                if (linkUrl.size() > 0) {
                    // An ad with an empty or missing link does nothing beyond the count.
                    if (linkUrl.get(position) != null && !linkUrl.get(position).equals("")) {

                        // "0" opens the link in the common web screen, "1" switches the main
                        // screen to tab 1, "2" opens the GL web screen, and "3" does the same with
                        // isDefault set to "true"; any other action does nothing.
                        switch (action.get(position)){

                            case "0":
                                startActivity(new Intent(getActivity(), NewsWebCommonActivity.class).putExtra("url",linkUrl.get(position)));
                                break;
                            // The host activity is cast to MainActivity here, so this case needs
                            // the fragment to sit in that activity.
                            case "1":
                                ((MainActivity) getActivity()).getTabLayout(1).setCurrentTab(1);
                                break;
                            case "2":
                                startActivity(new Intent(getActivity(), NewsWebGLActivity.class).putExtra("url",linkUrl.get(position)));
                                break;

                            case "3":
                                startActivity(new Intent(getActivity(), NewsWebGLActivity.class).putExtra("url",linkUrl.get(position)).putExtra("isDefault","true"));
                                break;
                        }

                    }
                }
            }
        });

    }


    /**
     * 设置跑马灯
     */
    private void setScroll(){
        // Marquee rows come from another static field; a null or empty array gives an empty list,
        // which shows and scrolls nothing.
        JSONArray array = NewsMMByForwardFragmentNew.moneyMsgArray;
        // This local list hides the field of the same name, so filling the marquee leaves the news
        // rows untouched.
        List<TJTopScrollEntity> list = new ArrayList<>();
        if (array != null) {
            if (array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    TJTopScrollEntity entity = new TJTopScrollEntity();
                    // For each marquee row, nameStr goes to content, moneyStr to money and timeStr
                    // to state.
                    entity.setContent(JSON.parseObject(array.getString(i)).getString("nameStr"));
                    entity.setMoney(JSON.parseObject(array.getString(i)).getString("moneyStr"));
                    entity.setState(JSON.parseObject(array.getString(i)).getString("timeStr"));
                    list.add(entity);
                }
            }
        }

        vf_notice_scroll.setList(list);
        vf_notice_scroll.startScroll();
    }


    /**
     * Both directions go through loadData; the fields each one sets first tell the callback how to
     * apply the answer.
     */
    private void setListen(){
        pullToBothLayout.setRefreshListener(new BaseBothListener() {
            @Override
            public void refresh() {
                // Refresh always goes back to page 1 and marks the request as a refresh, so the
                // rows get replaced.
                isRefresh = true;
                page = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                isRefresh = false;
                // The page is increased before the request and put back when the request fails
                // or is refused, so a failed load-more asks for that page again next time.
                page++;
                loadData();
            }
        });
    }


    /**
     * Type "2" needs a city code before its first request, so it goes through permission and
     * location; every other type loads at once with an empty city code.
     */
    @Override
    protected void requestData() {
        super.requestData();
        if("2".equals(newsType)){
            getLocationPermission();
        }else{
            loadData();
        }
    }


    /**
     * Request code 1 is the one onRequestPermissionsResult handles; when the permission is already
     * held, location starts directly. requireNonNull throws if the fragment has no activity.
     */
    private void getLocationPermission(){
        if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION,}, 1);
        }else{
            getLocation();
        }
    }


    /**
     * View 1 is shown while locating. A failure shows view 2, the same view an empty first page
     * gets, and no request is made.
     */
    private void getLocation(){
        pullToBothLayout.showView(1);
        GPSUtils.getInstance(getActivity()).getLocation(new myLocation() {
            @Override
            public void onSuccess(String code) {
                // The code is kept in the field, so this request and every later refresh or
                // load-more sends it.
                cityCode = code;
                loadData();
            }

            @Override
            public void onFail(int errorCode) {
                pullToBothLayout.showView(2);
            }
        });
    }

    /**
     * Only request code 1 is handled, and one permission is asked for, so the loop runs once.
     * Granted starts location; denied shows view 3, whose button opens the system permission
     * settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//已授权
                        getLocation();
                    } else {//未授权
                        pullToBothLayout.showView(3);
                        pullToBothLayout.getView(3).findViewById(R.id.tv_withDrawNow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionUtils.getInstance().showSystemPermissionsSettingDialog(getActivity());
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }



    /**
     * Asks for the current page of newsType with cityCode, which stays empty unless location
     * succeeded. The callback reads isRefresh as it stands when the answer arrives.
     */
    private void loadData(){
        Task.getApiService().getArticle(page, newsType,cityCode).enqueue(new MyCallback<NewsBaseEntity>(getActivity()) {
                @Override
                protected void onSuccess(Response<NewsBaseEntity> response) {
                    // body() is used without a null check; a code other than "1" stops both
                    // spinners and takes back a load-more's page.
                    String json = JSONObject.toJSONString(response.body().getData());
                    if("1".equals(response.body().getCode())){
                        JSONArray result = JSONArray.parseArray(json);
                        // A non-empty refresh shows view 0 and replaces every row; an empty one
                        // shows view 2 and leaves the old rows in place.
                        if(isRefresh){
                            if(result.size() > 0){
                                pullToBothLayout.showView(0);
                                list.clear();
                                for (int i = 0; i < result.size(); i++) {
                                    NewsEntity entity = new NewsEntity();
                                    // Integer fields are turned into strings; a missing key gives
                                    // "null", so an absent id stores "null" as the article id.
                                    entity.setMoney(result.getJSONObject(i).getInteger("incomeNum")+"");
                                    entity.setTitle(result.getJSONObject(i).getString("title"));
                                    entity.setUrl(result.getJSONObject(i).getString("image"));
                                    entity.setArticleId(result.getJSONObject(i).getInteger("id")+"");
                                    entity.setTypeId(result.getJSONObject(i).getInteger("typeId")+"");
                                    entity.setmDns(result.getJSONObject(i).getString("remark"));
                                    entity.setContentUrl(result.getJSONObject(i).getString("contentUrl"));
                                    entity.setRandomCode(result.getJSONObject(i).getString("randomCode"));
                                    list.add(entity);
                                }
                                setAdapter();
                            }else {
                                pullToBothLayout.showView(2);
                            }

                            pullToBothLayout.finishRefresh();
                        }else {
                            // Load-more appends the new rows after the existing ones; an empty
                            // page adds nothing and only stops the spinner.
                            if(result.size() > 0){
                                for (int i = 0; i < result.size(); i++) {
                                    NewsEntity entity = new NewsEntity();
                                    entity.setMoney(result.getJSONObject(i).getInteger("incomeNum")+"");
                                    entity.setTitle(result.getJSONObject(i).getString("title"));
                                    entity.setUrl(result.getJSONObject(i).getString("image"));
                                    entity.setArticleId(result.getJSONObject(i).getInteger("id")+"");
                                    entity.setTypeId(result.getJSONObject(i).getInteger("typeId")+"");
                                    entity.setmDns(result.getJSONObject(i).getString("remark"));
                                    entity.setContentUrl(result.getJSONObject(i).getString("contentUrl"));
                                    entity.setRandomCode(result.getJSONObject(i).getString("randomCode"));
                                    list.add(entity);
                                }
                                setAdapter();
                            }

                            pullToBothLayout.finishLoadMore();
                        }
                    }else {
                        if(!isRefresh){
                            page--;
                        }
                        pullToBothLayout.finishRefresh();
                        pullToBothLayout.finishLoadMore();
                    }
                }

                // Failures show the user no message, and the list keeps whatever it showed before.
                @Override
                protected void onFailure(Throwable throwable) {
                    pullToBothLayout.finishRefresh();
                    pullToBothLayout.finishLoadMore();
                    if(!isRefresh){
                        page--;
                    }
                }
        });
    }



}
