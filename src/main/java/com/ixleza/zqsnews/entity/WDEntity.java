package com.ixleza.zqsnews.entity;

/**
 * One withdraw amount choice of WithDrawNowActivity (money in yuan).
 */
public class WDEntity {

    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
