/*
 * Mutable holder for one withdraw record; fields follow the class comment's keys in order, so
 * title holds remark, time holds updateTime and state holds status.
 */
package com.ixleza.zqsnews.entity;

/**
 * One withdraw record, filled by hand from money (fen) / remark / updateTime / status.
 */
public class WithDrawRecordEntity {

    /**
     * Amount in fen as text, e.g. "1000" is 10.00 yuan.
     */
    private String money;
    private String title;
    private String time;
    private String state;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
