/*
 * Shows a text banner in a system window across the top of the screen. initWindowManager sets up
 * the layout parameters and calls createFloatView. createFloatView inflates or reuses the view,
 * sets the text, and either adds the view or updates it in place. Touching the banner removes it
 * and resets the state, so the next call adds a fresh view.
 */
package com.ixleza.zqsnews.newsNotify;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixleza.zqsnews.R;

public class Notice {
    private WindowManager wm;
    private WindowManager.LayoutParams params;
    private View view;
    private Context context;
    /**
     * True while no view is attached to the window manager, and it decides between addView and
     * updateViewLayout.
     */
    private boolean showWm = true;

    public Notice(Context context) {
        this.context = context;

    }

    public void initWindowManager(String content) {
        wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();

        // 设置window type
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // 设置图片格式，效果为背景透明
        params.format = PixelFormat.TRANSPARENT;
        // 全屏布局，且不拦截悬浮窗外的触摸事件
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 调整悬浮窗显示的停靠位置为顶部
        params.gravity = Gravity.TOP;

        // 设置悬浮窗口长宽数据
        params.width = wm.getDefaultDisplay().getWidth();
        // Height is a fixed 200 pixels, and width is the full default display width.
        params.height = 200;

        createFloatView(content);
    }

    private void createFloatView(final String content) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_notify_msg, null);
        }
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);

        // The window manager rejects a view that is already attached, so a banner still on screen
        // only gets its text and layout refreshed.
        if (showWm) {
            wm.addView(view, params);
            showWm = false;
        } else {
            wm.updateViewLayout(view, params);
        }

        // 设置浮动窗口触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 手指按下时移除悬浮窗
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // Clearing view and setting showWm together make the next initWindowManager
                    // inflate and add a new view.
                    wm.removeViewImmediate(view);
                    view = null;
                    showWm = true;
                }


                // Returning true consumes each touch event on the banner.
                return true;
            }
        });
    }

}
