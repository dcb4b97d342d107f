/*
 * Holds the fixed addresses the app calls: an OAuth token endpoint, two agreement pages and the
 * API base.
 */
package com.ixleza.zqsnews.net;

public class Url {
    public final static String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?";
    public final static String REGISTER_AGREEMENT = "https://api.portal.example/protocol/register";
    public final static String PAY_AGREEMENT = "https://api.portal.example/protocol/payment";
    /**
     * Unlike the others this field is not final, so it can be reassigned at runtime.
     */
    public static String BaseUrl = "https://www.newsserver.example:4005";
}
