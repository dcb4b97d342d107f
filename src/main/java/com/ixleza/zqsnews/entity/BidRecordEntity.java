/*
 * A mutable holder for the five text values of one bid record row, which the caller fills field by
 * field through the setters before the row is bound. The class does no parsing or checking, so any
 * field the caller never sets stays null.
 */
package com.ixleza.zqsnews.entity;

/**
 * One bid record row (BidRecordAdapter, DetailsBisRecordAdapter), filled by hand from
 * userAvatar / userName or userNickname / biddingStatus / userCity / biddingPrice.
 */
public class BidRecordEntity {

    private String url;
    private String phone;
    private String status;
    private String address;
    private String money;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
