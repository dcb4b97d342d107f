/*
 * Write-only JSON body for bindPhone; all ten fields are strings, null until set, and the
 * converter reads them directly since there are no getters.
 */
package com.ixleza.zqsnews.entity;

/**
 * Request body of bindPhone: WeChat profile plus phone and SMS code (field names are the JSON keys).
 */
public class WecLoginBo {

    private String appid;
    private String avatar;
    private String mobile;
    private String nickname;
    private String openid;
    /**
     * code is the SMS code the user typed for mobile; codeid is a separate string sent with it, as
     * in changeMobile.
     */
    private String code;
    private String shareCode;
    /**
     * sex is text, not a number, so whatever form the profile gives must be turned into a string
     * first.
     */
    private String sex;
    private String unionid;
    private String codeid;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }
}
