/*
 * Covers the news feed, the article reader and its share sheet, search, income details, help and
 * legal pages, and the article upload and favourite screens, against a fresh AppServer for each
 * test. login() first launches WelActivity so the app stores the server's configuration. It then
 * signs a user up through getPhoneCode and bindPhone and writes the session into SPUtils. Screens
 * are built with Robolectric and driven through tap, pull and row. Network failures are made by
 * pointing Url.BaseUrl at a closed loopback port and restoring it afterwards. Private fields and
 * pull-layout methods are reached by reflection, and call and get talk to the server directly,
 * both to prepare data and to check what the app caused there.
 */
package com.ixleza.zqsnews.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.AppTestSupport;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.manage.MyMediaManager;
import com.ixleza.zqsnews.net.Url;
import com.ixleza.zqsnews.ui.activity.ConectUsActivity;
import com.ixleza.zqsnews.ui.activity.EarnActivity;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.ui.activity.NewsMyArticleActivity;
import com.ixleza.zqsnews.ui.activity.NewsSearchActivity;
import com.ixleza.zqsnews.ui.activity.NewsSettingActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebCommonActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebDetailActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebGLActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebUploadActivity;
import com.ixleza.zqsnews.ui.activity.WebActivity;
import com.ixleza.zqsnews.ui.activity.WelActivity;
import com.ixleza.zqsnews.ui.fragment.ForwardFragments;
import com.ixleza.zqsnews.ui.fragment.NewsMMByForwardFragmentNew;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.widget.ScrollTextView;
import com.youth.banner.listener.OnBannerListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue #7: reading, sharing and publishing articles. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedShowsCategoriesBannerPagesAndEarnSound() throws Exception {
        login("13800000002");                                                    // a second sign-up red packet for the marquee
        login();
        // Every media source reports a 1000 ms duration with no preparation delay, so the earn
        // sound can be prepared and started under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ForwardFragments page = loadedPage(main, 0);
        List<String> texts = AppTestSupport.visibleTexts(main.getWindow().getDecorView());
        // The category tabs, the first article title and the forward-to-earn label must all be on
        // screen once page 0 has rows.
        assertTrue(texts.containsAll(Arrays.asList("推荐", "本地", "科技", "生活", "健康", "每天五分钟，读懂今日要闻", "转发赚钱")));
        assertTrue(texts.contains("获得1元"));                                   // money message of the sign-up red packet
        assertTrue(texts.contains("点击“转发赚钱”，分享给好友就能赚钱"));           // guide on row 0
        // The banner's private pager field must hold four pages, and the first load must give 10
        // rows.
        assertEquals(4, ((ViewPager) field(page.getView().findViewById(R.id.mBanner), "pager")).getAdapter().getCount());
        assertEquals(10, rows(page));
        // the marquee's tick slides the shown message out and the next one in
        ScrollTextView marquee = page.getView().findViewById(R.id.vf_notice_scroll);
        // Three seconds of main-looper time let the marquee's timer tick. After the tick,
        // tv_content shows message 0 and tv_content1 shows message 1 of its list.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(marquee.getList().get(0).getContent(), ((TextView) marquee.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(marquee.getList().get(1).getContent(), ((TextView) marquee.findViewById(R.id.tv_content1)).getText().toString());
        failOnce(page.getView(), "startLoadMore", "正在加载...");    // a failed load-more: the same page comes next
        pull(page.getView(), "startLoadMore");
        // The retried load-more must take the list from 10 to 13 rows.
        assertTrue(AppTestSupport.waitFor(() -> rows(page) == 13, 5000));
        pull(page.getView(), "startRefresh");
        // A refresh replaces the list with the first page again, so it goes back to 10 rows.
        assertTrue(AppTestSupport.waitFor(() -> rows(page) == 10, 5000));
        // a pager drops the view of a page far from the shown one and builds it again on return
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        // Detaching and re-attaching rebuilds the page's view, and the rows must still be there.
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(10, rows(page));
        // coming back to the app checks for unseen earnings, and there is one (the sign-up red packet)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Pause, stop, restart and resume act out leaving the app and coming back. The clock was
        // moved a second first, as tap does.
        controller.pause().stop().restart().resume();
        // The MediaPlayer kept in MyMediaManager's private field reaching STARTED shows that the
        // earn sound played.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf((MediaPlayer) field(MyMediaManager.getInstance(), "mediaPlayer"))
                .getState() == ShadowMediaPlayer.State.STARTED, 5000));
    }

    @Test
    public void feedTabsLoadOnNextShowAfterAFailedFirstLoad() throws Exception {
        login();
        // With the server unreachable, the first tab-list request fails. After the URL is
        // restored, switching to tab 2 and back to tab 0 must load the feed, and loadedPage fails
        // if page 0 never gets rows.
        Url.BaseUrl = "http://127.0.0.1:1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> false, 500);                            // the first show's tab list fails
        Url.BaseUrl = server.baseUrl();
        ((ViewGroup) main.findViewById(R.id.tl)).getChildAt(2).performClick();
        ((ViewGroup) main.findViewById(R.id.tl)).getChildAt(0).performClick();
        loadedPage(main, 0);
    }

    @Test
    public void feedWithNoEarningsYetShowsItsArticles() throws Exception {
        login();
        ((List<?>) field(server, "ledger")).clear();                          // no money messages for the marquee
        loadedPage(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
    }

    @Test
    public void localTabLoadsArticlesAfterLocationFix() throws Exception {
        login();
        SPUtils.remove(App.getContext(), "userId");        // as after the shop's phone log-in, which stores only the token
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // askLocation opens the local tab and checks that fine location was the permission asked
        // for.
        ForwardFragments local = askLocation(main);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The grant is given before the answer is delivered, so a permission check made in the
        // app's result handler sees it as granted.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answerLocation(main, PackageManager.PERMISSION_GRANTED);
        // A GPS request registered with the shadow LocationManager shows the app started listening
        // for fixes.
        assertTrue(AppTestSupport.waitFor(() -> !shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(), 5000));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // The fix carries wall-clock and elapsed-realtime timestamps of the current clocks, as a
        // real fix would.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        assertTrue(AppTestSupport.waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));   // the location SDK hands the fix on after a delay
            return rows(local) == 4;
        }, 5000));
        // The local page must show this article once four rows are in.
        assertTrue(AppTestSupport.visibleTexts(local.getView()).contains("北京：胡同里的老味道"));
        // the fix is also uploaded (the server keeps its reports to itself)
        List<?> reports = (List<?>) field(server, "reports");
        // reports is the server's private log, and the upload shows up there as a
        // kind=upLoadLocation entry.
        assertTrue(AppTestSupport.waitFor(() -> reports.toString().contains("kind=upLoadLocation"), 5000));
    }

    @Test
    public void localTabShowsNoPermissionViewWhenLocationIsRefused() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForwardFragments local = askLocation(main);
        // After a denial, the local page must show the no-permission text; the 100 ms wait lets
        // the view update first.
        answerLocation(main, PackageManager.PERMISSION_DENIED);
        AppTestSupport.waitFor(() -> false, 100);
        assertTrue(AppTestSupport.visibleTexts(local.getView()).contains("加载失败，请开启所需权限后重试"));
    }

    @Test
    public void readArticleAndShareIt() throws Exception {
        JSONObject user = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForwardFragments page = loadedPage(main, 0);
        row(page, 0).performClick();
        Intent open = AppTestSupport.nextStarted(main, 2000);
        assertEquals(NewsWebDetailActivity.class.getName(), open.getComponent().getClassName());
        NewsWebDetailActivity reader = Robolectric.buildActivity(NewsWebDetailActivity.class, open).setup().get();
        // The reader's WebView does not render under Robolectric, so the URL it last loaded is
        // fetched directly, and that page must contain the article title.
        String loaded = shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(get(loaded).contains("每天五分钟，读懂今日要闻"));

        tap(reader.findViewById(R.id.tv_title_right));
        // The right title button opens the BottomDialog share sheet; waitSheet polls until its
        // view exists.
        View sheet = waitSheet(reader);
        sheet.findViewById(R.id.ll_copyUrl).performClick();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null, 5000));
        assertEquals("短链已复制，可直接复制到朋友圈或微信好友",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // The copy option puts the title followed immediately by a short /s/ link from this server
        // on the clipboard, and shows a dialog with the copied message.
        String copied = ((ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("每天五分钟，读懂今日要闻" + server.baseUrl() + "/s/"));
        // a friend opens the short link: the DES "s" link shows the article and pays the sharer
        assertTrue(get(copied.substring("每天五分钟，读懂今日要闻".length())).contains("今天的要闻汇总"));
        // The sharer's first income record must be the forward income caused by the visit just
        // made.
        JSONObject income = call("/api/getInComeRecord?page=1", null, null, user.getString("token"));
        assertEquals("转发收益", income.getJSONArray("data").getJSONObject(0).getString("title"));

        sheet.findViewById(R.id.ll_browser).performClick();                      // no QQ browser: its store page
        assertEquals("market://details?id=com.tencent.mtt", shadowOf(reader).getNextStartedActivity().getDataString());
        sheet.findViewById(R.id.ll_wc).performClick();                           // no WeChat app here
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adRowAndBannersOpenTheirPages() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForwardFragments page = loadedPage(main, 0);
        // Load-more brings the list to 13 rows, and rows 0 to 12 are searched for the first one
        // whose tv_gg reads 广告. If none does, ad stays null.
        pull(page.getView(), "startLoadMore");
        assertTrue(AppTestSupport.waitFor(() -> rows(page) == 13, 5000));
        View ad = null;
        for (int i = 0; ad == null && i < 13; i++) {
            ad = "广告".equals(((TextView) row(page, i).findViewById(R.id.tv_gg)).getText().toString()) ? row(page, i) : null;
        }
        ad.performClick();
        Intent open = AppTestSupport.nextStarted(main, 2000);
        assertEquals(NewsWebCommonActivity.class.getName(), open.getComponent().getClassName());
        // The ad row opens the common web screen, and the page at its url must contain 邀请红包.
        assertTrue(get(open.getStringExtra("url")).contains("邀请红包"));

        // The banner's private listener is called with each index in turn. Index 0 opens the
        // configured strategy page in the common web screen, and 1 and 2 open NewsWebGLActivity, 2
        // with isDefault "true". Index 3 switches the main screen's tab layout to tab 1 instead of
        // starting an activity.
        OnBannerListener banner = (OnBannerListener) field(page.getView().findViewById(R.id.mBanner), "listener");
        banner.OnBannerClick(0);
        open = AppTestSupport.nextStarted(main, 2000);
        assertEquals(NewsWebCommonActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(AppConfig.getInstance(App.getContext()).get("strategyUrl"), open.getStringExtra("url"));
        banner.OnBannerClick(1);
        assertEquals(NewsWebGLActivity.class.getName(), AppTestSupport.nextStarted(main, 2000).getComponent().getClassName());
        banner.OnBannerClick(2);
        open = AppTestSupport.nextStarted(main, 2000);
        assertEquals(NewsWebGLActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("true", open.getStringExtra("isDefault"));
        banner.OnBannerClick(3);
        assertEquals(1, main.getTabLayout(1).getCurrentTab());
    }

    @Test
    public void searchListsHitsAndOpensTheReader() throws Exception {
        login();
        NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        EditText text = search.findViewById(R.id.edit_);
        // A one-character keyword is refused locally with a toast, so no wait is needed.
        text.setText("理");
        tap(search.findViewById(R.id.tv_title_right));
        assertEquals("搜索内容不合法！", ShadowToast.getTextOfLatestToast());

        text.setText("没有这样的文章");
        tap(search.findViewById(R.id.tv_title_right));
        // An unknown keyword must end in the no-results text.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(search.getWindow().getDecorView()).contains("没有搜索到文章"), 5000));

        text.setText("理财");
        tap(search.findViewById(R.id.tv_title_right));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(search.getWindow().getDecorView()).contains("家庭理财的三个好习惯"), 5000));
        // The load-more after the hits fails; its busy text must show and then go away.
        failOnce(search.getWindow().getDecorView(), "startLoadMore", "正在加载...");
        // page is the search screen's private page counter. It still reads 1 after the failure, so
        // the next load-more asks for the same page again.
        assertEquals(1, field(search, "page"));                                  // the failed page is asked for again
        row(search, 0).performClick();
        Intent open = AppTestSupport.nextStarted(search, 2000);
        assertEquals(NewsWebDetailActivity.class.getName(), open.getComponent().getClassName());
        // Opening a hit passes its title on to the reader.
        assertEquals("家庭理财的三个好习惯", open.getStringExtra("title"));
    }

    @Test
    public void incomeDetailsListTheUsersIncome() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        loadedPage(main, 0);
        // The feed's earn button opens EarnActivity, where the 1.00 sign-up red packet must be
        // listed.
        tap(feed(main).getView().findViewById(R.id.iv_earn));
        Intent open = AppTestSupport.nextStarted(main, 2000);
        assertEquals(EarnActivity.class.getName(), open.getComponent().getClassName());
        EarnActivity earn = Robolectric.buildActivity(EarnActivity.class, open).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(earn.getWindow().getDecorView()).containsAll(Arrays.asList("新人红包", "+1.00")), 5000));
        assertTrue(AppTestSupport.visibleTexts(earn.getWindow().getDecorView()).contains("收入明细"));
        failOnce(earn.getWindow().getDecorView(), "startRefresh", "正在刷新...");   // a failed refresh ends its spinner
    }

    @Test
    public void helpAndLegalPagesOpenAndAreCounted() throws Exception {
        JSONObject user = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        loadedPage(main, 0);
        tap(feed(main).getView().findViewById(R.id.iv_mmWay));
        // The strategy button on the feed shows a dialog with the strategy heading instead of
        // starting a screen.
        assertTrue(AppTestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("赚钱攻略"));

        ((ViewGroup) main.findViewById(R.id.tl)).getChildAt(2).performClick();
        // The third fragment in the manager is taken as the wallet tab that was just selected.
        View wallet = main.getSupportFragmentManager().getFragments().get(2).getView();
        tap(wallet.findViewById(R.id.ll_gl));
        assertOpened(main, NewsWebGLActivity.class, "strategyUrl", "赚钱攻略");
        tap(wallet.findViewById(R.id.rel_faq));
        assertOpened(main, NewsWebCommonActivity.class, "problemUrl", "常见问题");

        // Each settings row must start the screen given for it, with the configured page URL, and
        // the server must serve that page.
        NewsSettingActivity setting = Robolectric.buildActivity(NewsSettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.rel_userP));
        assertOpened(setting, NewsWebCommonActivity.class, "userUrl", "用户协议");
        tap(setting.findViewById(R.id.rel_pp));
        assertOpened(setting, NewsWebCommonActivity.class, "privacyUrl", "隐私政策");
        tap(setting.findViewById(R.id.rel_connectM));
        Intent open = AppTestSupport.nextStarted(setting, 2000);
        assertEquals(ConectUsActivity.class.getName(), open.getComponent().getClassName());
        ConectUsActivity contact = Robolectric.buildActivity(ConectUsActivity.class, open).setup().get();
        // The contact screen shows its fixed contact texts and no page is loaded from the server.
        assertTrue(AppTestSupport.visibleTexts(contact.getWindow().getDecorView()).containsAll(Arrays.asList("800012345", "news_helper_01")));
        // each page's click reached the server: counting once more gives 2
        for (String[] click : new String[][]{{"strategy", "攻略"}, {"question", "常见问题"}, {"agreement", "用户协议"}, {"policy", "隐私政策"}, {"contactUs", "联系我们"}}) {
            // upClickCount counts the call and answers the new count. It reaches 2 only if the
            // app's own click already counted once, and the refId is the failure message.
            JSONObject count = call("/api/upClickCount", "userId=" + user.getString("userId") + "&refId=" + click[0] + "&type=" + URLEncoder.encode(click[1], "UTF-8"), null);
            assertEquals(click[0], 2, count.getJSONObject("data").getIntValue("count"));
        }
    }

    @Test
    public void uploadPageLoadsWithTheUsersId() throws Exception {
        JSONObject user = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        loadedPage(main, 0);
        tap(main.findViewById(R.id.img_publish));
        // The upload item is tapped after img_publish, and the screen it starts must be
        // NewsWebUploadActivity.
        tap(main.findViewById(R.id.iv_1));
        Intent open = AppTestSupport.nextStarted(main, 2000);
        assertEquals(NewsWebUploadActivity.class.getName(), open.getComponent().getClassName());
        NewsWebUploadActivity upload = Robolectric.buildActivity(NewsWebUploadActivity.class, open).setup().get();
        assertTrue(AppTestSupport.visibleTexts(upload.getWindow().getDecorView()).contains("上传文章"));
        com.tencent.smtt.sdk.WebView web = upload.findViewById(R.id.webView);
        // The upload page URL is the configured articleUploadUrl with the user's id as the userId
        // query.
        assertEquals(AppConfig.getInstance(App.getContext()).get("articleUploadUrl") + "?userId=" + user.getString("userId"), web.getUrl());
        // a link to another site is not loaded beside the bridge: it opens in a web page of its own
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, VerifyAdvertWebJobsTest.link(
                com.tencent.smtt.export.external.interfaces.WebResourceRequest.class, "http://other.example/p")));
        assertEquals(WebActivity.class.getName(), AppTestSupport.nextStarted(upload, 1000).getComponent().getClassName());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/q"));   // older systems' callback
        assertEquals("http://other.example/q", AppTestSupport.nextStarted(upload, 1000).getStringExtra("url"));
        assertEquals(AppConfig.getInstance(App.getContext()).get("articleUploadUrl") + "?userId=" + user.getString("userId"), web.getUrl());
    }

    @Test
    public void myUploadsAndFavouritesShowEmptyTexts() throws Exception {
        login();
        NewsMyArticleActivity uploads = Robolectric.buildActivity(NewsMyArticleActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(uploads.getWindow().getDecorView()).contains("你还没有上传文章"), 5000));
        NewsMyArticleActivity favourites = Robolectric.buildActivity(NewsMyArticleActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(favourites.getWindow().getDecorView()).contains("你还没有收藏文章"), 5000));
    }

    @Test
    public void myUploadsAndFavouritesListArticlesThatOpenTheReader() throws Exception {
        JSONObject user = login();
        String token = user.getString("token");
        // what the upload page and the reader's collect button send
        call("/page/articleUpload", "title=" + URLEncoder.encode("我的好文章", "UTF-8") + "&url=http%3A%2F%2F127.0.0.1%2Fa", null, token);
        call("/page/collect", "id=" + call("/api/searchNewsArticle?keyword=" + URLEncoder.encode("理财", "UTF-8") + "&page=1", null, null)
                .getJSONArray("data").getJSONObject(0).getString("id"), null, token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        loadedPage(main, 0);
        tap(main.findViewById(R.id.img_publish));
        tap(main.findViewById(R.id.iv_2));
        NewsMyArticleActivity uploads = Robolectric.buildActivity(NewsMyArticleActivity.class, AppTestSupport.nextStarted(main, 2000)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(uploads.getWindow().getDecorView()).containsAll(Arrays.asList("我的上传", "我的好文章")), 5000));
        // the next page is empty: the rows stay
        pull(uploads.getWindow().getDecorView(), "startLoadMore");
        // The empty next page must not replace the rows with the empty text, so this wait is
        // expected to time out after 1.5 s.
        assertFalse(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(uploads.getWindow().getDecorView()).contains("你还没有上传文章"), 1500));
        row(uploads, 0).performClick();
        // A row of my uploads opens the reader with that row's title.
        assertEquals("我的好文章", AppTestSupport.nextStarted(uploads, 2000).getStringExtra("title"));
        tap(main.findViewById(R.id.img_publish));
        tap(main.findViewById(R.id.iv_3));
        NewsMyArticleActivity favourites = Robolectric.buildActivity(NewsMyArticleActivity.class, AppTestSupport.nextStarted(main, 2000)).setup().get();
        // The favourites screen is opened the same way, through the third publish item, and must
        // list the collected article.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(favourites.getWindow().getDecorView()).containsAll(Arrays.asList("我的收藏", "家庭理财的三个好习惯")), 5000));
    }

    // ---- helpers ----
    // ---- helpers ----

    private static void pull(View root, String gesture) throws Exception {
        PullToBothLayout layout = root.findViewById(R.id.pullRefresh);
        // Calls the layout's private gesture method by name, either startLoadMore or startRefresh,
        // the way a finished pull would, without any touch events.
        Method m = PullToBothLayout.class.getDeclaredMethod(gesture);
        m.setAccessible(true);
        m.invoke(layout);
    }

    /** The gesture's request fails (no server on the port) and its spinner, showing busy, ends. */
    private void failOnce(View root, String gesture, String busy) throws Exception {
        // Nothing listens on loopback port 1, so the request the gesture makes fails quickly.
        Url.BaseUrl = "http://127.0.0.1:1";
        pull(root, gesture);
        // The busy text must show right after the gesture. It must then disappear within 5 seconds
        // once the failure comes back.
        assertTrue(AppTestSupport.visibleTexts(root).contains(busy));
        assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.visibleTexts(root).contains(busy), 5000));
        // The base URL is restored so the test's later requests reach the server again.
        Url.BaseUrl = server.baseUrl();
    }

    /** The next screen is cls on the configured page key, and the server serves that page. */
    private static void assertOpened(Activity from, Class<?> cls, String key, String pageText) throws Exception {
        Intent open = AppTestSupport.nextStarted(from, 2000);
        assertEquals(cls.getName(), open.getComponent().getClassName());
        // The url extra must equal the configuration value under key, and fetching it must return
        // a page that contains pageText.
        assertEquals(AppConfig.getInstance(App.getContext()).get(key), open.getStringExtra("url"));
        assertTrue(get(open.getStringExtra("url")).contains(pageText));
    }

    /** A user's tap: after the app's tap debounces have passed. */
    private static void tap(View v) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        AppTestSupport.waitFor(() -> true, 0);
        // performClick returns true only when the view has a click listener, so a view without one
        // fails here.
        assertTrue(v.performClick());
    }

    private static Object field(Object o, String name) throws Exception {
        // Only fields declared on the object's own class are found; an inherited field makes
        // getDeclaredField throw NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Signs a new user up on the server (SMS code + bind) and stores the session as the login job does. */
    private JSONObject login() throws Exception {
        return login("13800000001");
    }

    private JSONObject login(String phone) throws Exception {
        // The launch fetches the configuration. Waiting until articleUrl starts with this server's
        // base URL shows it was stored from this server before the user is made.
        Robolectric.buildActivity(WelActivity.class).setup();                  // the launch stores the server's configuration
        assertTrue(AppTestSupport.waitFor(() -> AppConfig.getInstance(App.getContext()).get("articleUrl").startsWith(server.baseUrl()), 5000));
        JSONObject code = call("/api/getPhoneCode", "phone=" + phone, null);
        JSONObject bo = new JSONObject();
        bo.put("mobile", phone);
        bo.put("code", code.getString("msg"));
        bo.put("codeid", code.getJSONObject("data").getString("codeid"));
        // A unionid built from the phone gives each phone its own user.
        bo.put("unionid", "union-i7-" + phone);
        JSONObject data = call("/api/bindPhone", null, bo.toJSONString()).getJSONObject("data");
        SPUtils.put(App.getContext(), "token", data.getString("token"));
        SPUtils.put(App.getContext(), "userId", data.getString("userId"));
        SPUtils.put(App.getContext(), "random_code", data.getString("randomCode"));
        SPUtils.put(App.getContext(), "shareCode", data.getString("shareCode"));
        SPUtils.put(App.getContext(), "redBag", "1");
        // The bind data, with token, userId, randomCode and shareCode, is both stored in SPUtils
        // and returned to the test.
        return data;
    }

    private JSONObject call(String path, String form, String json) throws Exception {
        return call(path, form, json, null);
    }

    /** A request of the test itself to the server: POST when a body is given, else GET. */
    private JSONObject call(String path, String form, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        // With neither body the request stays a GET. When both are given, the form wins for the
        // body and the content type.
        if (form != null || json != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", form != null ? "application/x-www-form-urlencoded" : "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write((form != null ? form : json).getBytes(StandardCharsets.UTF_8));
            }
        }
        return JSONObject.parseObject(read(c));
    }

    /** A page as a browser gets it (redirects followed). */
    private static String get(String url) throws Exception {
        // HttpURLConnection follows redirects within the same protocol by default, so a short link
        // ends on the page it points to.
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // The body is gathered in 4 KB chunks and decoded as UTF-8 only at the end, so
            // multi-byte characters split between chunks stay whole.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        }
    }

    /** The feed's category page i once its first page of rows has loaded. */
    private static ForwardFragments loadedPage(FragmentActivity main, int i) throws Exception {
        ForwardFragments page = waitPage(main, i);
        // A page counts as loaded once its adapter has at least one row, waited on for up to 5
        // seconds.
        assertTrue(AppTestSupport.waitFor(() -> rows(page) > 0, 5000));
        return page;
    }

    private static ForwardFragments waitPage(FragmentActivity main, int i) throws Exception {
        // A one-slot array lets the lambda hand the page it found back out of waitFor.
        final ForwardFragments[] page = new ForwardFragments[1];
        assertTrue(AppTestSupport.waitFor(() -> (page[0] = tabPage(main, i)) != null, 5000));
        return page[0];
    }

    /** Opens the local tab ("本地"), which asks for the location permission. */
    private static ForwardFragments askLocation(MainActivity main) throws Exception {
        loadedPage(main, 0);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled so the app's location request has providers to use.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        tabs(main).getChildAt(1).performClick();
        ForwardFragments local = waitPage(main, 1);
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null, 2000));
        // The first permission in the last request must be fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        return local;
    }

    /** The user's answer to the permission dialog, delivered as the system does. */
    private static void answerLocation(MainActivity main, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The activity's result callback is called directly with the last request's code and
        // permissions, and with result for the single permission.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }

    /** The feed's category tabs (SlidingTabLayout's row). */
    private static ViewGroup tabs(FragmentActivity main) {
        // The first child of the SlidingTabLayout is the row holding one view for each category,
        // so getChildAt(n) taps tab n.
        return (ViewGroup) ((ViewGroup) feed(main).getView().findViewById(R.id.stl)).getChildAt(0);
    }

    private static View row(Object pageOrActivity, int i) {
        RecyclerView rv = pageOrActivity instanceof Fragment ? ((Fragment) pageOrActivity).getView().findViewById(R.id.recyclerView)
                : ((Activity) pageOrActivity).findViewById(R.id.recyclerView);
        // The RecyclerView is measured and laid out at 1080×1920 so holders exist for the rows
        // that fit. A position outside that range has no holder, and itemView then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The share sheet (BottomDialog) once it is shown. */
    private static View waitSheet(FragmentActivity activity) throws Exception {
        final View[] sheet = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            // The sheet counts only once the fragment tagged BottomDialog exists and has built its
            // view.
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("BottomDialog");
            return f != null && (sheet[0] = f.getView()) != null;
        }, 2000));
        return sheet[0];
    }

    private static NewsMMByForwardFragmentNew feed(FragmentActivity main) {
        // Returns the first NewsMMByForwardFragmentNew in the activity's fragment manager, or null
        // when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsMMByForwardFragmentNew) {
                return (NewsMMByForwardFragmentNew) f;
            }
        }
        return null;
    }

    /** The category page at index i of the feed's pager, once it has a view. */
    private static ForwardFragments tabPage(FragmentActivity main, int i) {
        NewsMMByForwardFragmentNew feed = feed(main);
        ViewPager vp = feed.getView().findViewById(R.id.vp);
        // Returns null while the pager has no adapter or fewer than i+1 pages, so waitPage keeps
        // polling.
        if (vp.getAdapter() == null || vp.getAdapter().getCount() <= i) {
            return null;
        }
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(i);
        // The fragment the adapter gives for i counts only once its view exists.
        return f.getView() == null ? null : (ForwardFragments) f;
    }

    private static int rows(ForwardFragments page) {
        RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        // Counts 0 while no adapter is set, so polling on rows works before the first load.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
