/*
 * Mutable holder for one feed article; every field is a string set by hand and nothing is
 * validated or converted, so each consumer parses what it needs.
 */
package com.ixleza.zqsnews.entity;

/**
 * One article of a feed, filled by hand from incomeNum / title / image / id / typeId / remark /
 * contentUrl / randomCode / createTime. money is in fen; typeId "17" is an ad.
 */
public class NewsEntity {

    private String title;
    private String url;
    private String money;
    /**
     * articleId and typeId are text, while ApiService.articleClick takes both as int, so the
     * caller must parse them; "17" parses to 17, and a null or non-numeric value throws
     * NumberFormatException.
     */
    private String articleId;
    /**
     * typeId is compared as text, so "17" marks an ad only when the string matches exactly; " 17"
     * with a space would not.
     */
    private String typeId;
    private String mDns;
    private String contentUrl;
    private String randomCode;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getmDns() {
        return mDns;
    }

    public void setmDns(String mDns) {
        this.mDns = mDns;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
