/*
 * Holds one user's account profile: identity, avatar and nickname, three currency balances, help
 * and share links, a bidding flag and a list of home banners. Most fields have both a getter and a
 * setter. shareUrl, isBidding and bannerList have only getters, so code using this class can read
 * them but not change them.
 */
package com.ixleza.zqsnews.entity;

import com.alibaba.fastjson.JSONArray;

/**
 * user_account 账号名
 * user_avatar 头像
 * user_nickname 用户昵称
 * user_id
 * bidding_currency 积分
 * giving_currency 礼金
 * shopping_currency 商城币
 * is_bidding 用户是否存在出价中商品，ture:存在, false:不存在
 * banner_list  app首页轮播图
 * share_url
 */

public class AccountEntity {
    private String userAccount;
    private String userAvatar;
    private String userNickname;
    private String userId;
    /**
     * Balances are strings, not numbers, so callers must parse them and handle null or empty
     * values before doing arithmetic.
     */
    private String biddingCurrency;
    private String givingCurrency;
    private String shoppingCurrency;
    private String helpUrl;
    private String shareUrl;
    /**
     * Primitive boolean, so it reads false until it is set. Its getter is isBidding(), which by
     * bean convention exposes a property named bidding.
     */
    private boolean isBidding;
    /**
     * Kept as a raw fastjson JSONArray, so each banner element must be read by key rather than as
     * a typed object.
     */
    private JSONArray bannerList;

    public String getGivingCurrency() {
        return givingCurrency;
    }

    public void setGivingCurrency(String givingCurrency) {
        this.givingCurrency = givingCurrency;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBiddingCurrency() {
        return biddingCurrency;
    }

    public void setBiddingCurrency(String biddingCurrency) {
        this.biddingCurrency = biddingCurrency;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShoppingCurrency() {
        return shoppingCurrency;
    }

    public void setShoppingCurrency(String shoppingCurrency) {
        this.shoppingCurrency = shoppingCurrency;
    }

    public boolean isBidding() {
        return isBidding;
    }

    public JSONArray getBannerList() {
        return bannerList;
    }
}
