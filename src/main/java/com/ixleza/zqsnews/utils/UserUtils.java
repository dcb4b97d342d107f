/*
 * Judges the login state from the stored token. Logging out removes each key in USER_KEYS from
 * SPUtils.
 */
package com.ixleza.zqsnews.utils;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.base.Constant;

/**
 * 登录状态：登录后 SP 里保存 token（资讯登录的返回数据或任意响应的 token 头），以它判断是否已登录。
 */
public class UserUtils {

    /**
     * 退出登录时清除的用户数据；设备标识、系统信息和服务器配置保留。
     */
    private static final String[] USER_KEYS = {
            Constant.CommonInfo.TOKEN, Constant.CommonInfo.JSESSIONID,
            "userId", "random_code", "shareCode", "redBag",
            "nickName", "avatar", "mobile", "head", "authStatus",
            "balance", "depositNum", "isFirstDeposit", "isHaveMsg", "userNickname", "qdDate"
    };

    private UserUtils() {
    }

    public static boolean checkLogin() {
        // Prefixing "" turns whatever get returns into a string, so a missing key and an empty
        // stored token both count as logged out.
        String token = "" + SPUtils.get(App.getContext(), Constant.CommonInfo.TOKEN, "");
        return !"".equals(token);
    }

    /**
     * 清除登录信息（403、4003、4004 或账号异常时调用）
     */
    public static void clearUserInfo() {
        // Keys not in the list stay, so a new per-user key must be added to USER_KEYS to be
        // cleared on logout.
        for (String key : USER_KEYS) {
            SPUtils.remove(App.getContext(), key);
        }
    }
}
