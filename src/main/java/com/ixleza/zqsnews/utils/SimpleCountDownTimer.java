/*
 * Drives a TextView countdown with Android's CountDownTimer, showing the remaining seconds as
 * HH:mm:ss. start cancels any running timer, shows the full time at once and schedules one-second
 * ticks. onFinish shows zero and calls the listener, while cancel stops without either.
 */
package com.ixleza.zqsnews.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * 绑定 TextView 的倒计时：每秒把剩余时间显示为 HH:mm:ss，结束时显示 00:00:00 并回调。
 * 时间单位为秒（接口的 publishCountdown、biddingCountdown 等）。须在主线程创建和启动。
 */
public class SimpleCountDownTimer {

    private final long seconds;
    private final TextView textView;
    /**
     * Non-null only while a countdown is running. start and cancel both rely on this.
     */
    private CountDownTimer countDownTimer;
    private OnFinishListener onFinishListener;

    /**
     * @param time     倒计时秒数，0 或负数时 start 立即结束
     * @param textView 显示剩余时间
     */
    public SimpleCountDownTimer(long time, TextView textView) {
        this.seconds = time;
        this.textView = textView;
    }

    /**
     * 返回自身，可接着调用 start()
     */
    public SimpleCountDownTimer setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
        return this;
    }

    /**
     * 开始（重新开始）倒计时
     */
    public void start() {
        cancel();
        // Zero or a negative time shows 00:00:00 and calls the listener at once, with no timer
        // created.
        if (seconds <= 0) {
            finish();
            return;
        }
        // Shown before the first tick so the text is correct immediately.
        show(seconds);
        // seconds * 1000 converts to the milliseconds CountDownTimer expects.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59400 ms left gives (59400 + 999) / 1000 = 60. The display therefore
                // drops only after a full second has passed.
                show((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                finish();
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消倒计时，不回调 onFinish，显示保持不变。
     */
    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void finish() {
        show(0);
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    private void show(long left) {
        if (textView != null) {
            // Example: 3725 s shows 01:02:05 (3725 / 3600 = 1, 125 / 60 = 2, 3725 % 60 = 5).
            // Values of 100 hours or more print with more than two hour digits.
            textView.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60));
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
