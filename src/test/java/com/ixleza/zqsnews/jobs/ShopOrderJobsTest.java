/*
 * Robolectric tests that drive the shop, order, address, recharge and nickname screens against a
 * local AppServer. Each test first seeds data by posting form requests straight to the server
 * through call and api, and signUp or logIn supply tokens. It then builds the screens with
 * Robolectric and acts on them through tap, pullUp and pullDown, and checks toasts, views and the
 * server's own answers. The helpers advance the main looper clock themselves, and until polls by
 * doing so. Some tests point the app's static Url.BaseUrl away from the server so that one request
 * fails, then point it back.
 */
package com.ixleza.zqsnews.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.AppTestSupport;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.Constant;
import com.ixleza.zqsnews.myinterface.JsInterface;
import com.ixleza.zqsnews.net.Url;
import com.ixleza.zqsnews.ui.activity.AddaddrActivity;
import com.ixleza.zqsnews.ui.activity.BidRecordActivity;
import com.ixleza.zqsnews.ui.activity.ConfirmOrderActivity;
import com.ixleza.zqsnews.ui.activity.EditnameActivity;
import com.ixleza.zqsnews.ui.activity.GoodsDetailActivity;
import com.ixleza.zqsnews.ui.activity.MyaddrActivity;
import com.ixleza.zqsnews.ui.activity.MyorderActivity;
import com.ixleza.zqsnews.ui.activity.RechargeActivity;
import com.ixleza.zqsnews.ui.activity.ShoworderActivity;
import com.ixleza.zqsnews.ui.activity.WebActivity;
import com.ixleza.zqsnews.ui.fragment.MyorderFragment;
import com.ixleza.zqsnews.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue #10, jobs 8–13: bid records, buy now and pay, addresses, my orders, recharge, mall nickname. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderJobsTest {

    /**
     * Server for the current test; it is assigned in setUp and stopped in tearDown, so each test
     * runs against the server that its own startServer call returned.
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

    /** Job 8: the bid records of an issue, ten a page; pulling up loads the rest, then there is no more. */
    @Test
    public void bidRecordsLoadMore() throws Exception {
        // Two users, because the bids below alternate between them: even indexes go to a and odd
        // ones to b, so a places 6 of the 11 bids and b places 5.
        String a = signUp("13800000011"), b = signUp("13800000012");
        for (int i = 0; i < 11; i++) {
            assertEquals("0", api("bid", i % 2 == 0 ? a : b, "issuedNo", "1010001", "price", "1").get("code").getAsString());
        }
        BidRecordActivity screen = Robolectric.buildActivity(BidRecordActivity.class,
                new Intent().putExtra("issuedNo", "1010001")).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Eleven records with ten per page means the first load shows 10.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 10, 5000));
        pullUp(list);
        // The first pull-up fetches the second page, which holds the single remaining record, so
        // the count becomes 11.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 11, 5000));
        pullUp(list);
        // A third pull finds nothing left, and the app answers with its no-more-data toast instead
        // of growing the list.
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
    }

    /** Job 8: a failed pull (up, or down) leaves the list as it was; the next pull-up brings the next page. */
    @Test
    public void bidRecordsAfterFailedPulls() throws Exception {
        String a = signUp("13800000013"), b = signUp("13800000014");
        for (int i = 0; i < 11; i++) {
            api("bid", i % 2 == 0 ? a : b, "issuedNo", "1010001", "price", "1");
        }
        // The same scenario runs twice on a fresh activity each time: first with a failing
        // pull-up, then with a failing pull-down.
        for (boolean down : new boolean[]{false, true}) {
            BidRecordActivity screen = Robolectric.buildActivity(BidRecordActivity.class,
                    new Intent().putExtra("issuedNo", "1010001")).setup().get();
            final RecyclerView list = screen.findViewById(R.id.recyclerView);
            final View layout = screen.findViewById(R.id.pullRefreshBoth);
            assertTrue(until(() -> list.getAdapter().getItemCount() == 10, 5000));
            // Url.BaseUrl is the static base that the app's requests use; changing it here makes
            // only the next pull's request fail, because the helpers' own calls always use
            // server.baseUrl().
            Url.BaseUrl = "http://127.0.0.1:1";
            if (down) {
                pullDown(list);
            } else {
                pullUp(list);
            }
            // The failed pull is over once neither the footer's loading text nor the header's
            // refreshing text is shown; only then is the base URL restored.
            assertTrue(until(() -> findText(layout, "正在加载...") == null && findText(layout, "正在刷新...") == null, 5000));
            Url.BaseUrl = server.baseUrl();
            pullUp(list);
            // After the failure the pull-up still asks for page two, so the list grows from 10 to
            // exactly 11 and does not repeat or skip a page.
            assertTrue(until(() -> list.getAdapter().getItemCount() == 11, 5000));
        }
    }

    /** Job 9: buy now from the goods page, default address shown, Alipay answers unpaid; WeChat is missing here. */
    @Test
    public void buyNowAndPayStaysUnpaid() throws Exception {
        String token = logIn("13800000021");
        // Status "1" here makes this the address that the confirmation screen shows as the
        // receiver once it loads.
        api("submitAddr", token, "consignee", "张三", "mobile", "13800000021", "regionId", "110101001", "address", "一号", "status", "1");
        ConfirmOrderActivity order = confirmFromGoodsPage("3010001").get();
        final TextView people = order.findViewById(R.id.tv_goodsPeople);
        assertTrue(until(() -> people.getText().toString().equals("收货人：张三 13800000021"), 5000));
        assertEquals("保温杯 500ml", ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
        ((CheckBox) order.findViewById(R.id.cb_wxpay)).setChecked(true);
        // With the WeChat box checked, paying stops at once with a toast, and no request is
        // awaited.
        tap(order.findViewById(R.id.tv_topay));
        assertEquals("未安装微信或版本号太低", ShadowToast.getTextOfLatestToast());
        ((CheckBox) order.findViewById(R.id.cb_alipay)).setChecked(true);
        tap(order.findViewById(R.id.tv_topay));
        // The Alipay path is asynchronous, so the test polls for the failure toast for up to eight
        // seconds.
        assertTrue(until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // After an unpaid result the confirmation screen closes itself.
        assertTrue(order.isFinishing());
        // The server still lists the order among status "0" orders, which shows the failed payment
        // changed nothing there.
        JsonArray pending = api("getOrderList", token, "pageNo", "1", "pageSize", "10", "status", "0")
                .getAsJsonObject("result").getAsJsonArray("orderList");
        assertEquals(1, pending.size());
        assertEquals("0", pending.get(0).getAsJsonObject().get("status").getAsString());
    }

    /** Job 9: without a default address the order cannot be paid; picking one from the address list brings it back. */
    @Test
    public void buyNowWithoutAddressThenPickOne() throws Exception {
        String token = logIn("13800000022");
        ActivityController<ConfirmOrderActivity> controller = confirmFromGoodsPage("3010001");
        ConfirmOrderActivity order = controller.get();
        final View noAddress = order.findViewById(R.id.ll_noAddress);
        // With no default address the placeholder row is shown, and paying is refused with a
        // toast.
        assertTrue(until(() -> noAddress.isShown(), 5000));
        tap(order.findViewById(R.id.tv_topay));
        assertEquals("请添加默认地址！", ShadowToast.getTextOfLatestToast());
        // This address is saved with status "0", unlike the "1" used elsewhere, so it only becomes
        // the order's address once it is picked from the list.
        api("submitAddr", token, "consignee", "张三", "mobile", "13800000022", "regionId", "110101001", "address", "一号", "status", "0");
        tap(noAddress);
        // Tapping the placeholder starts the address list; nextStarted returns that intent, and
        // the list is then built from it.
        Intent pick = AppTestSupport.nextStarted(order, 5000);
        MyaddrActivity list = Robolectric.buildActivity(MyaddrActivity.class, pick).setup().get();
        final ListView rows = list.findViewById(R.id.mSwipeMenuListView);
        assertTrue(until(() -> rows.getChildCount() == 1, 5000));
        // Picking the only row makes the list start an intent back toward the confirmation screen.
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        // newIntent hands that intent to the already running confirmation activity rather than
        // building a new one, and its address block then shows.
        controller.newIntent(AppTestSupport.nextStarted(list, 5000));
        assertTrue(order.findViewById(R.id.ll_address).isShown());
        assertEquals("收货人：张三13800000022", ((TextView) order.findViewById(R.id.tv_goodsPeople)).getText().toString());
    }

    /** Job 9: an unpaid order's "立即支付" on the 待支付 tab opens the order confirmation for that order. */
    @Test
    public void unpaidOrderOpensConfirmOrder() throws Exception {
        String token = logIn("13800000023");
        // goodsInit on the server creates an unpaid order for the issue, so the 待支付 tab has one
        // row to act on.
        api("goodsInit", token, "issuedNo", "3010001", "salesType", "0");
        MyorderActivity orders = Robolectric.buildActivity(MyorderActivity.class, new Intent().putExtra("status", 0)).setup().get();
        tap(orderButton(orders, "立即支付"));
        Intent next = AppTestSupport.nextStarted(orders, 5000);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        final TextView pay = order.findViewById(R.id.tv_realPay);
        // The real-pay field is filled from the server's answer for that order, so the test polls
        // until it reads the expected amount.
        assertTrue(until(() -> pay.getText().toString().equals("￥89.00"), 5000));
        assertEquals("保温杯 500ml", ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Job 10 (add): the address list's "添加新地址", the form with the region picker; an empty receiver is refused. */
    @Test
    public void addAddressWithRegionPicker() throws Exception {
        String token = logIn("13800000031");
        MyaddrActivity list = Robolectric.buildActivity(MyaddrActivity.class).setup().get();
        // The title's right-hand action starts the form for a result; the form is built from that
        // exact intent so the result can later be routed back.
        tap(list.findViewById(R.id.tv_title_right));
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddaddrActivity form = Robolectric.buildActivity(AddaddrActivity.class, add.intent).setup().get();
        // Saving an empty form is refused before any request is sent, with the receiver prompt.
        tap(form.findViewById(R.id.tv_save));
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_receiver)).setText("李四");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000031");
        ((EditText) form.findViewById(R.id.et_addr)).setText("长安街1号");
        tap(form.findViewById(R.id.tv_area));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The region picker needs four picks in a row: province, city, district and street. The
        // first two names happen to be the same, and each pick waits until its row is shown in the
        // dialog's list.
        for (String name : new String[]{"北京市", "北京市", "东城区", "东华门街道"}) {
            pick(picker, name);
        }
        assertEquals("北京市", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        tap(form.findViewById(R.id.tv_save));
        assertTrue(until(form::isFinishing, 5000));
        assertEquals("地址已添加", ShadowToast.getTextOfLatestToast());
        // Delivering RESULT_OK to the list for the form's intent makes the list reload, and the
        // new row then appears.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
        final ListView rows = list.findViewById(R.id.mSwipeMenuListView);
        assertTrue(until(() -> rows.getAdapter().getCount() == 1, 5000));
        JsonObject saved = api("getMyAddrList", token).getAsJsonObject("result").getAsJsonArray("addressList").get(0).getAsJsonObject();
        // The server stores the four region names joined with the street text as a single address
        // string.
        assertEquals("北京市北京市东城区东华门街道长安街1号", saved.get("address").getAsString());
    }

    /** Job 10 (edit): the row's edit icon opens the form filled by modifyAddrInit; saving changes it. */
    @Test
    public void editAddress() throws Exception {
        String token = logIn("13800000032");
        api("submitAddr", token, "consignee", "王五", "mobile", "13800000032", "regionId", "310115001", "address", "世纪大道8号", "status", "1");
        MyaddrActivity list = Robolectric.buildActivity(MyaddrActivity.class).setup().get();
        final ListView rows = list.findViewById(R.id.mSwipeMenuListView);
        assertTrue(until(() -> rows.getChildCount() == 1, 5000));
        // The row's edit icon starts the form for a result, and the form loads the saved address
        // itself.
        tap(rows.getChildAt(0).findViewById(R.id.iv_edit));
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        AddaddrActivity form = Robolectric.buildActivity(AddaddrActivity.class, edit.intent).setup().get();
        final EditText receiver = form.findViewById(R.id.et_receiver);
        assertTrue(until(() -> receiver.getText().toString().equals("王五"), 5000));
        // In edit mode the area field lists the four region names separated by spaces.
        assertEquals("上海市 上海市 浦东新区 陆家嘴街道", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        receiver.setText("赵六");
        tap(form.findViewById(R.id.tv_save));
        assertTrue(until(form::isFinishing, 5000));
        assertEquals("地址已修改", ShadowToast.getTextOfLatestToast());
        // The edited receiver only appears in the list after the result is delivered and the list
        // reloads.
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertTrue(until(() -> AppTestSupport.visibleTexts(rows).contains("赵六"), 5000));
    }

    /** Job 10 (remove): swiping a row shows "删除", which removes the address. */
    @Test
    public void swipeRemovesAddress() throws Exception {
        String token = logIn("13800000033");
        api("submitAddr", token, "consignee", "王五", "mobile", "13800000033", "regionId", "310115001", "address", "世纪大道8号", "status", "1");
        MyaddrActivity list = Robolectric.buildActivity(MyaddrActivity.class).setup().get();
        final ListView rows = list.findViewById(R.id.mSwipeMenuListView);
        assertTrue(until(() -> rows.getChildCount() == 1, 5000));
        View row = rows.getChildAt(0);
        // The long-click listener is called directly so that the row shows its action menu, whose
        // remove text is then looked up inside that row.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, rows.getItemIdAtPosition(0));
        tap(findText(row, "删除"));
        assertTrue(until(() -> "地址已删除".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Both the local adapter and the server's list are checked, so the row is gone on screen
        // and in storage.
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(0, api("getMyAddrList", token).getAsJsonObject("result").getAsJsonArray("addressList").size());
    }

    /** Job 11: "我的订单" on the 待收货 tab; "签收" confirms a delivered order, which moves to 已完成. */
    @Test
    public void myOrdersConfirmReceipt() throws Exception {
        String token = logIn("13800000041");
        String orderId = deliveredOrder(token);
        // The status extra 1 opens the activity on the 待收货 tab, where the delivered order's
        // receipt button is shown.
        MyorderActivity orders = Robolectric.buildActivity(MyorderActivity.class, new Intent().putExtra("status", 1)).setup().get();
        tap(orderButton(orders, "签收"));
        assertTrue(until(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()), 5000));
        JsonArray done = api("getOrderList", token, "pageNo", "1", "pageSize", "10", "status", "2")
                .getAsJsonObject("result").getAsJsonArray("orderList");
        // Once confirmed, the order is first in the server's status "2" list.
        assertEquals(orderId, done.get(0).getAsJsonObject().get("orderId").getAsString());
    }

    /** Job 11: a load-more that fails asks for its page again; a receipt reloads the list from its first page. */
    @Test
    public void myOrdersLoadMoreAfterAFailureAndReceiptFromPageTwo() throws Exception {
        String token = logIn("13800000044");
        // Eleven delivered orders are more than one page of ten, so the tab needs a load-more to
        // show them all.
        for (int i = 0; i < 11; i++) {
            deliveredOrder(token);
        }
        MyorderActivity orders = Robolectric.buildActivity(MyorderActivity.class, new Intent().putExtra("status", 1)).setup().get();
        // The button itself is not used; the call only waits until the tab's list has loaded and
        // drawn a row.
        orderButton(orders, "签收");
        RecyclerView list = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Several order fragments can be attached at once, so the one whose "param2" argument
            // is "1" is taken, which matches the tab opened above.
            if (f instanceof MyorderFragment && "1".equals(f.getArguments().getString("param2"))) {
                list = f.getView().findViewById(R.id.rv_myorder);
            }
        }
        final RecyclerView rows = list;
        assertEquals(10, rows.getAdapter().getItemCount());
        Url.BaseUrl = "http://127.0.0.1:1";
        pullUp(rows);
        // The condition never holds, so this simply gives the failing request 500 ms of real time
        // to finish before the base URL is restored.
        AppTestSupport.waitFor(() -> false, 500);
        Url.BaseUrl = server.baseUrl();
        // After the failure the next pull asks for page two again and brings the eleventh order:
        // 10 + 1 = 11.
        pullUp(rows);
        assertTrue(until(() -> rows.getAdapter().getItemCount() == 11, 5000));

        rows.scrollToPosition(0);
        tap(orderButton(orders, "签收"));
        assertTrue(until(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After a receipt the list reloads from page one. Ten delivered orders remain, so 11 - 1 =
        // 10 rows fit on that single page.
        assertTrue(until(() -> rows.getAdapter().getItemCount() == 10, 5000));
    }

    /** Job 11: on the 已完成 tab "晒单" opens ShoworderActivity, which shows the order and the address it went to. */
    @Test
    public void finishedOrderOpensShoworder() throws Exception {
        String token = logIn("13800000042");
        String orderId = deliveredOrder(token);
        // The receipt moves the order to the finished state, so it appears on the 已完成 tab.
        api("orderReceipt", token, "orderId", orderId);
        // A newer default address with another receiver is added after the order was paid.
        api("submitAddr", token, "consignee", "周八", "mobile", "13800000043", "regionId", "110101002", "address", "二号", "status", "1");
        MyorderActivity orders = Robolectric.buildActivity(MyorderActivity.class, new Intent().putExtra("status", 2)).setup().get();
        tap(orderButton(orders, "晒单"));
        Intent next = AppTestSupport.nextStarted(orders, 5000);
        assertEquals(ShoworderActivity.class.getName(), next.getComponent().getClassName());
        ShoworderActivity show = Robolectric.buildActivity(ShoworderActivity.class, next).setup().get();
        final TextView name = show.findViewById(R.id.tv_name);
        assertTrue(until(() -> name.getText().toString().equals("电动牙刷"), 5000));
        // The show screen still names the receiver that was the default when the order was made,
        // not the newer one, so it reads the order's own address.
        assertEquals("收货人：孙七 13800000042", ((TextView) show.findViewById(R.id.tv_goodsPeople)).getText().toString());
    }

    /** Job 12: recharge from the web page's toRecharge; the agreement must be ticked; Alipay answers unpaid. */
    @Test
    public void rechargeFromWebPageStaysUnpaid() throws Exception {
        String token = logIn("13800000051");
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", server.baseUrl() + "/page/problem")).setup().get();
        // The object that the WebView registered under the name "android" is fetched through the
        // Robolectric shadow, and its method is called directly instead of from page script.
        JsInterface js = (JsInterface) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("android");
        js.toRecharge("50");
        Intent next = AppTestSupport.nextStarted(web, 5000);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        final RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        // The test waits until the adapter is set and four child views are laid out.
        assertTrue(until(() -> amounts.getAdapter() != null && amounts.getChildCount() == 4, 5000));
        // The visible texts, in order, are the three amounts offered.
        assertEquals(Arrays.asList("10", "50", "100"), AppTestSupport.visibleTexts(amounts));
        // The amount given to toRecharge is preselected, so the receive field shows it.
        assertEquals("50", ((TextView) recharge.findViewById(R.id.tv_get)).getText().toString());
        // The agreement box starts ticked: this first tap unticks it, which is why the recharge
        // below is refused and the second tap ticks it again.
        tap(recharge.findViewById(R.id.cb_protocol));
        tap(recharge.findViewById(R.id.btn_recharge));
        assertEquals("请先阅读用户协议！", ShadowToast.getTextOfLatestToast());
        tap(recharge.findViewById(R.id.cb_protocol));
        tap(recharge.findViewById(R.id.btn_recharge));
        assertTrue(until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // The failed payment leaves the bidding balance at "0".
        assertEquals("0", api("initRecharge", token).getAsJsonObject("result").get("biddingCurrency").getAsString());
    }

    /** Job 13: the mall nickname; an empty one is refused, a new one is saved and handed back. */
    @Test
    public void editMallNickname() throws Exception {
        String token = logIn("13800000061");
        EditnameActivity edit = Robolectric.buildActivity(EditnameActivity.class,
                new Intent().putExtra("nickname", "用户0061")).setup().get();
        EditText field = edit.findViewById(R.id.et_nickname);
        // A value made only of spaces is refused like an empty one.
        field.setText("  ");
        tap(edit.findViewById(R.id.tv_save));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        field.setText("拍拍达人");
        tap(edit.findViewById(R.id.tv_save));
        assertTrue(until(edit::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // On success the new name goes back to the caller in the result intent under "nickname",
        // and it is also saved on the server.
        assertEquals("拍拍达人", shadowOf(edit).getResultIntent().getStringExtra("nickname"));
        assertEquals("拍拍达人", api("getMyAccount", token).getAsJsonObject("result").get("userNickname").getAsString());
    }

    // ---- helpers ----

    /** A user's tap: a second later than the last one (the app's debounce), then the frames it causes. */
    private static void tap(View view) {
        // Moving the clock forward one second before each tap keeps back-to-back taps, as in the
        // pay and save steps, from landing at the same clock instant.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns false when no click listener ran, so this assertion fails on a view
        // that is not clickable.
        assertTrue(view.performClick());
        // Runs the tasks the click posted for now, such as toasts and new views, without moving
        // the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the server's answer and the frames drawn after it. */
    private static boolean until(final Callable<Boolean> condition, long millis) throws Exception {
        // The answer of waitFor is returned as is, and the callers assert on it.
        return AppTestSupport.waitFor(() -> {
            // Each poll moves the main looper clock forward 20 ms, so posted callbacks and delayed
            // work run before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        }, millis);
    }

    /** The goods page of an issue; its "立即购买" opens the order confirmation, started as the app starts it. */
    private ActivityController<ConfirmOrderActivity> confirmFromGoodsPage(String issuedNo) throws Exception {
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("issuedNo", issuedNo)).setup().get();
        final View buy = goods.findViewById(R.id.tv_buyNow);
        // The buy button only shows once the goods page has loaded its data.
        assertTrue(until(buy::isShown, 5000));
        tap(buy);
        Intent next = AppTestSupport.nextStarted(goods, 5000);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The confirmation is built from the intent the goods page really started, so it receives
        // the same extras the app would pass.
        return Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup();
    }

    /**
     * An order in "delivered" (20) through the server's paths only: the order is made and submitted for
     * Alipay, then the payment provider's confirmation (/pay/notify) is sent from here, as the provider would.
     */
    private String deliveredOrder(String token) throws Exception {
        // Status "1" makes this the default address, which goodsInit returns as defaultAddress.
        api("submitAddr", token, "consignee", "孙七", "mobile", "13800000042", "regionId", "110101001", "address", "一号", "status", "1");
        // With salesType "3", goodsInit answers with a new order id and the default address.
        JsonObject init = api("goodsInit", token, "issuedNo", "2020001", "salesType", "3").getAsJsonObject("result");
        String orderId = init.get("orderId").getAsString();
        // Submitting with the Alipay payment code makes the server create a payment, and only its
        // id is needed.
        JsonObject pay = api("submitOrder", token, "orderId", orderId, "addressId",
                init.getAsJsonObject("defaultAddress").get("addressId").getAsString(), "paymentCode", "Alipay");
        // The notify path sits outside /api/, and it is posted without a token header; code "0"
        // means the server accepted the payment.
        assertEquals("0", call("/pay/notify", null, "paymentId", pay.getAsJsonObject("result").get("paymentId").getAsString())
                .get("code").getAsString());
        return orderId;
    }

    /** The order row's action button with this text (only the shown tab has it), once the list has loaded. */
    private static View orderButton(MyorderActivity orders, final String text) throws Exception {
        final View pager = orders.findViewById(R.id.vp);
        // A one-slot array lets the lambda store the match, since a captured local variable cannot
        // be reassigned.
        final View[] found = new View[1];
        // findText only matches shown views, so buttons on hidden tabs of the pager are skipped.
        assertTrue(until(() -> (found[0] = findText(pager, text)) != null, 5000));
        return found[0];
    }

    /**
     * Waits up to two seconds for a shown row with this name in the dialog's list and taps it.
     */
    private static void pick(Dialog picker, String name) throws Exception {
        final RecyclerView items = picker.findViewById(R.id.rv_area);
        final View[] found = new View[1];
        assertTrue(until(() -> (found[0] = findText(items, name)) != null, 2000));
        tap(found[0]);
    }

    /**
     * Depth-first search through the view tree, visiting children in index order.
     */
    private static View findText(View view, String text) {
        if (view == null) {
            return null;
        }
        // A match needs the exact full text and a view that is shown, which includes its
        // ancestors, so hidden copies are ignored.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The first match found deepest-first along the child order wins, and the later
                // siblings are never visited.
                View v = findText(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A user made through the server's own sign-up (SMS code, bind phone); returns its token. */
    private String signUp(String phone) throws Exception {
        // The server sends the SMS code back in "msg" and its id in data.codeid, so sign-up can
        // finish without a phone.
        JsonObject code = api("getPhoneCode", null, "phone", phone);
        // The unionid is "wx" followed by the phone number, so each phone gets its own value.
        JsonObject bound = api("bindPhone", null, "mobile", phone, "unionid", "wx" + phone, "code", code.get("msg").getAsString(),
                "codeid", code.getAsJsonObject("data").get("codeid").getAsString());
        return bound.getAsJsonObject("data").get("token").getAsString();
    }

    /** Logs the user in on the device the way the news login stores it. */
    private String logIn(String phone) throws Exception {
        String token = signUp(phone);
        // The token is stored under the app's TOKEN key, so the screens built afterwards send
        // requests as this user.
        SPUtils.put(App.getContext(), Constant.CommonInfo.TOKEN, token);
        return token;
    }

    /**
     * Shorthand for the server's /api/ paths.
     */
    private JsonObject api(String name, String token, String... form) throws Exception {
        return call("/api/" + name, token, form);
    }

    private JsonObject call(String path, String token, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // The form is read in name and value pairs, so an odd length throws at form[i + 1]. Only
        // values are encoded: ("a", "1", "b", "x y") gives "a=1&b=x+y".
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // The address is always taken from server.baseUrl(), not from Url.BaseUrl, so setup calls
        // still reach the server while the app's base is redirected.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // With a null token no header is sent at all.
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getInputStream throws an IOException for error statuses, so a failing server call fails
        // the test here.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int k; (k = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, k);
            }
        }
        // The body must be a single JSON object, otherwise getAsJsonObject throws.
        return new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
    }

    /** Scrolls the list to its top and drags the refresh layout down past its header. */
    private static void pullDown(RecyclerView list) throws Exception {
        list.scrollToPosition(0);
        // The 100 ms of looper time lets the scroll and layout finish before the drag begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The cast requires the list's direct parent to be a PullToBothLayout.
        AppTestSupport.drag((PullToBothLayout) list.getParent(), 10, 40);
    }

    /** Scrolls the list to its end and drags the refresh layout up past its footer. */
    private static void pullUp(RecyclerView list) throws Exception {
        // The list scrolls to its last item, index count minus 1, so the footer side is in reach.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PullToBothLayout layout = (PullToBothLayout) list.getParent();
        // The drag starts 10 px above the layout's bottom edge, measured from its current height.
        AppTestSupport.drag(layout, layout.getHeight() - 10, -40);
    }
}
