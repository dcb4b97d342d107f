/*
 * Robolectric tests for the wallet tab: the income dashboard, the beginner task, withdrawal and
 * its records, system notices, daily sign-in, the new-user red packet and support contacts, each
 * run against a local AppServer started per test. logInAndLaunch registers through the API (SMS
 * code, then phone binding), stores the returned token, userId and redBag as the login does, and
 * lets WelActivity hand over to MainActivity. Most tests then open the wallet fragment and act
 * through the helpers: click moves the clock on and idles the main looper before each tap, row
 * lays out a list so its rows exist, and the dialog helpers inspect the latest shown dialog. Some
 * tests point Url.BaseUrl at an unreachable address to make requests fail, then set it back.
 */
package com.ixleza.zqsnews.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.AppTestSupport;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.WecLoginBo;
import com.ixleza.zqsnews.net.ApiService;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.net.Url;
import com.ixleza.zqsnews.ui.activity.AuthenticationActivity;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebDetailActivity;
import com.ixleza.zqsnews.ui.activity.NewsNoticeActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebCommonActivity;
import com.ixleza.zqsnews.ui.activity.WelActivity;
import com.ixleza.zqsnews.ui.activity.WithDrawNowActivity;
import com.ixleza.zqsnews.ui.activity.WithDrawRecordActivity;
import com.ixleza.zqsnews.ui.fragment.NewsWithDrawFragment;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.UserUtils;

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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * The dashboard shows this number masked as 138****5678.
     */
    static final String PHONE = "13812345678";
    /**
     * Sent to toAuth to mark the user as verified before a withdrawal.
     */
    static final String ID_CARD = "11010519491231002X";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- helpers (also used by ProfileJobsTest) ----

    /** Registers a news user on the server's bind path, stores the session as the login does, and launches to MainActivity. */
    static ActivityController<MainActivity> logInAndLaunch() throws Exception {
        ApiService api = Task.getApiService();
        // The SMS code request returns the code in its message and the code's id in its data; both
        // are copied into the bind request.
        NewsBaseEntity sms = api.getPhoneCode(PHONE).execute().body();
        WecLoginBo bo = new WecLoginBo();
        bo.setMobile(PHONE);
        bo.setUnionid("union-i8");
        bo.setNickname("小明");
        bo.setCode(sms.getMsg());
        bo.setCodeid(((JSONObject) sms.getData()).getString("codeid"));
        // The bind answer's data holds the session fields the app stores at login.
        JSONObject d = (JSONObject) api.bindPhone(bo).execute().body().getData();
        Context c = App.getContext();
        SPUtils.put(c, "token", d.getString("token"));
        SPUtils.put(c, "userId", d.getString("userId"));
        SPUtils.put(c, "redBag", d.getString("redBag"));
        // With a token stored, the welcome screen goes on to MainActivity within 5000 ms; that
        // intent is then used to build MainActivity itself.
        WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
        Intent main = AppTestSupport.nextStarted(wel, 5000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The controller is returned rather than the activity, so tests can drive lifecycle steps
        // such as restart.
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** Taps the wallet tab and waits for the income to fill it. */
    static NewsWithDrawFragment openWallet(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.tl)).getChildAt(2).performClick();
        // The wallet tab is the third child of the tab bar; its fragment is looked up among the
        // attached fragments, keeping the last match.
        NewsWithDrawFragment wallet = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsWithDrawFragment) {
                wallet = (NewsWithDrawFragment) f;
            }
        }
        final View v = wallet.getView();
        // The masked phone number appears only once the income answer has filled the view, so it
        // marks the wallet as loaded.
        assertTrue(AppTestSupport.waitFor(() -> text(v, R.id.tv_login).contains("****"), 5000));
        return wallet;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        // Moving the clock on a second before each tap keeps successive taps well apart, and
        // idling the looper first runs any posted work.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ShadowLooper.idleMainLooper();
        root.findViewById(id).performClick();
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static <T extends Activity> T start(Intent intent, Class<T> type) {
        // The expected screen's name is the failure message when no intent was started.
        assertNotNull(type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is already dismissed.
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    static boolean dialogShows(String text) {
        View v = dialogView();
        return v != null && AppTestSupport.visibleTexts(v).contains(text);
    }

    static boolean toastIs(String text) throws Exception {
        // Polls for up to 3000 ms, since toasts often follow network answers.
        return AppTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 3000);
    }

    /** Lays out a list so its rows exist, and returns row i. */
    static View row(RecyclerView list, int i) {
        // RecyclerView creates row views only during layout: 1080 px wide exactly and at most 4000
        // px high, then laid out at the measured height; a row beyond that height is returned as
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(i);
    }

    // ---- jobs ----

    @Test
    public void dashboardShowsIncomeAndNoticeTicker() throws Exception {
        MainActivity main = logInAndLaunch().get();
        View v = openWallet(main).getView();
        // the new-user red packet (100 fen) credited at registration
        assertEquals("138****5678", text(v, R.id.tv_login));
        // The 100 fen shown as 1.00 in yuan; the stored balance below keeps the raw fen value
        // "100".
        assertEquals("1.00", text(v, R.id.tv_money));
        assertEquals("1.00", text(v, R.id.tv_todayM));
        assertEquals("1.00", text(v, R.id.tv_ljm));
        assertEquals("100", SPUtils.get(App.getContext(), "balance", ""));
        assertEquals("0", SPUtils.get(App.getContext(), "authStatus", ""));
        // The notice ticker fills from a separate request, so it is awaited on its own.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(v).contains("欢迎使用"), 5000));
        click(v, R.id.tv_ck);
        Intent detail = AppTestSupport.nextStarted(main, 5000);
        assertEquals(NewsWebCommonActivity.class.getName(), detail.getComponent().getClassName());
        // The ticker opens the notice page for one notice id.
        assertTrue(detail.getStringExtra("url").matches(".*/page/notice\\?id=\\d+"));
    }

    @Test
    public void beginnerTaskIsDoneThenClaimed() throws Exception {
        ActivityController<MainActivity> controller = logInAndLaunch();
        MainActivity main = controller.get();
        View v = openWallet(main).getView();
        final RecyclerView tasks = v.findViewById(R.id.recycleView_task);
        // The task list loads on its own, so the test waits until all four tasks are there.
        assertTrue(AppTestSupport.waitFor(() -> tasks.getAdapter().getItemCount() == 4, 5000));
        assertEquals("去完成", text(row(tasks, 0), R.id.tv_state));
        // task 1: copy the service WeChat id, open WeChat (not installed here), mark it done
        click(row(tasks, 0), R.id.tv_state);
        // Tapping the first task copied the support id to the clipboard.
        assertEquals("news_helper_01", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // back to the app: onStart refreshes the wallet
        controller.pause().stop().restart().resume();
        // After the refresh the task shows the claim-reward state, and a tap claims it.
        assertTrue(AppTestSupport.waitFor(() -> "领取奖励".equals(text(row(tasks, 0), R.id.tv_state)), 5000));
        click(row(tasks, 0), R.id.tv_state);
        assertTrue(AppTestSupport.waitFor(() -> "已完成".equals(text(row(tasks, 0), R.id.tv_state)), 5000));
        // The reward toast uses a custom view, so its texts are joined before comparing.
        List<String> toast = AppTestSupport.visibleTexts(ShadowToast.getLatestToast().getView());
        assertEquals("恭喜您，获得0.5元现金奖励！", String.join("", toast));
        click(row(tasks, 0), R.id.tv_state);                 // the claimed task is done at once, not claimable again
        assertTrue(toastIs("已经完成任务啦~"));
        controller.pause().stop().restart().resume();
        // 1.00 from registration plus the 0.50 reward gives 1.50 after the next refresh.
        assertTrue(AppTestSupport.waitFor(() -> "1.50".equals(text(v, R.id.tv_money)), 5000));
        assertTrue(AppTestSupport.waitFor(() -> tasks.getAdapter().getItemCount() == 4, 5000));
        // Resetting the toasts means the check below sees only a toast from this tap, not the
        // earlier one with the same text.
        ShadowToast.reset();
        click(row(tasks, 0), R.id.tv_state);
        assertTrue(toastIs("已经完成任务啦~"));
    }

    @Test
    public void withdrawAfterVerification() throws Exception {
        MainActivity main = logInAndLaunch().get();
        // Verification is done through the API before the wallet opens, so the withdrawal below
        // passes the identity check.
        assertEquals("1", Task.getApiService().toAuth(ID_CARD, "张三").execute().body().getCode());
        View v = openWallet(main).getView();
        click(v, R.id.ll_wd_now);
        WithDrawNowActivity wd = start(AppTestSupport.nextStarted(main, 5000), WithDrawNowActivity.class);
        final RecyclerView amounts = wd.findViewById(R.id.recyclerView);
        // Three withdrawal amounts load; the first is 0.3, which the 1.00 balance covers.
        assertTrue(AppTestSupport.waitFor(() -> amounts.getAdapter().getItemCount() == 3, 5000));
        assertEquals("1.00", text(wd, R.id.tv_money));
        assertEquals("0.3", text(row(amounts, 0), R.id.tv_money));
        click(wd, R.id.tv_withDrawNow);
        assertTrue(AppTestSupport.waitFor(() -> dialogShows("提现申请已提交，审核通过后到账"), 5000));
        click(dialogView(), R.id.tv_confirm);
        // Confirming the submitted-request dialog closes the withdrawal screen.
        assertTrue(wd.isFinishing());
    }

    @Test
    public void withdrawChecksBalanceAndVerification() throws Exception {
        MainActivity main = logInAndLaunch().get();
        View v = openWallet(main).getView();
        click(v, R.id.ll_wd_now);
        WithDrawNowActivity wd = start(AppTestSupport.nextStarted(main, 5000), WithDrawNowActivity.class);
        // the server's tip: verify before withdrawing
        assertTrue(AppTestSupport.waitFor(() -> dialogShows("提现前请先完成实名认证"), 5000));
        // Dismissing the tip leaves the screen open for the checks below.
        click(dialogView(), R.id.tv_confirm);
        final RecyclerView amounts = wd.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> amounts.getAdapter().getItemCount() == 3, 5000));
        // The third amount is above the 1.00 balance, so submitting it brings up the
        // insufficient-balance dialog.
        click(row(amounts, 2), R.id.ll_);
        click(wd, R.id.tv_withDrawNow);
        assertTrue(dialogShows("可提现余额小于当前提现金额！"));
        click(dialogView(), R.id.tv_confirm);
        // The first amount fits the balance, but the user is not verified, so the screen offers
        // verification and confirming opens AuthenticationActivity.
        click(row(amounts, 0), R.id.ll_);
        click(wd, R.id.tv_withDrawNow);
        assertTrue(dialogShows("前去实名认证？"));
        click(dialogView(), R.id.tv_confirm);
        start(shadowOf(wd).getNextStartedActivity(), AuthenticationActivity.class);
    }

    @Test
    public void withdrawTappedWhenTheAmountsFailedDoesNothing() throws Exception {
        MainActivity main = logInAndLaunch().get();
        View v = openWallet(main).getView();
        click(v, R.id.ll_wd_now);
        Intent next = AppTestSupport.nextStarted(main, 5000);
        // The selected amount is a static field that keeps its value across screens, so it is
        // cleared here.
        WithDrawNowActivity.moneySelected = null; // as on the app's first start
        // Port 1 on the local host refuses connections, so loading the amounts fails and the
        // failure toast shows.
        Url.BaseUrl = "http://127.0.0.1:1";
        WithDrawNowActivity wd = start(next, WithDrawNowActivity.class);
        assertTrue(toastIs("请求失败！"));
        // The server is restored before the tap, so nothing but the missing amount keeps the
        // submit dialog from showing.
        Url.BaseUrl = server.baseUrl();
        click(wd, R.id.tv_withDrawNow);
        assertFalse(dialogShows("正在提交审核..."));
    }

    @Test
    public void withdrawRecordsListOrEmpty() throws Exception {
        MainActivity main = logInAndLaunch().get();
        View v = openWallet(main).getView();
        click(v, R.id.ll_wdCord);
        Intent records = AppTestSupport.nextStarted(main, 5000);
        // A new user has no withdrawals, so the empty-state view is shown.
        WithDrawRecordActivity empty = start(records, WithDrawRecordActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> empty.findViewById(R.id.ll_noRecord).getVisibility() == View.VISIBLE, 5000));
        ApiService api = Task.getApiService();
        api.toAuth(ID_CARD, "张三").execute();
        // A 0.3 withdrawal is made through the API after verifying, which gives the records screen
        // one entry.
        com.ixleza.zqsnews.entity.DepositBo bo = new com.ixleza.zqsnews.entity.DepositBo();
        bo.setMoney(0.3);
        assertEquals("1", api.toWithDraw(bo).execute().body().getCode());
        // The same intent starts a new records screen, which loads the new entry.
        WithDrawRecordActivity list = start(records, WithDrawRecordActivity.class);
        final RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1, 5000));
        assertEquals(View.GONE, list.findViewById(R.id.ll_noRecord).getVisibility());
        // 0.3 is shown with two decimals, pending review.
        assertEquals("0.30", text(row(rv, 0), R.id.tv_money));
        assertEquals("审核中", text(row(rv, 0), R.id.tv_state));
        // a load-more that fails on the network ends its spinner and asks for the same page next time
        Url.BaseUrl = "http://127.0.0.1:1";
        // Load-more is triggered by calling the pull-to-refresh view's own method, as a pull
        // would, while the server is unreachable.
        ReflectionHelpers.callInstanceMethod(list.findViewById(R.id.pullRefresh), "startLoadMore");
        assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.visibleTexts(list.getWindow().getDecorView()).contains("正在加载..."), 5000));
        // The page counter stays at 1, so the next load-more asks for the same page.
        assertEquals(1, (int) ReflectionHelpers.getField(list, "page"));
        Url.BaseUrl = server.baseUrl();
    }

    @Test
    public void systemNoticesListAndOpen() throws Exception {
        MainActivity main = logInAndLaunch().get();
        View v = openWallet(main).getView();
        click(v, R.id.iv_notice);
        NewsNoticeActivity notices = start(AppTestSupport.nextStarted(main, 5000), NewsNoticeActivity.class);
        final RecyclerView rv = notices.findViewById(R.id.recyclerView);
        // The adapter is set only once the notices arrive, hence the null check.
        assertTrue(AppTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3, 5000));
        assertTrue(AppTestSupport.visibleTexts(row(rv, 1)).contains("提现说明"));
        // Tapping the second notice opens its page in NewsWebCommonActivity by id.
        row(rv, 1).performClick();
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(NewsWebCommonActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").matches(".*/page/notice\\?id=\\d+"));
    }

    @Test
    public void dailySignInShowsArticlesOncePerDay() throws Exception {
        MainActivity main = logInAndLaunch().get();
        View v = openWallet(main).getView();
        click(v, R.id.ll_qiandao);
        // The first sign-in of the day shows a dialog with articles to read.
        assertTrue(dialogShows("签到成功"));
        final RecyclerView rv = dialogView().findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3, 5000));
        assertEquals("每天五分钟，读懂今日要闻", text(row(rv, 0), R.id.tv_title));
        // an article read from the list for the timer's 10 s earns its reading reward
        row(rv, 0).performClick();
        assertEquals(NewsWebDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Eleven seconds on the main looper runs past the 10 s reading timer, so the reward is
        // requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The reward is checked on the server: page 1 of the user's income records must list a
        // reading reward; userId is stored as a string and parsed here.
        assertTrue(AppTestSupport.waitFor(() -> Task.getApiService().getInComeRecord(1, Integer.valueOf("" + SPUtils.get(App.getContext(), "userId", "")))
                .execute().body().getData().toString().contains("阅读奖励"), 5000));
        click(v, R.id.ll_qiandao);
        // A second sign-in on the same day is refused.
        assertTrue(dialogShows("今日已签到"));
        // after a log-out the next user on this phone signs in afresh
        UserUtils.clearUserInfo();
        click(v, R.id.ll_qiandao);
        assertTrue(dialogShows("签到成功"));
    }

    @Test
    public void newUserRedPacketOpensThenGoesToWallet() throws Exception {
        MainActivity main = logInAndLaunch().get();
        // the notice pop-up comes after it; the red packet is shown by initData
        Dialog redPacket = null;
        // The last shown dialog that has the open button is taken as the red packet.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.tv_open) != null) {
                redPacket = d;
            }
        }
        assertNotNull(redPacket);
        click(redPacket.getWindow().getDecorView(), R.id.tv_open);
        // Opening the packet stores redBag as "1".
        assertEquals("1", SPUtils.get(App.getContext(), "redBag", ""));
        click(redPacket.getWindow().getDecorView(), R.id.tv_confirm);
        Intent wallet = shadowOf(main).getNextStartedActivity();
        // Confirming opens MainActivity on tab 2, the wallet tab that openWallet taps.
        assertEquals(2, wallet.getIntExtra("tab", 0));
    }

    @Test
    public void contactSupportQqGroupAndWechat() throws Exception {
        MainActivity main = logInAndLaunch().get();
        View v = openWallet(main).getView();
        click(v, R.id.rel_addGroup);
        Intent qq = shadowOf(main).getNextStartedActivity();
        // The QQ group intent carries the group key URL-encoded at the end of its data.
        assertTrue(qq.getDataString().endsWith("k%3Ddemo-group-key"));
        click(v, R.id.tv_copy);
        assertEquals("news_helper_01", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // The id is copied, but with no WeChat installed the screen only shows a toast.
        assertTrue(toastIs("未安装手微信或安装的版本不支持！"));
        // without QQ the intent finds no app
        shadowOf(main.getApplication()).checkActivities(true);
        // With activity checking on, the QQ intent now resolves to no app and the screen shows its
        // toast.
        click(v, R.id.rel_addGroup);
        assertTrue(toastIs("未安装手Q或安装的版本不支持！"));
        // Installing a package with WeChat's name makes the next copy tap launch it.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(wx);
        shadowOf(main.getApplication()).checkActivities(false);
        click(v, R.id.tv_copy);
        assertEquals("com.tencent.mm", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }
}
