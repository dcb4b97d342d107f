package com.ixleza.zqsnews.entity;

/**
 * One line of the scrolling income marquee, filled by hand from nameStr / moneyStr / timeStr.
 */
public class TJTopScrollEntity {

    private String content;
    private String money;
    private String state;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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
}
