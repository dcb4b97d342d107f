/*
 * Exercises the apprentice-recruiting tab of MainActivity and the screens it opens, against a
 * fresh AppServer for each test. register creates users straight through the server's getPhoneCode
 * and bindPhone endpoints, and logIn writes a user's token, ids and share code into SPUtils so the
 * app starts signed in. mainOnTab1 then launches WelActivity, follows it to MainActivity and
 * selects tab 1. An invite chain is built by passing one user's shareCode as another user's
 * inviteCode, and makeValid turns an apprentice valid. Assertions read texts, started intents and
 * toasts; the Contacts provider answers contact look-ups for the SMS invite.
 */
package com.ixleza.zqsnews.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.AppTestSupport;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.Constant;
import com.ixleza.zqsnews.myinterface.JsInterface;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.ui.activity.NewsDDDetailActivity;
import com.ixleza.zqsnews.ui.activity.NewsDDListActivityNew;
import com.ixleza.zqsnews.ui.activity.QCInvitationActivity;
import com.ixleza.zqsnews.ui.activity.WelActivity;
import com.ixleza.zqsnews.ui.fragment.NewsMMByEnlightenFragment;
import com.ixleza.zqsnews.utils.FTYUtils;
import com.ixleza.zqsnews.utils.SPUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue #9: recruiting apprentices (tab 1 of MainActivity and the screens it opens). */
@RunWith(RobolectricTestRunner.class)
public class ApprenticeJobsTest {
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
    public void weChatRedPacketInviteSaysWeChatIsMissing() throws Exception {
        // There is no WeChat client in this environment, so both the tab's invite row and the
        // JavaScript bridge's share call end in the same toast. The reset in between makes the
        // second assertion prove that the bridge raised its own toast.
        logIn(register(server, "13800000001", "u1", ""));
        MainActivity main = mainOnTab1();
        click(main, R.id.ll_wcInvitation);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        new JsInterface(main).toShareCircleFriends();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrPosterInviteShowsThePostersAndSharesOne() throws Exception {
        JSONObject me = register(server, "13800000001", "u1", "");
        logIn(me);
        // The stored shareCode is removed, so the poster screen has to get it again; after the
        // pager loads, SPUtils must hold the server's value once more.
        SPUtils.remove(App.getContext(), "shareCode");
        MainActivity main = mainOnTab1();
        click(main, R.id.ll_QrCodeInvitation);
        Intent next = AppTestSupport.nextStarted(main, 5000);
        final QCInvitationActivity qc = Robolectric.buildActivity(QCInvitationActivity.class, next).setup().get();
        final ViewPager vp = qc.findViewById(R.id.vp_loop);
        assertTrue(AppTestSupport.waitFor(() -> vp.getAdapter() != null, 5000));
        // The loop pager must hold exactly three posters.
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(me.getString("shareCode"), SPUtils.get(App.getContext(), "shareCode", ""));
        // A second on the clock keeps the share tap from being swallowed by the app's tap
        // debounce.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        qc.findViewById(R.id.ll_shareToFriends).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void smsInviteSendsTheLinkToThePickedContact() throws Exception {
        JSONObject me = register(server, "13800000001", "u1", "");
        logIn(me);
        // The test provider is registered under the contacts authority and READ_CONTACTS is
        // granted, so the app can read the picked contact without a permission prompt.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf((Application) App.getContext()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = mainOnTab1();
        click(main, R.id.tv_phone);
        Intent pick = AppTestSupport.nextStarted(main, 1000);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result points at contact 7, which Contacts answers with one phone number. The
        // app must then start an SMS intent to that number. Its body is Constant.ShareDetail
        // followed by the red-packet page URL carrying the user's shareCode.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        Intent sms = AppTestSupport.nextStarted(main, 5000);
        assertEquals("smsto:13912345678", sms.getDataString());
        assertEquals(Constant.ShareDetail + server.baseUrl() + "/page/redBag?shareCode=" + me.getString("shareCode"),
                sms.getStringExtra("sms_body"));
    }

    @Test
    public void myApprenticesShowCountsAndEachTabsList() throws Exception {
        JSONObject me = register(server, "13800000001", "u1", "");
        // u2 signs up in the app, typing my invite code
        AppTestSupport.nextStarted(LoginJobsTest.signUp("13800000002", "u2", me.getString("shareCode")), 5000);
        JSONObject valid = new JSONObject();
        valid.put("token", SPUtils.get(App.getContext(), "token", ""));
        valid.put("shareCode", SPUtils.get(App.getContext(), "shareCode", ""));
        // u3 is a second direct apprentice of u1. u4 is invited by u2, which makes u4 an
        // apprentice of an apprentice of u1.
        register(server, "13800000003", "u3", me.getString("shareCode"));
        register(server, "13800000004", "u4", valid.getString("shareCode"));
        // Only u2 is made valid; u3 and u4 stay as they signed up.
        makeValid(valid);
        logIn(me);
        MainActivity main = mainOnTab1();
        View tab1 = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsMMByEnlightenFragment).findFirst().get().getView();
        // Two direct apprentices, u2 and u3; the grand-apprentice u4 is not counted in this title.
        assertTrue(AppTestSupport.waitFor(() -> "已收徒弟2人".equals(text(tab1, R.id.tv_title)), 5000));
        int[] credited = new int[2]; // fen, from apprentices and from grand-apprentices, all of it today
        // The expected amounts come from the server's own income record, summed by tag, rather
        // than from fixed numbers. fenToYuan formats them the way the tab shows them.
        for (Object o : call(server, "api/getInComeRecord", "page=1", null, me.getString("token")).getJSONArray("data")) {
            credited[0] += "徒弟".equals(((JSONObject) o).getString("tag")) ? ((JSONObject) o).getIntValue("moneyNum") : 0;
            credited[1] += "徒孙".equals(((JSONObject) o).getString("tag")) ? ((JSONObject) o).getIntValue("moneyNum") : 0;
        }
        // Both sums must be above zero, or the equalities below could pass on zeros alone.
        assertTrue(credited[0] > 0 && credited[1] > 0);
        assertEquals(FTYUtils.fenToYuan(credited[0]), text(tab1, R.id.prenticeShare));
        assertEquals(FTYUtils.fenToYuan(credited[1]), text(tab1, R.id.discipleShare));
        assertEquals(FTYUtils.fenToYuan(credited[0] + credited[1]), text(tab1, R.id.tv_today));
        // Everything was credited today, so yesterday's amount must be zero.
        assertEquals("0.00", text(tab1, R.id.tv_yesterday));
        click(main, R.id.ll_2);
        Intent next = AppTestSupport.nextStarted(main, 5000);
        assertEquals(NewsDDListActivityNew.class.getName(), next.getComponent().getClassName());
        NewsDDListActivityNew list = Robolectric.buildActivity(NewsDDListActivityNew.class, next).setup().get();
        // For u1 the list header must show "1/1" in tv_count2 and "2" in tv_count1, with only u2
        // made valid.
        assertTrue(AppTestSupport.waitFor(() -> "1/1".equals(text(list, R.id.tv_count2)), 5000));
        assertEquals("2", text(list, R.id.tv_count1));
        // Expected row counts for each pager tab, checked in order. Each tab is selected before
        // its RecyclerView is polled, and the tab index is the failure message.
        int[] rows = {2, 1, 1};
        for (int tab = 0; tab < 3; tab++) {
            ((ViewPager) list.findViewById(R.id.vp)).setCurrentItem(tab);
            final RecyclerView rv = page(list, tab).findViewById(R.id.recyclerView);
            final int want = rows[tab];
            assertTrue("tab " + tab, AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == want, 5000));
        }
        // Type "1" lists the next generation. There is one entry, u4, and "0/1" because u4 was
        // never made valid.
        NewsDDListActivityNew grand = Robolectric.buildActivity(NewsDDListActivityNew.class,
                new Intent().putExtra("type", "1")).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "0/1".equals(text(grand, R.id.tv_count2)), 5000));
        assertEquals("1", text(grand, R.id.tv_count1));
    }

    @Test
    public void noApprenticesGetsThePrompt() throws Exception {
        logIn(register(server, "13800000001", "u1", ""));
        NewsDDListActivityNew list = Robolectric.buildActivity(NewsDDListActivityNew.class,
                new Intent().putExtra("type", "0")).setup().get();
        // page() builds tab 0's fragment so its empty view exists before it is polled.
        final View empty = page(list, 0).findViewById(R.id.ll_noRecord);
        assertTrue(AppTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE, 5000));
        assertTrue(AppTestSupport.visibleTexts(empty).contains("您现在还没有徒弟，赶快去收徒吧~"));
    }

    @Test
    public void validApprenticeRowOpensItsContribution() throws Exception {
        JSONObject me = register(server, "13800000001", "u1", "");
        JSONObject valid = register(server, "13800000002", "u2", me.getString("shareCode"));
        // With u2 made valid, tab 1 of the list must show exactly one row, and clicking it must
        // open NewsDDDetailActivity.
        makeValid(valid);
        logIn(me);
        NewsDDListActivityNew list = Robolectric.buildActivity(NewsDDListActivityNew.class,
                new Intent().putExtra("type", "0")).setup().get();
        ((ViewPager) list.findViewById(R.id.vp)).setCurrentItem(1);
        final RecyclerView rv = page(list, 1).findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> rv.getChildCount() == 1, 5000));
        rv.getChildAt(0).performClick();
        Intent next = AppTestSupport.nextStarted(list, 5000);
        assertEquals(NewsDDDetailActivity.class.getName(), next.getComponent().getClassName());
        NewsDDDetailActivity detail = Robolectric.buildActivity(NewsDDDetailActivity.class, next).setup().get();
        final View root = detail.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(root).contains("徒弟注册成功"), 5000));
        List<String> texts = AppTestSupport.visibleTexts(root);
        // texts.toString() is the failure message, so everything the screen shows is printed when
        // a check fails.
        assertTrue(texts.toString(), texts.contains("ID：" + valid.getString("userId")));
        assertTrue(texts.toString(), texts.contains("用户0002"));
        assertTrue(texts.toString(), texts.contains("已获得"));

        // Id "1" is not one of u1's apprentices, so the detail screen must end in the server's
        // error toast.
        Robolectric.buildActivity(NewsDDDetailActivity.class, new Intent().putExtra("id", "1")).setup();
        assertTrue(AppTestSupport.waitFor(() -> "没有这个徒弟".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    // ---- helpers ----

    /** The launcher with a stored session: config saved, then MainActivity, switched to tab 1. */
    private MainActivity mainOnTab1() throws Exception {
        WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
        // WelActivity must go straight to MainActivity, which holds only with the session logIn
        // stored.
        Intent next = AppTestSupport.nextStarted(wel, 5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ((ViewGroup) main.findViewById(R.id.tl)).getChildAt(1).performClick();
        // The condition never holds, so this is a fixed 300 ms wait that lets the tab-1 fragment
        // load; the result is ignored.
        AppTestSupport.waitFor(() -> false, 300);
        return main;
    }

    private static void click(Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Views are looked up inside the fragment container fl_change, so only views of the tab
        // shown there are reachable. The one-second clock jump lets the tap pass the app's
        // debounce.
        View fragmentRoot = activity.findViewById(R.id.fl_change);
        View view = fragmentRoot.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the pager's page at position (the pager's fragments, in tab order). */
    private static View page(NewsDDListActivityNew list, int position) throws Exception {
        ViewPager vp = list.findViewById(R.id.vp);
        // A fixed 100 ms wait, then the adapter is asked for the page at position. For a fragment
        // adapter, instantiateItem hands back that position's fragment and finishUpdate commits
        // it, so getView is set.
        AppTestSupport.waitFor(() -> false, 100);
        Object fragment = vp.getAdapter().instantiateItem(vp, position);
        vp.getAdapter().finishUpdate(vp);
        return ((android.support.v4.app.Fragment) fragment).getView();
    }

    /** A news user made through the server's own WeChat-bind path (the code comes back in msg). */
    static JSONObject register(AppServer server, String mobile, String unionId, String inviteCode) throws Exception {
        // The server returns the SMS code in msg and its codeid in data. Both go into the bind
        // body with the unionId and the inviter's shareCode, which is empty for none.
        JSONObject code = call(server, "api/getPhoneCode", "phone=" + mobile, null, null);
        JSONObject bo = new JSONObject();
        bo.put("mobile", mobile);
        bo.put("code", code.getString("msg"));
        bo.put("codeid", code.getJSONObject("data").getString("codeid"));
        bo.put("unionid", unionId);
        bo.put("shareCode", inviteCode);
        // The data object holds token, userId, randomCode and shareCode, which logIn reads.
        return call(server, "api/bindPhone", null, bo.toJSONString(), null).getJSONObject("data");
    }

    /** A disciple becomes valid with a first withdrawal (after real-name verification). */
    private void makeValid(JSONObject user) throws Exception {
        String token = user.getString("token");
        // Real-name auth is sent first, then a withdrawal of 0.3. The withdrawal must answer code
        // "1"; otherwise the server's msg becomes the assertion message.
        call(server, "api/toAuth", "idCard=11010519491231002X&realName=%E5%BC%A0%E4%B8%89", null, token);
        JSONObject w = call(server, "api/toWithDraw", null, "{\"money\":0.3}", token);
        assertEquals(w.getString("msg"), "1", w.getString("code"));
    }

    /** Stores the session the way NewsLoginActivity does after checkBind. */
    static void logIn(JSONObject user) {
        // Writes the keys the app reads for a signed-in user, with redBag set to "1" alongside the
        // user's own values.
        SPUtils.put(App.getContext(), "token", user.getString("token"));
        SPUtils.put(App.getContext(), "userId", user.getString("userId"));
        SPUtils.put(App.getContext(), "random_code", user.getString("randomCode"));
        SPUtils.put(App.getContext(), "shareCode", user.getString("shareCode"));
        SPUtils.put(App.getContext(), "redBag", "1");
    }

    static JSONObject call(AppServer server, String path, String form, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
        // Always a POST. The body is the JSON when one is given, else the form string, and the
        // token header is added only for calls made on behalf of a user.
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", json != null ? "application/json" : "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write((json != null ? json : form).getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes Scanner return the whole response as one token. An empty body has
        // no token, so next() would throw NoSuchElementException.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSONObject.parseObject(s.next());
        }
    }

    /** Test-only contacts provider: contact 7 with one phone number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone look-ups get a single NUMBER column, with a row only when the selection ends
            // in "=7", so any other contact id gives an empty cursor.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if (selection.endsWith("=7")) {
                    c.addRow(new Object[]{"13912345678"});
                }
                return c;
            }
            // Any other URI answers with contact 7 and its display name.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            c.addRow(new Object[]{"7", "小王"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
