package com.ixleza.zqsnews.entity;

/**
 * One wallet trade row (MyWalletAdapter): title, time and the amount as shown.
 */
public class WalletEntity {

    private String tradeTitle;
    private MyorderEntity.OrderTime tradeTime;
    private String tradeCashShow;

    public String getTradeTitle() {
        return tradeTitle;
    }

    public MyorderEntity.OrderTime getTradeTime() {
        return tradeTime;
    }

    public String getTradeCashShow() {
        return tradeCashShow;
    }
}
