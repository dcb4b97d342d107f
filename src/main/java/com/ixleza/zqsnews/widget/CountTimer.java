package com.ixleza.zqsnews.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：60 秒内按钮不可点并显示“Ns后重试”，结束后恢复“获取验证码”。
 * Same onTick as MyCountTimer, which cannot serve itself: its (long, long) form leaves the
 * TextView null and its onFinish never enables the button again.
 */
public class CountTimer extends CountDownTimer {
    private static final long COUNT = 60000;//总的时间
    private static final long INTERVAL = 1000;//间隔
    private TextView mGetCode;

    public CountTimer(TextView mGetCode) {
        super(COUNT, INTERVAL);
        this.mGetCode = mGetCode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mGetCode.setEnabled(false);
        mGetCode.setText(millisUntilFinished / 1000 + "s后重试");
    }

    @Override
    public void onFinish() {
        mGetCode.setText("获取验证码");
        mGetCode.setEnabled(true);
    }
}
