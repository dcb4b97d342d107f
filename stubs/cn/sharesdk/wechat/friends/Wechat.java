package cn.sharesdk.wechat.friends;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * Replacement for ShareSDK's WeChat platform (cn.sharesdk, not served here; a sign-in service, so a
 * plain stand-in): only the members this app calls. Its user profile is a fixed test identity held in
 * the static fields below, which a test may change to sign in as another user.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    /** 测试身份（微信用户资料的各字段），可由测试代码修改。 */
    public static String testUnionId = "test-unionid-0001";
    public static String testOpenId = "test-openid-0001";
    public static String testNickname = "测试用户";
    public static String testHeadImgUrl = "https://avatar.example/wechat/test-user.png";
    /** 1 男，2 女，0 未知。 */
    public static int testSex = 1;

    @Override
    protected HashMap<String, Object> userProfile() {
        HashMap<String, Object> res = new HashMap<>();
        res.put("unionid", testUnionId);
        res.put("openid", testOpenId);
        res.put("nickname", testNickname);
        res.put("headimgurl", testHeadImgUrl);
        res.put("sex", testSex);
        return res;
    }
}
