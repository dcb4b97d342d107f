/*
 * Reports a click on an item to the server through a singleton created on first use. upClick reads
 * the saved userId and sends it with the item reference and type. The reply goes through
 * MyCallback, so session errors still lead to login, while success and failure are ignored.
 */
package com.ixleza.zqsnews.net;

import android.app.Activity;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.SPUtils;

import retrofit2.Response;

public class UpClickCount {
    private Activity mContext;
    private static UpClickCount instance = null;

    private UpClickCount(Activity context) {
        this.mContext = context;
    }

    /**
     * Double-checked creation keeps only the Activity from the first call, and later arguments are
     * ignored.
     */
    public static UpClickCount getInstance(Activity context) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new UpClickCount(context);
                }
            }
        }
        return instance;
    }


    public void upClick(String refId, String type) {
        // Concatenating with an empty string turns whatever SPUtils returns into text. With no
        // saved userId the empty default is sent.
        String userId = "" + SPUtils.get(App.getContext(), "userId", "");
        Task.getApiService().upClickCount(userId, refId, type).enqueue(new MyCallback<NewsBaseEntity>(mContext) {
            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {

            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }
}
