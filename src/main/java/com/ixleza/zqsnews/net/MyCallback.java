/*
 * Retrofit callback base that checks each reply for session problems before the subclass sees it.
 * onResponse saves the token header, then routes on the HTTP status. A 200 goes to verifyToken,
 * which reads the business code in the NewsBaseEntity body and either sends the user to
 * NewsLoginActivity or calls onSuccess. Other statuses and transport errors reach onFailure. The
 * Activity given at construction starts the login screen and shows toasts.
 */
package com.ixleza.zqsnews.net;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.ui.activity.NewsLoginActivity;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SaveParameterUtils;
import com.ixleza.zqsnews.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class MyCallback<T> implements Callback<T> {
    protected abstract void onSuccess(Response<T> response);

    protected abstract void onFailure(Throwable t);

    private Activity activity;
    /**
     * Kept so verifyToken can pass the original typed response to onSuccess after reading it as a
     * NewsBaseEntity.
     */
    private Response responseNet;

    protected MyCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        responseNet = response;
        // Runs for every response, whatever its status, so a token sent by the server is stored
        // before any branching.
        SaveParameterUtils.saveToken(response.raw().header("token"));
        switch (response.code()) {
            case 200:
                verifyToken(response);
                break;
            // HTTP 403 clears the stored user and opens login, but leaves the current activity
            // open and calls neither callback.
            case 403:
                UserUtils.clearUserInfo();
                activity.startActivity(new Intent(activity, NewsLoginActivity.class));
                break;
            case 500:
                NewsToastUtils.showToast(App.getContext(), "服务器错误！");
                onFailure(new HttpException(response));
                break;
            default:
                onFailure(new HttpException(response));
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        onFailure(t);
    }

    /**
     * A 200 counts as success only when the body code is none of 403, 4003 or 4004. The body must
     * be non-null, since getCode is called on it directly.
     */
    private void verifyToken(Response<NewsBaseEntity> response) {
        switch (response.body().getCode()) {
            case "403":
                Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                UserUtils.clearUserInfo();
                activity.finish();
                activity.startActivity(new Intent(activity, NewsLoginActivity.class));
                break;
            // 4003 and 4004 pass the body's data, turned to text with toString, and its msg to the
            // login screen as the data and msg extras.
            case "4003":
                String notLoginFlag = response.body().getData().toString();
                String msg = response.body().getMsg();
                UserUtils.clearUserInfo();
                activity.finish();
                activity.startActivity(new Intent(activity, NewsLoginActivity.class).putExtra("data", notLoginFlag).putExtra("msg", msg));
                break;
            case "4004":
                String userDisableFlag = response.body().getData().toString();
                String message = response.body().getMsg();
                UserUtils.clearUserInfo();
                activity.finish();
                activity.startActivity(new Intent(activity, NewsLoginActivity.class).putExtra("data", userDisableFlag).putExtra("msg", message));
                break;
            default:
                onSuccess(responseNet);
                break;
        }
    }
}
