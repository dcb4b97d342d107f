/*
 * Drives the account screens end to end under Robolectric against an AppServer that each test
 * starts on a free port and stops afterwards. The screens covered are phone entry, registration,
 * password log-in, password reset, and phone binding after a WeChat auth response. Tests type into
 * EditTexts and tap views through the type and click helpers. They then wait on toasts, finishing
 * activities or started intents through AppTestSupport. Codes are read the way a user would read
 * them: the image captcha is the server's last issued one once the screen shows its image, and the
 * SMS code is the toast text after the SENT prefix. A saved non-empty jseSessionId in SPUtils is
 * what proves a log-in.
 */
package com.ixleza.zqsnews.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.AppTestSupport;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.net.Url;
import com.ixleza.zqsnews.ui.activity.BindMobileActivity;
import com.ixleza.zqsnews.ui.activity.FindpwdActivity;
import com.ixleza.zqsnews.ui.activity.LoginActivity;
import com.ixleza.zqsnews.ui.activity.LoginAndRegisterActivity;
import com.ixleza.zqsnews.ui.activity.RegisterActivity;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue #6, jobs 7-10: the mall's phone entry, register, password log-in and reset, phone binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Prefix both of the toast and of the server's sendPhoneCode message that announce an SMS
     * code. The code is whatever follows it, so smsCode and register both cut exactly
     * SENT.length() characters off the front.
     */
    private static final String SENT = "验证码已发送：";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; the tests reach it only through
        // server.baseUrl(), so nothing here depends on a fixed port.
        server = AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        // Each test has its own server, so a phone registered in one test is unknown to this
        // instance in the next test.
        server.stop();
    }

    @Test
    public void phoneEntryRoutesKnownToLoginAndNewToRegister() throws Exception {
        // This number is registered through the API beforehand, so the entry screen must send it
        // to LoginActivity. The next number is never registered, so it must go to RegisterActivity
        // with the typed phone in the "phone" extra.
        register("13700000001", "secret1");
        assertEquals(LoginActivity.class.getName(), entry("13700000001").getComponent().getClassName());
        Intent next = entry("13700000002");
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13700000002", next.getStringExtra("phone"));
    }

    @Test
    public void phoneEntryRejectsBadPhone() throws Exception {
        LoginAndRegisterActivity entry = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // A four-digit number fails the app's phone check before any request is made. That is why
        // the toast can be read right after click, without waiting.
        type(entry, R.id.et_phone, "1234");
        click(entry, R.id.tv_login);
        assertEquals("手机号不正确！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneEntryOfflineSaysSoAndCanBeTappedAgain() throws Exception {
        LoginAndRegisterActivity entry = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        type(entry, R.id.et_phone, "13700000008");
        // Nothing listens on loopback port 1, so the request fails quickly and the app shows its
        // network-failure toast. The base URL is put back afterwards, and the button must be
        // clickable again so the user can retry.
        Url.BaseUrl = "http://127.0.0.1:1";
        click(entry, R.id.tv_login);
        assertTrue(AppTestSupport.waitFor(() -> "网络请求失败！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Url.BaseUrl = server.baseUrl();
        assertTrue(entry.findViewById(R.id.tv_login).isClickable());
    }

    @Test
    public void registerWithCaptchaAndSmsLogsIn() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(App.getContext(), RegisterActivity.class).putExtra("phone", "13700000003")).setup().get();
        // Tapping register with no image captcha typed is refused locally with the captcha prompt;
        // no request is needed for this toast.
        click(reg, R.id.tv_register);
        assertEquals("请输入图片验证码！", ShadowToast.getTextOfLatestToast());
        // captcha() returns the server's most recent captcha, so it has to run before anything
        // else asks the server for a new one.
        type(reg, R.id.et_codeImg, captcha(reg));
        type(reg, R.id.et_phoneCode, smsCode(reg, R.id.tv_getcode));
        type(reg, R.id.et_password, "secret3");
        click(reg, R.id.tv_register);
        // The register screen finishing is the success signal; the non-empty jseSessionId shows
        // that a session was stored as well.
        assertTrue(AppTestSupport.waitFor(reg::isFinishing, 5000));
        assertFalse("".equals(SPUtils.get(App.getContext(), "jseSessionId", "")));
    }

    @Test
    public void passwordLoginSavesSession() throws Exception {
        register("13700000004", "secret4");
        LoginActivity login = loginScreen("13700000004");
        type(login, R.id.et_password, "wrong-pass");
        // A wrong password must bring the server's error toast. The right password typed into the
        // same screen then finishes it.
        click(login, R.id.tv_login);
        assertTrue(AppTestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        type(login, R.id.et_password, "secret4");
        click(login, R.id.tv_login);
        assertTrue(AppTestSupport.waitFor(login::isFinishing, 5000));
        assertFalse("".equals(SPUtils.get(App.getContext(), "jseSessionId", "")));
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        register("13700000005", "secret5");
        LoginActivity login = loginScreen("13700000005");
        click(login, R.id.tv_forget);
        // The intent started by the forget link is fed back to Robolectric. FindpwdActivity
        // therefore gets exactly the extras LoginActivity put in it, and no phone is typed on this
        // path.
        Intent forget = AppTestSupport.nextStarted(login, 1000);
        FindpwdActivity find = Robolectric.buildActivity(FindpwdActivity.class, forget).setup().get();
        type(find, R.id.et_codeImg, captcha(find));
        type(find, R.id.edit_phoneCode, smsCode(find, R.id.tv_getcode));
        type(find, R.id.edit_pwd, "newpass5");
        click(find, R.id.tv_save);
        assertTrue(AppTestSupport.waitFor(find::isFinishing, 5000));
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        // The same LoginActivity instance is reused after the reset screen finished, and the new
        // password must now log in.
        type(login, R.id.et_password, "newpass5");
        click(login, R.id.tv_login);
        assertTrue(AppTestSupport.waitFor(login::isFinishing, 5000));
    }

    @Test
    public void resetPasswordOfTheTypedNumber() throws Exception {
        register("13700000007", "secret7");
        // Built without an intent, so the number has to be typed into et_phone; the reset must
        // apply to the typed number.
        FindpwdActivity find = Robolectric.buildActivity(FindpwdActivity.class).setup().get();
        type(find, R.id.et_phone, "13700000007");
        type(find, R.id.et_codeImg, captcha(find));
        type(find, R.id.edit_phoneCode, smsCode(find, R.id.tv_getcode));
        type(find, R.id.edit_pwd, "newpass7");
        click(find, R.id.tv_save);
        assertTrue(AppTestSupport.waitFor(find::isFinishing, 5000));
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindPhoneAfterWeChatAuthSavesSession() throws Exception {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-auth-code";
        // A successful SendAuth response is handed straight to onResp, as the WeChat SDK would
        // deliver it. The auth code must travel on as the unionId extra of the next screen.
        wx.onResp(auth);
        Intent next = AppTestSupport.nextStarted(wx, 1000);
        assertEquals("wx-auth-code", next.getStringExtra("unionId"));
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, next).setup().get();
        type(bind, R.id.et_phone, "13700000006");
        type(bind, R.id.et_codeImg, captcha(bind));
        type(bind, R.id.edit_phoneCode, smsCode(bind, R.id.tv_getcode));
        type(bind, R.id.edit_pwd, "secret6");
        type(bind, R.id.edit_pwd2, "secret7");
        click(bind, R.id.tv_bind);
        // The two passwords differ, so the bind is refused locally with a toast. Retyping the
        // second one to match the first lets the bind go through and the screen finish.
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.edit_pwd2, "secret6");
        click(bind, R.id.tv_bind);
        assertTrue(AppTestSupport.waitFor(bind::isFinishing, 5000));
        assertFalse("".equals(SPUtils.get(App.getContext(), "jseSessionId", "")));
    }

    /** Registers phone on the server through the app's API (captcha, sendPhoneCode, accountSign). */
    private void register(String phone, String password) throws Exception {
        // Fetching the captcha image makes the server issue a captcha. The body is read to its end
        // so the request is complete before lastCaptcha is asked for.
        try (InputStream in = new URL(server.baseUrl() + "/captcha/generateImage").openStream()) {
            while (in.read() >= 0) {
            }
        }
        // The reply message is SENT followed by the SMS code. The code is cut out and passed to
        // accountSign, and any result code other than "0" fails the test.
        String msg = Task.getApiService().sendPhoneCode(phone, server.lastCaptcha()).execute().body().getMessage();
        assertEquals("0", Task.getApiService().accountSign(msg.substring(SENT.length()), phone, password, "").execute().body().getCode());
    }

    /**
     * Opens a fresh entry screen for each call and returns the intent it starts. The result is
     * null if nothing starts within 5 seconds, in which case the caller fails on getComponent.
     */
    private static Intent entry(String phone) throws Exception {
        LoginAndRegisterActivity entry = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        type(entry, R.id.et_phone, phone);
        click(entry, R.id.tv_login);
        return AppTestSupport.nextStarted(entry, 5000);
    }

    private static LoginActivity loginScreen(String phone) {
        // Opens the log-in screen the way the entry screen does, with the phone in the "phone"
        // extra.
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(App.getContext(), LoginActivity.class).putExtra("phone", phone)).setup().get();
    }

    /** The captcha once the screen shows its image, as the user reads it. */
    private String captcha(Activity screen) throws Exception {
        ImageView image = screen.findViewById(R.id.iv_codeImg);
        // Picasso's dispatcher batches its results after a delay on Robolectric's clock.
        assertTrue(AppTestSupport.waitFor(() -> {
            // Each poll moves the clock 50 ms until a drawable is set, for at most 5 seconds. Only
            // then has the screen's captcha request reached the server, so lastCaptcha matches the
            // image shown.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return image.getDrawable() != null;
        }, 5000));
        return server.lastCaptcha();
    }

    /** Taps "get code" and reads the SMS code from the toast. */
    private static String smsCode(Activity screen, int button) throws Exception {
        click(screen, button);
        // String.valueOf turns the null text of "no toast yet" into "null", so startsWith does not
        // throw while waiting.
        assertTrue(AppTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(SENT), 5000));
        return ShadowToast.getTextOfLatestToast().substring(SENT.length());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // Idling first runs work already posted. The one-second clock jump lets the click pass the
        // app's tap debounces. Idling again after the click runs the handlers it posted, such as
        // toasts, before the caller checks them.
        ShadowLooper.idleMainLooper();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
