package com.ixleza.zqsnews;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleza.zqsnews.manage.MyMediaManager;
import com.ixleza.zqsnews.net.UpClickCount;
import com.ixleza.zqsnews.net.Url;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.GPSUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests and the start: the replacement server, and waiting for the app's calls. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the replacement backend on a loopback port and points the app at it. Statics that outlive
     * a test while Robolectric gives each test a new application and clock are reset first: the click
     * debounces (ScreenUtil's and ButterKnife's), the singletons that keep the first context, and the
     * event bus that still holds an earlier test's screens.
     */
    public static AppServer startServer(int port) throws Exception {
        ReflectionHelpers.setStaticField(ScreenUtil.class, "lastClickTime", -1L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(AppConfig.class, "appConfig", null);
        ReflectionHelpers.setStaticField(GPSUtils.class, "gpsUtils", null);
        ReflectionHelpers.setStaticField(UpClickCount.class, "instance", null);
        ReflectionHelpers.setStaticField(MyMediaManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        AppServer server = AppServer.start(port);
        Url.BaseUrl = server.baseUrl();
        return server;
    }

    /**
     * Runs the main looper until the condition holds (server calls answer on OkHttp's threads). A
     * condition that throws while a screen is still reloading (a row not laid out yet) is not met yet.
     */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            try {
                if (condition.call()) {
                    return true;
                }
            } catch (RuntimeException notYet) {
                // checked again below
            }
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        return condition.call();
    }

    /** The next activity the app started, after waiting for it. */
    public static Intent nextStarted(final Activity from, long millis) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = shadowOf(from.getApplication()).getNextStartedActivity();
                return found[0] != null;
            }
        }, millis);
        return found[0];
    }

    /** A finger pressed at height y of the view and moved ten steps of step pixels (down when positive). */
    public static void drag(View layout, float y, float step) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
