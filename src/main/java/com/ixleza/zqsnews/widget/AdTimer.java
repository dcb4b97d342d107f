/*
 * Counts down the five-second splash advert on a TextView, ticking each second. It then opens
 * MainActivity and closes the advert page, unless that page is already finishing.
 */
package com.ixleza.zqsnews.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ixleza.zqsnews.ui.activity.MainActivity;

/**
 * 开屏广告倒计时：在 tv_adtime 上显示剩余秒数，结束后进入首页并关闭广告页（与点击“跳过”相同）。
 */
public class AdTimer extends CountDownTimer {
    private static final long COUNT = 5000;//总的时间
    private static final long INTERVAL = 1000;//间隔
    private Activity activity;
    private TextView tvAdtime;

    public AdTimer(Activity activity, TextView tvAdtime) {
        super(COUNT, INTERVAL);
        this.activity = activity;
        this.tvAdtime = tvAdtime;
        // Set in the constructor, so the label reads 5 s before start is called.
        tvAdtime.setText("跳过 " + COUNT / 1000 + "s");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so the first tick shows the full 5 s rather than 4.
        tvAdtime.setText("跳过 " + (millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        tvAdtime.setText("跳过 0s");
        // A page that is already finishing gets no second MainActivity.
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
