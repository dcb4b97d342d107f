/*
 * Drives the profile and settings screens end to end under Robolectric, against a local test
 * server started before and stopped after each test. Most tests reach the profile through
 * openProfile. It logs in and opens the wallet with helpers shared with WalletJobsTest, taps the
 * head picture, and builds the profile screen from the intent that tap started. Later screens are
 * built from the intents the previous screen fired. Each outcome is checked through toasts, values
 * stored with SPUtils, and the profile's own views after a pause and resume.
 */
package com.ixleza.zqsnews.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.AppTestSupport;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.ui.activity.AuthenticationActivity;
import com.ixleza.zqsnews.ui.activity.CheckOldMobileActivity;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.ui.activity.NewsChangeNikeNameActivity;
import com.ixleza.zqsnews.ui.activity.NewsChangePhoneActivity;
import com.ixleza.zqsnews.ui.activity.NewsMineInfoActivity;
import com.ixleza.zqsnews.ui.activity.NewsSettingActivity;
import com.ixleza.zqsnews.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.AppServer;

import static com.ixleza.zqsnews.jobs.WalletJobsTest.click;
import static com.ixleza.zqsnews.jobs.WalletJobsTest.dialogShows;
import static com.ixleza.zqsnews.jobs.WalletJobsTest.dialogView;
import static com.ixleza.zqsnews.jobs.WalletJobsTest.start;
import static com.ixleza.zqsnews.jobs.WalletJobsTest.text;
import static com.ixleza.zqsnews.jobs.WalletJobsTest.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Replaced in each setUp and stopped in each tearDown, so every test talks to a freshly
     * started server.
     */
    private AppServer server;
    private MainActivity main;
    /**
     * Kept by openProfile so later steps can pause and resume the profile screen, which the phone
     * and verification tests need before checking values changed on other screens.
     */
    private ActivityController<NewsMineInfoActivity> infoCtl;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logged in, wallet loaded, then the head picture opens the profile. */
    private NewsMineInfoActivity openProfile() throws Exception {
        // Stored in the field as well as used here, so the logged-in main screen stays reachable
        // after this helper returns.
        main = WalletJobsTest.logInAndLaunch().get();
        click(WalletJobsTest.openWallet(main).getView(), R.id.civ_head);
        // Waits up to five seconds for the activity the tap started; the class check fails the
        // test early if the tap opened some other screen.
        Intent intent = AppTestSupport.nextStarted(main, 5000);
        assertEquals(NewsMineInfoActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist and have
        // been filled before any test taps them.
        infoCtl = Robolectric.buildActivity(NewsMineInfoActivity.class, intent).setup();
        return infoCtl.get();
    }

    /**
     * Replaces the field's whole text; passing an empty string clears it, which the nickname test
     * uses to trigger the empty-name check.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void changeAvatarFromGallery() throws Exception {
        NewsMineInfoActivity info = openProfile();
        // Grants camera and both storage permissions before the tap, so any permission check on
        // the photo path passes without a prompt.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info, R.id.rl_changePhoto);
        // The sheet is shown as a fragment tagged BottomDialog; the test polls for it for up to
        // two seconds before reading it.
        AppTestSupport.waitFor(() -> info.getSupportFragmentManager().findFragmentByTag("BottomDialog") != null, 2000);
        DialogFragment sheet = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        click(sheet.getView(), R.id.tv_selectphoto);
        // Choosing a photo fires a request for a result with ACTION_PICK, not a screen the test
        // could build, so the shadow's recorded request is read instead.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(info.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 400 by 400 bitmap compressed as JPEG at quality 90 gives the upload a real
            // image file to read.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The bytes are kept so the last assertion can prove that uploading only reads the picked
        // file and leaves it unchanged.
        byte[] before = java.nio.file.Files.readAllBytes(photo.toPath());
        // Delivers the gallery's answer by hand: RESULT_OK with the file's Uri as data, sent back
        // against the same request intent.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The stored avatar only contains the server's upload path once the upload has finished,
        // so this waits up to five seconds for that value.
        assertTrue(AppTestSupport.waitFor(() -> (SPUtils.get(App.getContext(), "avatar", "") + "").contains("/upload/"), 5000));
        assertTrue(toastIs("上传成功"));
        assertTrue(java.util.Arrays.equals(before, java.nio.file.Files.readAllBytes(photo.toPath())));
    }

    @Test
    public void pickSexLocally() throws Exception {
        NewsMineInfoActivity info = openProfile();
        click(info, R.id.rl_sex);
        // Tapping the sex row only reveals an in-page picker panel; no new screen is started.
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_select).getVisibility());
        WheelPicker wheel = info.findViewById(R.id.wheelPicker);
        // Measures at an exact width of 1080 with unspecified height and lays the wheel out, so
        // getHeight returns a real height for the tap position below.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 1080, wheel.getMeasuredHeight());
        // a tap one row below the centre picks the second entry
        float y = wheel.getHeight() / 2f + 40 * info.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a tap, not a drag; x 540 is the middle
        // of the 1080-wide layout. With a height of 300 and density 2, y is 150 + 80 = 230.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 540, y, 0));
        // The label changes as soon as the wheel is tapped, before done is pressed; done then only
        // hides the panel.
        assertEquals("女", text(info, R.id.tv_sex));
        click(info, R.id.tv_done);
        assertEquals(View.GONE, info.findViewById(R.id.ll_select).getVisibility());
    }

    @Test
    public void changeNickname() throws Exception {
        NewsMineInfoActivity info = openProfile();
        click(info, R.id.rl_nickname);
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        // start comes from WalletJobsTest and builds the edit screen from the intent the profile
        // fired.
        NewsChangeNikeNameActivity nick = start(edit.intent, NewsChangeNikeNameActivity.class);
        // The edit field opens filled with the nickname currently shown on the profile.
        assertEquals("小明", text(nick, R.id.etNickname));
        type(nick, R.id.etNickname, "");
        click(nick, R.id.tv_title_right);
        assertTrue(toastIs("昵称不能为空！"));
        type(nick, R.id.etNickname, "大明");
        click(nick, R.id.tv_title_right);
        assertTrue(toastIs("修改成功！"));
        assertTrue(nick.isFinishing());
        // The edit screen's result is not routed back by itself, so its recorded code and intent
        // are handed to the profile, which then shows the new name.
        shadowOf(info).receiveResult(edit.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("大明", text(info, R.id.tv_nickname));
    }

    @Test
    public void changeBoundPhone() throws Exception {
        NewsMineInfoActivity info = openProfile();
        click(info, R.id.rl_phone);
        CheckOldMobileActivity old = start(shadowOf(info).getNextStartedActivity(), CheckOldMobileActivity.class);
        // The screen shows the bound number with its middle four digits masked.
        assertEquals("138****5678", text(old, R.id.tv_phone));
        click(old, R.id.tv_change);
        NewsChangePhoneActivity change = start(shadowOf(old).getNextStartedActivity(), NewsChangePhoneActivity.class);
        type(change, R.id.et_phone, "12345");
        click(change, R.id.tv_getcode);
        // A five-digit number is refused on the device before any request is sent.
        assertTrue(toastIs("不合法的手机号！"));
        type(change, R.id.et_phone, "13987654321");
        click(change, R.id.tv_getcode);
        // The test server's verification code comes back inside a toast, so the test polls the
        // latest toast for up to five seconds.
        assertTrue(AppTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码："), 5000));
        // substring(4) drops the four-character label in front of the code and types only the
        // code.
        type(change, R.id.et_phoneCode, ShadowToast.getTextOfLatestToast().substring(4));
        click(change, R.id.tv_login);
        assertTrue(AppTestSupport.waitFor(change::isFinishing, 5000));
        assertEquals("13987654321", SPUtils.get(App.getContext(), "mobile", ""));
        // Pausing and resuming the profile makes it read the stored number again; the new number
        // then shows masked the same way.
        infoCtl.pause().resume();
        assertEquals("139****4321", text(info, R.id.tv_phone));
    }

    @Test
    public void realNameVerification() throws Exception {
        NewsMineInfoActivity info = openProfile();
        click(info, R.id.rl_rz);
        AuthenticationActivity auth = start(shadowOf(info).getNextStartedActivity(), AuthenticationActivity.class);
        type(auth, R.id.et_name, "张三");
        type(auth, R.id.et_idCard, "110105194912310021");
        click(auth, R.id.tv_done);
        // The first ID number fails the app's check and gives the invalid-ID toast; the shared
        // ID_CARD from WalletJobsTest then passes.
        assertTrue(toastIs("身份证号不合法！"));
        type(auth, R.id.et_idCard, WalletJobsTest.ID_CARD);
        click(auth, R.id.tv_done);
        assertTrue(toastIs("认证成功！"));
        // A status of "1" is stored once verification succeeds; the profile reads it again after
        // the pause and resume below.
        assertEquals("1", SPUtils.get(App.getContext(), "authStatus", ""));
        assertTrue(auth.isFinishing());
        infoCtl.pause().resume();
        assertEquals("已认证", text(info, R.id.tv_rz));
        // Once verified, tapping the row only gives the already-verified toast.
        click(info, R.id.rl_rz);
        assertTrue(toastIs("已经认证过！"));
    }

    @Test
    public void clearCacheAndVersion() throws Exception {
        // This test opens settings from the wallet's settings icon, not from the profile, so it
        // does not use openProfile.
        main = WalletJobsTest.logInAndLaunch().get();
        click(WalletJobsTest.openWallet(main).getView(), R.id.iv_setting);
        NewsSettingActivity settings = start(AppTestSupport.nextStarted(main, 5000), NewsSettingActivity.class);
        // The expected text is built from the package's own versionName, so the test does not
        // depend on a fixed version.
        String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertEquals("版本号 " + version, text(settings, R.id.tv_bb));
        File cached = new File(settings.getCacheDir(), "old.bin");
        // Writes 2048 zero bytes into the cache directory so there is something for the clear to
        // delete.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        click(settings, R.id.rel_clearCathe);
        assertTrue(dialogShows("确定清楚缓存？"));
        // Confirming the dialog deletes the file before the click returns; the toast that follows
        // is polled for up to three seconds.
        click(dialogView(), R.id.tv_confirm);
        assertTrue(!cached.exists());
        assertTrue(AppTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已清除缓存"), 3000));
    }
}
