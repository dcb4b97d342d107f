/*
 * Plain holder for one income row: a caller sets each field from the parsed record and the income
 * list reads them back, with no checks or conversion here.
 */
package com.ixleza.zqsnews.entity;

/**
 * One income record of EarnActivity, filled by hand from moneyNum / remark / time / incomeTypeId /
 * title / tag. money is in fen.
 */
public class EarnEntity {

    /**
     * Kept as text in fen, e.g. "150" for 1.50 yuan, so showing yuan means dividing by 100.
     */
    private String money;
    private String title;
    private String time;
    /**
     * Boxed Integer, so it stays null when unset and unboxing it then throws.
     */
    private Integer inComeTypeId;
    private String title_1;
    private String tag;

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

    public Integer getInComeTypeId() {
        return inComeTypeId;
    }

    public void setInComeTypeId(Integer inComeTypeId) {
        this.inComeTypeId = inComeTypeId;
    }

    public String getTitle_1() {
        return title_1;
    }

    public void setTitle_1(String title_1) {
        this.title_1 = title_1;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
