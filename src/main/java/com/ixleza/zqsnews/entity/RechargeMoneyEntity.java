package com.ixleza.zqsnews.entity;

/**
 * One recharge amount choice of RechargeActivity.
 */
public class RechargeMoneyEntity {

    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
