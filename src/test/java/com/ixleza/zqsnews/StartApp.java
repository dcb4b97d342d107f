package com.ixleza.zqsnews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixleza.zqsnews.ui.activity.WelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.AppServer;

/**
 * The start (the host's part, not a test; README: "Start"): starts the replacement server on
 * 127.0.0.1:4005, launches the launcher WelActivity under Robolectric, follows the screens it opens
 * until one waits for the user, then prints that screen's texts and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppTestSupport.startServer(Integer.getInteger("port", 4005));
        try {
            Activity screen = Robolectric.buildActivity(WelActivity.class).setup().get();
            Intent next;
            while ((next = AppTestSupport.nextStarted(screen, 5000)) != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
            }
            AppTestSupport.waitFor(() -> false, 1000);
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : AppTestSupport.visibleTexts(root)) {
                System.out.println("  " + text);
            }
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start.png");
        } finally {
            server.stop();
        }
    }
}
