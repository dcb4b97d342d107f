/*
 * Robolectric tests that drive the app's launch, main-screen, WeChat log-in, phone-binding, quit
 * and log-out flows against a local AppServer started for each test. Each test builds an activity,
 * clicks views through the click helper, and checks the next started Intent, toasts, dialogs and
 * the login state read through UserUtils and SPUtils. logIn sets up a session by calling the API
 * directly instead of going through the screens. signUp walks the bind screen as a user would and
 * is package-visible so other tests can reuse it. Wechat.testUnionId is static state that tests
 * overwrite, so tearDown restores it after every test.
 */
package com.ixleza.zqsnews.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.AppTestSupport;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.entity.WecLoginBo;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.ui.activity.NewsBindMobileActivity;
import com.ixleza.zqsnews.ui.activity.NewsLoginActivity;
import com.ixleza.zqsnews.ui.activity.NewsSettingActivity;
import com.ixleza.zqsnews.ui.activity.WelActivity;
import com.ixleza.zqsnews.ui.fragment.NewsMMByEnlightenFragment;
import com.ixleza.zqsnews.ui.fragment.NewsMMByForwardFragmentNew;
import com.ixleza.zqsnews.ui.fragment.NewsWithDrawFragment;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.sharesdk.wechat.friends.Wechat;
import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue #6, jobs 1-6: launch, main screen, WeChat log-in, phone binding, quit, log-out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Created in setUp and stopped in tearDown; its baseUrl is the prefix the launch test expects
     * in the stored privacy URL.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The URL the app must reach is read back through server.baseUrl rather than fixed in the
        // tests.
        server = AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
        // Several tests overwrite this static field, one with an empty string, so it is reset here
        // or the next test's WeChat log-in would use the previous value.
        Wechat.testUnionId = "test-unionid-0001";
    }

    @Test
    public void launchSavesConfigAndGoesToLoginWhenLoggedOut() throws Exception {
        WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
        // Waits up to 5000 ms for the welcome screen to start its next activity.
        Intent next = AppTestSupport.nextStarted(wel, 5000);
        assertEquals(NewsLoginActivity.class.getName(), next.getComponent().getClassName());
        // Both stored values come from the test server's config reply, so the privacy URL is built
        // on this run's base URL.
        assertEquals(server.baseUrl() + "/page/privacy", AppConfig.getInstance(App.getContext()).get("privacyUrl"));
        assertEquals("news_helper_01", AppConfig.getInstance(App.getContext()).get("wxNumber"));
    }

    @Test
    public void launchGoesToMainWhenLoggedIn() throws Exception {
        // The session is stored before the activity is built, so the welcome screen takes the
        // logged-in branch.
        logIn("13800000011", "launch-union");
        WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(wel, 5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launchWithoutServerToastsConfigFailureAndGoesOn() throws Exception {
        // Stopped before the welcome screen exists so its config request fails; the launch must
        // still toast and move on to the log-in screen while the welcome activity finishes.
        server.stop();
        WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(wel, 5000);
        assertEquals(NewsLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("配置信息获取失败！"));
        assertTrue(wel.isFinishing());
    }

    @Test
    public void mainScreenShowsNoticeAndSwitchesTabs() throws Exception {
        logIn("13800000012", "main-union");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The notice dialog may appear after setup returns, so it is polled for up to 5000 ms
        // before being looked up for the click.
        assertTrue(AppTestSupport.waitFor(() -> dialogWith("欢迎使用") != null, 5000));
        Dialog notice = dialogWith("欢迎使用");
        click(notice.findViewById(R.id.tv_confirm));
        assertFalse(notice.isShowing());

        // The first tab's fragment is expected visible by default; tab strip children 1 and 2 then
        // switch to the other two fragments.
        assertTrue(shown(main, NewsMMByForwardFragmentNew.class));
        View tabs = main.findViewById(R.id.tl);
        click(((android.view.ViewGroup) tabs).getChildAt(1));
        assertTrue(shown(main, NewsMMByEnlightenFragment.class));
        click(((android.view.ViewGroup) tabs).getChildAt(2));
        assertTrue(shown(main, NewsWithDrawFragment.class));
        assertEquals(View.GONE, main.findViewById(R.id.frame_layout).getVisibility());
    }

    @Test
    public void weChatLoginOfBoundAccountOpensMain() throws Exception {
        logIn("13800000013", "bound-union");
        // The account stays bound on the server but the local session is wiped, so only the WeChat
        // flow with the same union id can restore it.
        UserUtils.clearUserInfo();
        Wechat.testUnionId = "bound-union";
        NewsLoginActivity login = Robolectric.buildActivity(NewsLoginActivity.class).setup().get();
        click(login.findViewById(R.id.ll_wc_login));
        Intent next = AppTestSupport.nextStarted(login, 5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserUtils.checkLogin());
        assertFalse("".equals(SPUtils.get(App.getContext(), "userId", "")));
    }

    @Test
    public void weChatLoginOfNewAccountOpensBindPhone() throws Exception {
        Wechat.testUnionId = "new-union";
        NewsLoginActivity login = Robolectric.buildActivity(NewsLoginActivity.class).setup().get();
        click(login.findViewById(R.id.ll_wc_login));
        Intent next = AppTestSupport.nextStarted(login, 5000);
        assertEquals(NewsBindMobileActivity.class.getName(), next.getComponent().getClassName());
        // An unknown union id must be carried to the bind screen without a session being stored.
        assertEquals("new-union", next.getStringExtra("unionId"));
        assertFalse(UserUtils.checkLogin());
    }

    @Test
    public void weChatLoginRefusedByServerClosesTheSpinner() throws Exception {
        // With an empty union id the server refuses the log-in; after the refusal toast the latest
        // dialog, the progress spinner, must be closed.
        Wechat.testUnionId = "";
        NewsLoginActivity login = Robolectric.buildActivity(NewsLoginActivity.class).setup().get();
        click(login.findViewById(R.id.ll_wc_login));
        assertTrue(AppTestSupport.waitFor(() -> "微信授权信息缺失，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bindPhoneWithSmsCodeLogsInAndOpensMain() throws Exception {
        // An empty invite code: sign-up must succeed without one.
        NewsBindMobileActivity bind = signUp("13800000014", "bind-union", "");
        Intent next = AppTestSupport.nextStarted(bind, 5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserUtils.checkLogin());
    }

    @Test
    public void bindPhoneRejectsWrongNumber() throws Exception {
        NewsBindMobileActivity bind = bindScreen("bad-union");
        // A five-digit number fails the client check both when requesting a code and when
        // submitting, each with its own toast, and no progress dialog is left showing.
        type(bind, R.id.et_phone, "12345");
        click(bind.findViewById(R.id.tv_getcode));
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phoneCode, "1234");
        click(bind.findViewById(R.id.tv_done));
        assertEquals("手机号不正确！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backKeyAsksThenQuitEndsActivities() throws Exception {
        logIn("13800000015", "quit-union");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Down and up are both sent, as a real key press produces; the quit prompt follows the
        // pair, and the activity must not finish until it is confirmed.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog quit = dialogWith("确认要退出应用？");
        assertFalse(main.isFinishing());
        click(quit.findViewById(R.id.tv_confirm));
        assertTrue(main.isFinishing());
        assertTrue(App.activities.isEmpty());
    }

    @Test
    public void logOutClearsUserAndReturnsToLogin() throws Exception {
        logIn("13800000016", "logout-union");
        NewsSettingActivity setting = Robolectric.buildActivity(NewsSettingActivity.class).setup().get();
        // Log-out asks first; only confirming the prompt clears the user, starts the log-in screen
        // and finishes the settings screen.
        click(setting.findViewById(R.id.rel_logOut));
        Dialog prompt = dialogWith("确认退出？");
        click(prompt.findViewById(R.id.tv_confirm));
        Intent next = AppTestSupport.nextStarted(setting, 5000);
        assertEquals(NewsLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserUtils.checkLogin());
        assertTrue(setting.isFinishing());
    }

    /** Binds phone to unionId on the server (getPhoneCode + bindPhone) and stores the session as the log-in does. */
    private static void logIn(String phone, String unionId) throws Exception {
        // The server's SMS code reply carries the code in msg and its id under codeid in data.
        NewsBaseEntity code = Task.getApiService().getPhoneCode(phone).execute().body();
        WecLoginBo bo = new WecLoginBo();
        bo.setMobile(phone);
        bo.setUnionid(unionId);
        bo.setCode(code.getMsg());
        // data is untyped, so it is serialised with fastjson and parsed back to a JSONObject to
        // read codeid; the bindPhone reply gets the same round trip.
        bo.setCodeid(JSONObject.parseObject(JSONObject.toJSONString(code.getData())).getString("codeid"));
        JSONObject data = JSONObject.parseObject(JSONObject.toJSONString(
                Task.getApiService().bindPhone(bo).execute().body().getData()));
        // token, userId and redBag from the bindPhone reply are what the other tests rely on for a
        // logged-in state.
        SPUtils.put(App.getContext(), "token", data.getString("token"));
        SPUtils.put(App.getContext(), "userId", data.getString("userId"));
        SPUtils.put(App.getContext(), "redBag", data.getString("redBag"));
    }

    /** Signs up on the bind screen as a new user does: phone, the SMS code, and an invite code typed. */
    static NewsBindMobileActivity signUp(String phone, String unionId, String inviteCode) throws Exception {
        NewsBindMobileActivity bind = bindScreen(unionId);
        type(bind, R.id.et_phone, phone);
        click(bind.findViewById(R.id.tv_getcode));
        // The SMS code arrives as a toast; once it starts with the four-character prefix,
        // substring(4) drops that prefix, so the prefix followed by 1234 yields 1234.
        assertTrue(AppTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码："), 5000));
        type(bind, R.id.et_phoneCode, ShadowToast.getTextOfLatestToast().substring(4));
        // Typed even when empty, so the field holds exactly the given invite code.
        type(bind, R.id.ed_referralCode, inviteCode);
        // Only submits; callers wait for the next activity themselves.
        click(bind.findViewById(R.id.tv_done));
        return bind;
    }

    /**
     * Supplies the extras the bind screen reads: profile fields from the Wechat test values, sex
     * fixed to 1, and the given union id.
     */
    private static NewsBindMobileActivity bindScreen(String unionId) {
        Intent intent = new Intent(App.getContext(), NewsBindMobileActivity.class)
                .putExtra("avatar", Wechat.testHeadImgUrl).putExtra("nickname", Wechat.testNickname)
                .putExtra("openid", Wechat.testOpenId).putExtra("sex", "1").putExtra("unionId", unionId);
        return Robolectric.buildActivity(NewsBindMobileActivity.class, intent).setup().get();
    }

    /** The showing dialog that has this text on screen, or null. */
    private static Dialog dialogWith(String text) {
        // Scans every dialog shown so far and returns the first one still showing whose decor view
        // has the text visible; dismissed dialogs are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppTestSupport.visibleTexts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Polls for up to 3000 ms whether the first fragment of the given class in main's fragment
     * manager is not hidden; gives false if none appears in time.
     */
    private static boolean shown(MainActivity main, Class<?> fragment) throws Exception {
        return AppTestSupport.waitFor(() -> {
            List<android.support.v4.app.Fragment> list = main.getSupportFragmentManager().getFragments();
            for (android.support.v4.app.Fragment f : list) {
                if (fragment.isInstance(f)) {
                    // Only the first matching fragment is judged, so a hidden one fails this poll
                    // even if another instance of the class is visible.
                    return !f.isHidden();
                }
            }
            return false;
        }, 3000);
    }

    /**
     * The view is cast to EditText, so id must name an EditText in the activity's layout.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper before and after the click, so work posted by earlier steps and by the
     * click itself runs before the next assertion.
     */
    private static void click(View view) {
        // Fails with an assertion instead of a NullPointerException when a findViewById lookup
        // returns null.
        assertNotNull(view);
        ShadowLooper.idleMainLooper();
        // Moves the simulated clock a second ahead before each click, so back-to-back clicks in a
        // test are a second apart in the app's time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
