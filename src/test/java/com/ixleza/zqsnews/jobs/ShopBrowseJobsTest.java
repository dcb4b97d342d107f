/*
 * Exercises the shop side of the app under Robolectric against a local test server: the home,
 * category, discover and account tabs, the goods detail screen with bidding and favourites, and
 * its review and past-deal tabs. Tab fragments are attached by host the way a tab host shows them,
 * and goods pages are opened through the web page's JS bridge by openGoods. Other bidders are
 * simulated by calling the server directly through post, with users made by userToken and logIn.
 * Network failures are simulated by pointing Url.BaseUrl at an address with no server and then
 * restoring it. Timed polls are driven by idling the main looper, and restartServerWithSeed
 * restarts the server with an altered seed.
 */
package com.ixleza.zqsnews.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.AppTestSupport;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.adapter.AppraiseAdapter;
import com.ixleza.zqsnews.myinterface.JsInterface;
import com.ixleza.zqsnews.net.Url;
import com.ixleza.zqsnews.ui.activity.GoodsDetailActivity;
import com.ixleza.zqsnews.ui.activity.MyaddrActivity;
import com.ixleza.zqsnews.ui.activity.MycollectActivity;
import com.ixleza.zqsnews.ui.activity.MyorderActivity;
import com.ixleza.zqsnews.ui.activity.NewsLoginActivity;
import com.ixleza.zqsnews.ui.activity.NewsSettingActivity;
import com.ixleza.zqsnews.ui.activity.TransDetailsActivity;
import com.ixleza.zqsnews.ui.activity.WebActivity;
import com.ixleza.zqsnews.ui.fragment.AccountFragment;
import com.ixleza.zqsnews.ui.fragment.ClassificationFragment;
import com.ixleza.zqsnews.ui.fragment.FoundFragment;
import com.ixleza.zqsnews.ui.fragment.HomeFragment;
import com.ixleza.zqsnews.ui.fragment.goodsdetail.AppraiseFragment;
import com.ixleza.zqsnews.ui.fragment.goodsdetail.GoodsFragment;
import com.ixleza.zqsnews.ui.fragment.goodsdetail.PastSuccessFragment;
import com.ixleza.zqsnews.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopBrowseJobsTest {
    /**
     * Replaced by setUp and by restartServerWithSeed; tearDown stops whichever server is current.
     */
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
    public void homeShowsGoodsPollsPricesAndOpensGoods() throws Exception {
        HomeFragment home = new HomeFragment();
        FragmentActivity host = host(home);
        RecyclerView goods = host.findViewById(R.id.mRecycleView_goods);
        View root = host.findViewById(android.R.id.content);
        // The seeded home list yields five goods rows; the text checks below also cover the
        // shortcut menu and the scrolling news line.
        assertTrue(AppTestSupport.waitFor(() -> goods.getChildCount() == 5, 5000));
        assertTrue(AppTestSupport.visibleTexts(root).contains("智能手机 128G"));
        assertTrue(AppTestSupport.visibleTexts(root).contains("充值"));
        assertTrue(((TextView) host.findViewById(R.id.tv_news)).getText().toString().contains("恭喜用户拍中智能手机"));
        TextView price = goods.getChildAt(0).findViewById(R.id.left_goodM1);
        // No bid has been placed yet, so the first item's price starts at 0.00.
        assertEquals("0.00", price.getText().toString());

        // another bidder raises the open auction; the home page's poll shows the new price
        post("/api/bid", userToken("13900000001"), "issuedNo=1010001&price=1");
        // Idling the main looper for three seconds runs any poll scheduled in that span; each bid
        // with price=1 raises the shown price by 0.10, from 0.00 to 0.10.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(AppTestSupport.waitFor(() -> "0.10".equals(price.getText().toString()), 5000));

        // a poll that fails does not end the polling
        Url.BaseUrl = "http://127.0.0.1:1";
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The condition is never true, so this call only lets half a second pass while the failing
        // poll runs.
        AppTestSupport.waitFor(() -> false, 500);
        Url.BaseUrl = server.baseUrl();
        post("/api/bid", userToken("13900000002"), "issuedNo=1010001&price=1");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // A second bid after the failure takes the price from 0.10 to 0.20, which proves a later
        // poll still ran.
        assertTrue(AppTestSupport.waitFor(() -> "0.20".equals(price.getText().toString()), 5000));

        goods.getChildAt(0).performClick();
        Intent next = AppTestSupport.nextStarted(host, 2000);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is told which issue to show only through the issuedNo extra.
        assertEquals("1010001", next.getStringExtra("issuedNo"));

        ((RecyclerView) host.findViewById(R.id.mRecycleView)).getChildAt(3).performClick();
        next = AppTestSupport.nextStarted(host, 2000);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/page/problem", next.getStringExtra("url"));

        // once the screen is closed its polling stops (a poll's answer would reach the unbound views)
        host.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // Advances three seconds after the fragment is removed, so any poll still scheduled would
        // fire and touch the old views during the one-second wait that follows.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppTestSupport.waitFor(() -> false, 1000);
    }

    @Test
    public void categoryMenuShowsItsGoodsAndOpensOne() throws Exception {
        FragmentActivity host = host(new ClassificationFragment());
        ListView menu = host.findViewById(R.id.lv_menu);
        RecyclerView goods = host.findViewById(R.id.rv_goods);
        View root = host.findViewById(android.R.id.content);
        // The seed has three categories, and the first one selected has two goods.
        assertTrue(AppTestSupport.waitFor(() -> menu.getCount() == 3 && goods.getChildCount() == 2, 5000));
        assertTrue(AppTestSupport.visibleTexts(root).containsAll(Arrays.asList("数码", "家电", "生活", "智能手机 128G")));

        // Selecting the second category replaces the goods list; its first row then carries its
        // own issuedNo.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(root).contains("电饭煲 4L"), 5000));
        goods.getChildAt(0).performClick();
        Intent next = AppTestSupport.nextStarted(host, 2000);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2010001", next.getStringExtra("issuedNo"));
    }

    @Test
    public void categoryWithoutHotGoodsHasNoBannerLink() throws Exception {
        // Adds a fourth category with no goods to the seed, so selecting it has no hot item for
        // the banner.
        restartServerWithSeed(seed -> seed.getJSONArray("categories").add(JSON.parseObject("{\"categoryId\":\"4\",\"categoryName\":\"新品\"}")));
        FragmentActivity host = host(new ClassificationFragment());
        ListView menu = host.findViewById(R.id.lv_menu);
        TextView title = host.findViewById(R.id.tv_menutitle);
        // The banner title starts with the first category's hot item, which shows the menu has
        // loaded before the new category is chosen.
        assertTrue(AppTestSupport.waitFor(() -> menu.getCount() == 4 && "智能手机 128G".equals(title.getText().toString()), 5000));
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        // An empty title shows the banner was cleared for the empty category.
        assertTrue(AppTestSupport.waitFor(() -> title.getText().length() == 0, 5000));
        // Advances the clock a second so the logo tap is not closer than that to earlier taps.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        host.findViewById(R.id.iv_logo).performClick();
        // nextStarted returns null when nothing starts within the wait, so a banner without goods
        // leads nowhere.
        assertNull(AppTestSupport.nextStarted(host, 500));
    }

    @Test
    public void discoverListOpensNewsAndEndsWithNoMoreData() throws Exception {
        FragmentActivity host = host(new FoundFragment());
        RecyclerView list = host.findViewById(R.id.recycle);
        // The adapter is set only after the first load, so it is checked for null before the three
        // seeded news rows are counted.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 5000));
        assertTrue(AppTestSupport.visibleTexts(list).contains("恭喜用户拍中智能手机"));

        list.getChildAt(1).performClick();
        Intent next = AppTestSupport.nextStarted(host, 2000);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The web screen gets the news title as an extra, taken from the second row.
        assertEquals("新品上架：无线蓝牙耳机", next.getStringExtra("title"));

        // With only three rows the whole list already fits, so scrolling to the end finds no
        // further page and gives the no-more-data toast.
        list.scrollBy(0, 2000);
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discoverListPulledBeforeItsFirstLoadAndLoadingAgainAfterAFailure() throws Exception {
        // Nine extra rows on top of the seed's three make twelve news items, one full page of ten
        // and a second page of two.
        restartServerWithSeed(seed -> addRows(seed.getJSONArray("mallNews"), "{\"title\":\"资讯\",\"body\":\"-\"}", 9));
        // shown at once, with no hidden change: nothing loads until the user pulls down
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FoundFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycle);
        pullDown(host.findViewById(R.id.pullRefresh));
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 5000));

        Url.BaseUrl = "http://127.0.0.1:1";
        // Reaching the end with the server unreachable makes the load-more request fail.
        list.scrollBy(0, 5000);
        AppTestSupport.waitFor(() -> false, 500);
        Url.BaseUrl = server.baseUrl();
        // Scrolling back a little and down again reaches the end a second time and asks again;
        // twelve rows means page two was fetched after the failure, not skipped.
        list.scrollBy(0, -100);
        list.scrollBy(0, 5000);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12, 5000));
    }

    @Test
    public void accountPageShowsUserAndLinksToItsScreens() throws Exception {
        logIn("13800000002");
        // Only created at first, so the fragment can be added hidden and then shown before the
        // activity starts, resumes and becomes visible.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity host = controller.get();
        Fragment account = new AccountFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, account).hide(account).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(account).commitNow();
        controller.start().resume().visible();
        TextView name = host.findViewById(R.id.tv_login);
        // The user's name only appears once the account data has loaded; userId is stored from the
        // same answer.
        assertTrue(AppTestSupport.waitFor(() -> "用户0002".equals(name.getText().toString()), 5000));
        assertTrue(SPUtils.get(App.getContext(), "userId", "").toString().length() > 0);

        // The six tappable views map one to one onto the six expected screens; both order entries
        // open the order list.
        int[] links = {R.id.tv_waitpay, R.id.tv_myorder, R.id.rl_mycollect, R.id.rl_myaddr, R.id.tv_mywallet, R.id.iv_setting};
        Class<?>[] screens = {MyorderActivity.class, MyorderActivity.class, MycollectActivity.class, MyaddrActivity.class,
                TransDetailsActivity.class, NewsSettingActivity.class};
        for (int i = 0; i < links.length; i++) {
            // A one-second step before each tap keeps successive taps at least a second apart.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            host.findViewById(links[i]).performClick();
            Intent next = AppTestSupport.nextStarted(host, 2000);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void loggedOutAccountLinkOpensOnlyTheLogin() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Added directly without a token stored, so the account page runs as logged out.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AccountFragment()).commitNow();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        host.findViewById(R.id.tv_mywallet).performClick();
        assertEquals(NewsLoginActivity.class.getName(), AppTestSupport.nextStarted(host, 1000).getComponent().getClassName());
        // Only the login screen starts; no second screen follows within 200 milliseconds.
        assertNull(AppTestSupport.nextStarted(host, 200));
    }

    @Test
    public void goodsPageFromWebShowsItemPollsAndItsTabs() throws Exception {
        GoodsDetailActivity detail = openGoods("1010001");
        View root = detail.findViewById(android.R.id.content);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(root).contains("智能手机 128G"), 5000));
        // Both the item's name and its price must load before bids are placed, so later price
        // changes are read against 0.00.
        assertTrue(AppTestSupport.waitFor(() -> "0.00".equals(((TextView) detail.findViewById(R.id.tv_nowMoney)).getText().toString()), 5000));

        post("/api/bid", userToken("13900000001"), "issuedNo=1010001&price=1");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(AppTestSupport.waitFor(() -> "0.10".equals(((TextView) detail.findViewById(R.id.tv_nowMoney)).getText().toString()), 5000));

        // a poll that fails on the network is followed by the next one
        Url.BaseUrl = "http://127.0.0.1:1";
        // Idling with the server unreachable makes the next detail poll fail; a later bid then
        // shows a later poll still ran.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppTestSupport.waitFor(() -> false, 1000);
        Url.BaseUrl = server.baseUrl();
        post("/api/bid", userToken("13900000002"), "issuedNo=1010001&price=1");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(AppTestSupport.waitFor(() -> "0.20".equals(((TextView) detail.findViewById(R.id.tv_nowMoney)).getText().toString()), 5000));

        // The tabs are found by their visible labels; each one's content loads when it is shown.
        clickText(root, "评价");
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(root).contains("拍到了，很开心，手机很好用！"), 5000));
        clickText(root, "往期成交");
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(root).contains("￥35.60"), 5000));

        // the goods page's view is made again while the page itself lives on
        Fragment goods = fragment(detail, GoodsFragment.class);
        detail.getSupportFragmentManager().beginTransaction().detach(goods).commitNow();
        detail.getSupportFragmentManager().beginTransaction().attach(goods).commitNow();
        // A bid from the same user at price 1 is posted again; the shown price is read from the
        // fragment's current view through getView, not from the discarded one.
        post("/api/bid", userToken("13900000002"), "issuedNo=1010001&price=1");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(AppTestSupport.waitFor(() -> "0.20".equals(((TextView) goods.getView().findViewById(R.id.tv_nowMoney)).getText().toString()), 5000));
    }

    @Test
    public void reviewAndPastDealTabsRecoverFromFailedLoads() throws Exception {
        restartServerWithSeed(seed -> {
            // Eleven reviews and ten past deals are added for goods 101; with the seed's own rows
            // each tab then holds twelve, so pages of ten give 10 and then 12.
            addRows(seed.getJSONArray("feedback"), "{\"goodsId\":\"101\",\"user\":0,\"content\":\"不错\",\"images\":1}", 11);
            addRows(seed.getJSONArray("pastDeals"), "{\"goodsId\":\"101\",\"user\":0,\"price\":\"30.00\",\"daysAgo\":5}", 10);
        });
        GoodsDetailActivity detail = openGoods("1010001");
        View root = detail.findViewById(android.R.id.content);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(root).contains("智能手机 128G"), 5000));
        for (Class<? extends Fragment> type : Arrays.asList(AppraiseFragment.class, PastSuccessFragment.class)) {
            // the tab's first load fails; a pull-down then loads it
            Url.BaseUrl = "http://127.0.0.1:1";
            clickText(root, type == AppraiseFragment.class ? "评价" : "往期成交");
            AppTestSupport.waitFor(() -> false, 500);
            Url.BaseUrl = server.baseUrl();
            // Looked up per pass because each tab has its own refresh layout and list.
            PullToBothLayout layout = fragment(detail, type).getView().findViewById(R.id.pullRefreshBoth);
            RecyclerView list = layout.findViewById(R.id.recyclerView);
            pullDown(layout);
            assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 5000));
            // a load-more that fails asks for the same page again next time
            Url.BaseUrl = "http://127.0.0.1:1";
            // The first load-more fails; the second, made after the address is restored, must ask
            // for the same page again for the count to reach 12.
            pullUp(layout, list);
            AppTestSupport.waitFor(() -> false, 500);
            Url.BaseUrl = server.baseUrl();
            pullUp(layout, list);
            assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12, 5000));
        }
    }

    @Test
    public void bidStepsCheckBalanceAndRaiseThePrice() throws Exception {
        logIn("13800000006");
        GoodsDetailActivity detail = openGoods("1010001");
        EditText count = detail.findViewById(R.id.tv_price);
        View bid = detail.findViewById(R.id.tv_bidJiShu);
        // Waits until the bid count shows its default of 1 and the stored auction status reads
        // "20", so the item has finished loading.
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(count.getText().toString())
                && "20".equals(SPUtils.get(App.getContext(), "status", "")), 5000));

        // One minus takes 1 to 0; a second minus at 0 is refused with a toast and leaves 0.
        click(detail, R.id.iv_minus);
        assertEquals("0", count.getText().toString());
        click(detail, R.id.iv_minus);
        assertEquals("不能再减了，亲！", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.iv_add);
        assertEquals("1", count.getText().toString());
        // an emptied field counts as 0 for the steps, and is refused as a bid
        count.setText("");
        click(detail, R.id.iv_add);
        assertEquals("1", count.getText().toString());
        count.setText("");
        click(detail, R.id.iv_minus);
        assertEquals("0", count.getText().toString());
        count.setText("");
        click(detail, R.id.tv_bidJiShu);
        assertEquals("竞拍基数得大于零！", ShadowToast.getTextOfLatestToast());

        // A new user's balance does not cover a bid of 100, so a dialog reports the shortfall; it
        // is dismissed before the next step.
        count.setText("100");
        click(detail, R.id.tv_bidJiShu);
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppTestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足"), 5000));
        ShadowDialog.getLatestDialog().dismiss();

        count.setText("1");
        click(detail, R.id.tv_bidJiShu);
        // An accepted bid swaps the bid button for the in-progress label; after a poll the price
        // shows 0.10.
        assertTrue(AppTestSupport.waitFor(() -> bid.getVisibility() == View.GONE
                && detail.findViewById(R.id.tv_chujiazhong).getVisibility() == View.VISIBLE, 5000));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(AppTestSupport.waitFor(() -> "0.10".equals(((TextView) detail.findViewById(R.id.tv_nowMoney)).getText().toString()), 5000));
    }

    @Test
    public void bidOnAnEndedAuctionIsRefused() throws Exception {
        // With a countdown of one second, the auction ends a second after the other user's bid.
        restartServerWithCountdown(1);
        String other = userToken("13900000001");
        post("/api/bid", other, "issuedNo=1010001&price=1");
        // Polls the server directly until the item reports status "30", the ended state this test
        // then bids against.
        assertTrue(AppTestSupport.waitFor(() -> post("/api/getGoodDetail", other, "issuedNo=1010001").contains("\"status\":\"30\""), 5000));

        logIn("13800000008");
        GoodsDetailActivity detail = openGoods("1010001");
        // Waits until the app has loaded that same status, so the refusal comes from the app's own
        // check.
        assertTrue(AppTestSupport.waitFor(() -> detail.findViewById(R.id.tv_bidJiShu).getVisibility() == View.VISIBLE
                && "30".equals(SPUtils.get(App.getContext(), "status", "")), 5000));
        click(detail, R.id.tv_bidJiShu);
        assertEquals("此时无法参与竞拍！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteTogglesAndShowsInMyFavourites() throws Exception {
        logIn("13800000007");
        GoodsDetailActivity detail = openGoods("1010001");
        TextView label = detail.findViewById(R.id.tv_collection);
        // The label reads 收藏 while the item is not a favourite and 取消收藏 once it is; three taps
        // leave it favourited.
        assertTrue(AppTestSupport.waitFor(() -> "收藏".equals(label.getText().toString()), 5000));
        click(detail, R.id.ll_collection);
        assertTrue(AppTestSupport.waitFor(() -> "取消收藏".equals(label.getText().toString()), 5000));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.ll_collection);
        assertTrue(AppTestSupport.waitFor(() -> "收藏".equals(label.getText().toString()), 5000));
        click(detail, R.id.ll_collection);
        assertTrue(AppTestSupport.waitFor(() -> "取消收藏".equals(label.getText().toString()), 5000));

        // Favourites goods 102 directly on the server with the same token, so the favourites list
        // has two rows.
        post("/api/collectionGood", SPUtils.get(App.getContext(), "token", "") + "", "goodsId=102");

        MycollectActivity mine = Robolectric.buildActivity(MycollectActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_mycollect);
        assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 2 && AppTestSupport.visibleTexts(list).contains("智能手机 128G"), 5000));
        // both hearts tapped before the server answers: each answer removes its own row
        list.getChildAt(0).findViewById(R.id.ll_heart).performClick();
        list.getChildAt(1).findViewById(R.id.ll_heart).performClick();
        // Zero rows means each answer removed the row it belonged to, even though both taps were
        // sent before either answer came back.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0, 5000));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void evaluationRowReusedForFewerImagesShowsOnlyItsOwn() throws Exception {
        JSONArray rows = new JSONArray();
        // Reviews of goods 101 and 201 are joined into one list: the first row has two images and
        // the second has one.
        rows.addAll(JSON.parseObject(post("/api/getFeedBack", null, "goodsId=101&pageNo=1&pageSize=10")).getJSONObject("result").getJSONArray("feedbackList"));
        rows.addAll(JSON.parseObject(post("/api/getFeedBack", null, "goodsId=201&pageNo=1&pageSize=10")).getJSONObject("result").getJSONArray("feedbackList"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppraiseAdapter adapter = new AppraiseAdapter(host, rows);
        // One holder is created and bound twice, as a recycled row would be.
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(holder, 0);                                   // two images
        ImageView second = holder.getView(R.id.goods_2);
        assertTrue(AppTestSupport.waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));              // Picasso hands its results over after a delay
            return second.getDrawable() != null;
        }, 5000));
        adapter.bindViewHolder(holder, 1);                                   // the row's view reused for one image
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After binding the one-image row, the second slot must be empty and must not keep the
        // previous row's image.
        assertNull(second.getDrawable());
    }

    /** Opens a goods item the way a web page does, through the JS bridge's toGoods. */
    private static GoodsDetailActivity openGoods(String issuedNo) throws Exception {
        // An ordinary activity plays the web page; the bridge starts the goods screen from it, and
        // that intent is used to build the screen.
        FragmentActivity web = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new JsInterface(web).toGoods(issuedNo);
        return Robolectric.buildActivity(GoodsDetailActivity.class, AppTestSupport.nextStarted(web, 1000)).setup().get();
    }

    /**
     * Advances the clock a second, taps, then runs the main looper's pending work, so whatever the
     * tap posted has run before the next line.
     */
    private static void click(android.app.Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that keeps going after a match, so every TextView whose whole text equals
     * the label is clicked.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** A server whose first auction (goods 101) ends this many seconds after its last bid. */
    private void restartServerWithCountdown(int seconds) throws Exception {
        // The first goods entry in the seed gets the countdown field.
        restartServerWithSeed(seed -> seed.getJSONArray("goods").getJSONObject(0).put("countdown", seconds));
    }

    /** A server started from the seed as changed here. */
    private void restartServerWithSeed(Consumer<JSONObject> change) throws Exception {
        // The running server is stopped before the new one starts.
        server.stop();
        // The seed path is relative, so it is read from the test run's working directory.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        change.accept(seed);
        // The changed seed goes to a temp file that is removed when the JVM exits.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The property points the new server at the changed seed; it is cleared in finally so
        // later starts in the same JVM get the default seed even if this start throws.
        System.setProperty("server.seed", file.getPath());
        try {
            server = AppTestSupport.startServer(0);
        } finally {
            System.clearProperty("server.seed");
        }
    }

    /**
     * Each row is parsed separately, so the array holds distinct objects rather than one object
     * added many times.
     */
    private static void addRows(JSONArray rows, String json, int count) {
        for (int i = 0; i < count; i++) {
            rows.add(JSON.parseObject(json));
        }
    }

    /**
     * Returns the first managed fragment of the given type, or null when none is attached.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A finger dragged down the refresh layout from its top. */
    private static void pullDown(PullToBothLayout layout) {
        // The drag starts 10 pixels from the top and moves 40 pixels down.
        AppTestSupport.drag(layout, 10, 40);
    }

    /** Scrolls the list to its end and drags the refresh layout up past its footer. */
    private static void pullUp(PullToBothLayout layout, RecyclerView list) {
        // Scrolling to the last item first lets the layout take the upward drag as load-more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling 100 milliseconds lets the scroll settle before the drag.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The drag starts 10 pixels above the bottom and moves 40 pixels up.
        AppTestSupport.drag(layout, layout.getHeight() - 10, -40);
    }

    /** Attaches the fragment as a tab host does: added hidden, then shown. */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Adding the fragment hidden and then showing it in a second commit makes it go through a
        // hide-to-show change, as it does under a tab host.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        return activity;
    }

    /** A user registered through the server's news sign-up (SMS code + bind), returning its token. */
    private String userToken(String phone) throws Exception {
        // The server returns the SMS code in msg and its id in data.codeid, and both go into the
        // bind form.
        JSONObject code = JSON.parseObject(post("/api/getPhoneCode", null, "phone=" + phone));
        // The unionid is built from the phone, so each phone is bound to its own id.
        String form = "mobile=" + phone + "&unionid=u" + phone + "&code=" + code.getString("msg")
                + "&codeid=" + code.getJSONObject("data").getString("codeid");
        return JSON.parseObject(post("/api/bindPhone", null, form)).getJSONObject("data").getString("token");
    }

    /** Logs the app in as a new user the way the sign-in job stores it. */
    private void logIn(String phone) throws Exception {
        // Only the token is stored; other user values are filled in later by the screens that load
        // the account.
        SPUtils.put(App.getContext(), "token", userToken(phone));
    }

    private String post(String path, String token, String form) throws Exception {
        // Calls the server directly, not through the app, so other users' actions can happen
        // alongside the app under test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // A null token sends no token header, which the public endpoints here use.
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // For a status of 400 or above HttpURLConnection throws here, so a server error fails the
        // test.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the body, which ends the loop; the chunks are gathered
            // and then decoded as UTF-8.
            for (int k; (k = in.read(buf)) > 0; ) {
                body.write(buf, 0, k);
            }
        }
        return body.toString("UTF-8");
    }
}
