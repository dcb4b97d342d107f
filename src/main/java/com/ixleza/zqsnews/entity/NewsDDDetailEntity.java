package com.ixleza.zqsnews.entity;

/**
 * One income row of an apprentice, filled by hand from money (fen) / status / remark.
 */
public class NewsDDDetailEntity {

    private String money;
    private String state;
    private String title;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
