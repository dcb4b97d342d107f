package com.ixleza.zqsnews.entity;

/**
 * Request body of toWithDraw (field names are the JSON keys).
 */
public class DepositBo {

    private double money;

    public void setMoney(double money) {
        this.money = money;
    }
}
