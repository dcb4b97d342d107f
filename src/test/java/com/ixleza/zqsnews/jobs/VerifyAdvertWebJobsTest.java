/*
 * Robolectric tests that drive face verification, the splash advert and the in-app web page with
 * its JavaScript bridge against a local AppServer that each test starts in setUp and stops in
 * tearDown. setUp also points external storage back at the app's fixed directory and empties
 * FileProvider's cache, so the camera file the screen hands out is the one the test writes. Face
 * tests play the camera by writing a sideways-tagged JPEG before delivering the activity result,
 * then check that the saved picture is upright and what authStatus was stored. Web tests read the
 * ShadowWebView's loaded URL, headers and bridge, feed links to its client through proxy-built
 * requests, and call JsInterface methods, matching each started screen in order with next.
 */
package com.ixleza.zqsnews.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.AppTestSupport;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.Constant;
import com.ixleza.zqsnews.myinterface.JsInterface;
import com.ixleza.zqsnews.ui.activity.AdvertActivity;
import com.ixleza.zqsnews.ui.activity.GoodsDetailActivity;
import com.ixleza.zqsnews.ui.activity.LoginAndRegisterActivity;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.ui.activity.NewsFaceRecActivity;
import com.ixleza.zqsnews.ui.activity.NewsMyArticleActivity;
import com.ixleza.zqsnews.ui.activity.NewsRecActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebGLActivity;
import com.ixleza.zqsnews.ui.activity.QCInvitationActivity;
import com.ixleza.zqsnews.ui.activity.RechargeActivity;
import com.ixleza.zqsnews.ui.activity.WebActivity;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import server.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue #11: face verification, the splash advert and the in-app web page with its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAdvertWebJobsTest {
    /**
     * Each test gets its own server, and every URL the tests use is built from its baseUrl.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer(0);
        // Constant.DIR_INFO.APP_DIR and FileProvider's roots are fixed at first use, while each test
        // gets a new external storage directory: point it back at the one APP_DIR was built on.
        File appDir = new File(Constant.DIR_INFO.APP_DIR);
        // APP_DIR is a folder directly under the storage root, so its parent becomes the root
        // again and FileProvider resolves camera files into APP_DIR.
        ShadowEnvironment.setExternalStorageDirectory(appDir.getParentFile().toPath());
        // FileProvider keeps its path roots in this static map; clearing it makes the next call
        // rebuild them against the storage root that was just set.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Leftover photos from an earlier test are removed, so the missing-file case sees no file
        // and the upright checks cannot pass on a stale picture.
        new File(appDir, "faceRecImg.jpg").delete();
        new File(appDir, "faceImgNow.jpg").delete();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void faceVerificationWithCameraPhotoSetsAuthStatus1() throws Exception {
        // Logs in a freshly registered user on this server, so the verification upload has a
        // session to go with.
        ApprenticeJobsTest.logIn(ApprenticeJobsTest.register(server, "13800000001", "u1", ""));
        // With these granted, the screen goes straight to the camera or gallery intent instead of
        // stopping at a permission request.
        grantCameraAndStorage();
        NewsFaceRecActivity face = Robolectric.buildActivity(NewsFaceRecActivity.class, new Intent()
                .putExtra("realName", "张三").putExtra("idCard", "11010519491231002X")).setup().get();
        // This button starts the camera capture for result, and the next line reads that pending
        // request back from the shadow.
        face.findViewById(R.id.tv_share).performClick();
        Intent camera = shadowOf(face).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Written after the capture starts and before its result, as a real camera fills the
        // output file it was handed; faceRecImg.jpg is the file the screen reads.
        writePhoto(new File(Constant.DIR_INFO.APP_DIR, "faceRecImg.jpg"));
        // The result carries no data intent, so the screen has to read the photo from its own file
        // rather than from the result.
        shadowOf(face).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload runs off the main thread, so this polls for up to 5000 ms until the screen
        // finishes itself.
        assertTrue(AppTestSupport.waitFor(face::isFinishing, 5000));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // writePhoto stores 640×480 pixels tagged as rotated 90°, so the file passes only if the
        // screen rewrote it as 480 wide by 640 tall.
        assertTrue(upright(new File(Constant.DIR_INFO.APP_DIR, "faceRecImg.jpg")));
        // This camera route records authStatus "1"; the NewsRecActivity route below records "2".
        assertEquals("1", SPUtils.get(App.getContext(), "authStatus", ""));
    }

    @Test
    public void faceVerificationWithGalleryPhotoLeavesThePhotoAsItWas() throws Exception {
        ApprenticeJobsTest.logIn(ApprenticeJobsTest.register(server, "13800000001", "u1", ""));
        grantCameraAndStorage();
        NewsFaceRecActivity face = Robolectric.buildActivity(NewsFaceRecActivity.class, new Intent()
                .putExtra("realName", "张三").putExtra("idCard", "11010519491231002X")).setup().get();
        // This button opens the gallery picker instead of the camera.
        face.findViewById(R.id.tv_getcode).performClick();
        Intent gallery = shadowOf(face).getNextStartedActivityForResult().intent;
        // The picked photo lives in the cache directory, outside APP_DIR, as a gallery picture
        // would.
        File photo = writePhoto(new File(face.getCacheDir(), "photo.jpg"));
        // Kept to prove that the screen never rewrites the user's picked file in place; only its
        // copy in APP_DIR is rotated.
        byte[] before = Files.readAllBytes(photo.toPath());
        // The gallery answer carries the picture as a file: Uri in the result's data.
        shadowOf(face).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(AppTestSupport.waitFor(face::isFinishing, 5000));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
        assertTrue(upright(new File(Constant.DIR_INFO.APP_DIR, "faceRecImg.jpg")));
    }

    @Test
    public void faceUploadSetsAuthStatus2AndAMissingFileIsSaid() throws Exception {
        ApprenticeJobsTest.logIn(ApprenticeJobsTest.register(server, "13800000001", "u1", ""));
        grantCameraAndStorage();
        NewsRecActivity rec = Robolectric.buildActivity(NewsRecActivity.class).setup().get();
        rec.findViewById(R.id.tv_share).performClick();
        Intent camera = shadowOf(rec).getNextStartedActivityForResult().intent;
        // No photo was written and setUp deleted any earlier one, so the screen reports that the
        // file does not exist and starts no upload.
        shadowOf(rec).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("文件不存在！", ShadowToast.getTextOfLatestToast());

        // Lets 50 ms of real time pass and moves the system clock on a second, so the second tap
        // comes well after the first one.
        AppTestSupport.waitFor(() -> false, 50);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        rec.findViewById(R.id.tv_share).performClick();
        camera = shadowOf(rec).getNextStartedActivityForResult().intent;
        writePhoto(new File(Constant.DIR_INFO.APP_DIR, "faceImgNow.jpg"));
        shadowOf(rec).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(AppTestSupport.waitFor(rec::isFinishing, 5000));
        assertEquals("人脸认证成功", ShadowToast.getTextOfLatestToast());
        // The same sideways 640×480 photo must come out 480×640 in faceImgNow.jpg.
        assertTrue(upright(new File(Constant.DIR_INFO.APP_DIR, "faceImgNow.jpg")));
        assertEquals("2", SPUtils.get(App.getContext(), "authStatus", ""));
    }

    @Test
    public void splashAdvertOpensItsLinkOrGoesOnToMain() throws Exception {
        // The advert's target is a page served by the local server.
        String link = server.baseUrl() + "/page/problem";
        // AdvertActivity reads its picture, title, link and action from these stored values;
        // "toURL" makes a tap open the link in WebActivity.
        SPUtils.put(App.getContext(), "imageUrl", server.baseUrl() + "/img/ad_720x1280.png");
        SPUtils.put(App.getContext(), "title", "提现说明");
        SPUtils.put(App.getContext(), "actionUrl", link);
        SPUtils.put(App.getContext(), "actionType", "toURL");
        AdvertActivity ad = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        // The skip countdown starts at five seconds.
        assertEquals("跳过 5s", ((TextView) ad.findViewById(R.id.tv_adtime)).getText().toString());
        ad.findViewById(R.id.iv_adpic).performClick();
        Intent web = AppTestSupport.nextStarted(ad, 1000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));
        assertEquals("提现说明", web.getStringExtra("title"));
        // The referer tells WebActivity it was opened from the advert, which decides where Back
        // goes (see the next test).
        assertEquals("AdvertActivity", web.getStringExtra("referer"));
        // After handing over to the web page, the advert screen closes itself.
        assertTrue(ad.isFinishing());

        // A second advert that is never tapped: running the main looper for 6 s lets the 5 s
        // countdown expire, so the screen moves on to MainActivity by itself.
        AdvertActivity waiting = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(waiting, 1000).getComponent().getClassName());
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void webPageLoadsWithSessionHeaderAndBridgeAndGoesBackToMainAfterTheAdvert() throws Exception {
        // The stored session id is what WebActivity sends as the jsessionid header when it loads
        // the app's own pages.
        SPUtils.put(App.getContext(), Constant.CommonInfo.JSESSIONID, "session-1");
        String url = server.baseUrl() + "/page/problem";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent()
                .putExtra("url", url).putExtra("title", "常见问题").putExtra("referer", "AdvertActivity")).setup().get();
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals("session-1", shadow.getLastAdditionalHttpHeaders().get("jsessionid"));
        // The bridge is registered under the name "android" for pages from the app's server.
        assertTrue(shadow.getJavascriptInterface("android") instanceof JsInterface);
        // a link to another site opens in a page of its own, without the bridge; the app's own pages load here
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, link(WebResourceRequest.class, "http://other.example/p")));
        // The overridden link was handed to a new WebActivity, with the foreign URL in its extras.
        Intent other = AppTestSupport.nextStarted(web, 1000);
        assertEquals("http://other.example/p", other.getStringExtra("url"));
        // Building that intent shows the foreign page loaded with neither the bridge nor the
        // session header.
        WebActivity otherPage = Robolectric.buildActivity(WebActivity.class, other).setup().get();
        assertNull(shadowOf((WebView) otherPage.findViewById(R.id.webView)).getJavascriptInterface("android"));
        assertNull(shadowOf((WebView) otherPage.findViewById(R.id.webView)).getLastAdditionalHttpHeaders().get("jsessionid"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/q"));   // older systems' callback
        assertEquals("http://other.example/q", AppTestSupport.nextStarted(web, 1000).getStringExtra("url"));
        // A link back to the server is not handed off: the same view loads it, so it becomes the
        // last loaded URL.
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, link(WebResourceRequest.class, server.baseUrl() + "/page/user"));
        assertEquals(server.baseUrl() + "/page/user", shadow.getLastLoadedUrl());
        // The page title reported by the chrome client is copied into the title bar.
        shadow.getWebChromeClient().onReceivedTitle(view, "常见问题");
        assertEquals("常见问题", ((TextView) web.findViewById(R.id.title_mid)).getText().toString());

        // Because the referer was AdvertActivity, Back opens MainActivity and closes the page
        // instead of only closing it.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(web, 1000).getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void bridgeCallsDoWhatTheySay() throws Exception {
        // These settings feed the bridge: the copy calls put them on the clipboard and toZQGL
        // opens strategyUrl.
        AppConfig config = AppConfig.getInstance(App.getContext());
        config.set("downLoadUrl", "http://d/app");
        config.set("wxNumber", "wx-1");
        config.set("wechat", "service-1");
        config.set("strategyUrl", server.baseUrl() + "/page/strategy");
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", server.baseUrl() + "/page/problem")).setup().get();
        // The test calls the same bridge object the page would reach as window.android.
        JsInterface js = (JsInterface) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("android");

        // Each bridge call starts one screen, and next takes the started intents in order, so the
        // calls and checks must stay paired as written.
        js.toURL("http://x/page");
        assertEquals("http://x/page", next(web, WebActivity.class).getStringExtra("url"));
        // No token is stored yet, so both toLogin and toRecharge lead to the login screen.
        js.toLogin();
        next(web, LoginAndRegisterActivity.class);
        js.toRecharge("10");
        next(web, LoginAndRegisterActivity.class);
        js.toGoods("G7");
        assertEquals("G7", next(web, GoodsDetailActivity.class).getStringExtra("issuedNo"));
        js.toQCInvite();
        next(web, QCInvitationActivity.class);
        js.toZQGL();
        assertEquals(server.baseUrl() + "/page/strategy", next(web, NewsWebGLActivity.class).getStringExtra("url"));
        js.toUploadList();
        assertEquals("1", next(web, NewsMyArticleActivity.class).getStringExtra("type"));
        ClipboardManager clip = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        js.copyUrl();
        assertEquals("http://d/app", clip.getPrimaryClip().getItemAt(0).getText().toString());
        js.copyWx();
        assertEquals("wx-1", clip.getPrimaryClip().getItemAt(0).getText().toString());
        js.copyService();
        assertEquals("service-1", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Only the last copy's toast is checked; all three copies show the same text.
        assertEquals("复制成功~", ShadowToast.getTextOfLatestToast());

        // Once a token is stored the bridge reports it, and screens that need a login open
        // directly.
        SPUtils.put(App.getContext(), "token", "t-1");
        assertEquals("t-1", js.getToken());
        // With a token, toLogin starts nothing; if it started a screen, the following next would
        // find that screen instead of RechargeActivity and fail.
        js.toLogin();
        js.toRecharge("10");
        assertEquals("10", next(web, RechargeActivity.class).getStringExtra("money"));
        // Opening recharge leaves the page open, while toIndex goes to MainActivity tab 0 and
        // closes it.
        assertFalse(web.isFinishing());
        js.toIndex();
        assertEquals(0, next(web, MainActivity.class).getIntExtra("tab", -1));
        assertTrue(web.isFinishing());

        // A blank page with a bridge built directly on it, so the category and back calls act on a
        // page of their own.
        WebActivity other = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
        new JsInterface(other).toCategory("3");
        Intent main = next(other, MainActivity.class);
        // toCategory opens MainActivity on tab 1 and passes the category on as actionUrl.
        assertEquals(1, main.getIntExtra("tab", -1));
        assertEquals("3", main.getStringExtra("actionUrl"));
        WebActivity last = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
        new JsInterface(last).toBack();
        assertTrue(last.isFinishing());
    }

    // ---- helpers ----

    private static Intent next(Activity from, Class<?> expected) {
        // Started activities are read from the application's shadow, so screens started from the
        // bridge are found too; each read takes one intent off the queue.
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void grantCameraAndStorage() {
        // Grants on the application shadow apply to every screen built afterwards.
        shadowOf((Application) App.getContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** What the camera does: writes a JPEG into the file the screen handed it, held sideways (EXIF). */
    private static File writePhoto(File file) throws Exception {
        // 640 wide by 480 high, so the image is landscape before any rotation.
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF88AACC);
        // The JPEG is written first; ExifInterface can only add its tag to an existing file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // Tagging the picture as rotated 90° is what turns it upright once the screen applies the
        // tag.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return file;
    }

    /** The saved picture stands upright (taller than wide), as the sideways-held photo is seen. */
    private static boolean upright(File file) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the dimensions are decoded, as stored in the file; the EXIF tag is not applied, so
        // an unrotated 640×480 file returns false.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), size);
        return size.outHeight > size.outWidth;
    }

    /** A link the user follows, as the web view hands it to its client. */
    static <T> T link(Class<T> type, String url) {
        // Every method of the proxy answers with the parsed Uri, so it serves only where the
        // client asks the request for getUrl().
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> Uri.parse(url)));
    }
}
