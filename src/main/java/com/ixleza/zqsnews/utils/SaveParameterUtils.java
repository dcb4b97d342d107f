/*
 * Stores login credentials through SPUtils under the shared Constant keys. Empty values are
 * skipped, so a missing value never clears a stored one.
 */
package com.ixleza.zqsnews.utils;

import android.text.TextUtils;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.base.Constant;

/**
 * 保存接口返回的登录凭据：响应头里的 token 与商城登录返回的 jseSessionId。
 */
public class SaveParameterUtils {

    private SaveParameterUtils() {
    }

    /**
     * 每个响应都会调用；没有 token 响应头（null 或空）时保留原来的值。
     */
    public static void saveToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        SPUtils.put(App.getContext(), Constant.CommonInfo.TOKEN, token);
    }

    /**
     * 商城会话 id，WebActivity 以 jsessionid 请求头发出。
     */
    public static void saveJseSessionId(String jseSessionId) {
        // An empty id leaves any earlier session id in place.
        if (TextUtils.isEmpty(jseSessionId)) {
            return;
        }
        SPUtils.put(App.getContext(), Constant.CommonInfo.JSESSIONID, jseSessionId);
    }
}
