/*
 * Counts down ten seconds in one-second steps, showing the remaining seconds on a TextView that it
 * disables. When the count ends, it sends a getMoney request for the stored id and the saved user
 * id. The request's success and failure callbacks do nothing with the result.
 */
package com.ixleza.zqsnews.widget;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.SPUtils;

import retrofit2.Response;

public class MyCountTimer extends CountDownTimer {
    private static int count = 10000;//总的时间
    private static int countDownInterval = 1000;//间隔
    private Activity activity;
    private TextView mGetCode;
    private String id;

    public MyCountTimer(Activity activity, TextView mGetCode, String id) {
        // Both durations come from the static fields: 10000 ms in total, ticking every 1000 ms.
        super(count, countDownInterval);
        this.mGetCode = mGetCode;
        this.id = id;
        this.activity = activity;
    }

    public MyCountTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mGetCode.setEnabled(false);
        // Integer division floors the value, so 9999 ms left shows as 9.
        mGetCode.setText(millisUntilFinished / 1000 + "s后重试");
    }

    @Override
    public void onFinish() {
        getMoney();
    }

    private void getMoney() {

        String userId = SPUtils.get(App.getContext(), "userId", "") + "";
        Task.getApiService().getMoney(id, userId).enqueue(new MyCallback<NewsBaseEntity>(activity) {

            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {

            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }
}
