/*
 * Holder for one apprentice row: a caller copies each source value into the matching setter and
 * the list reads them back unchanged, all as strings.
 */
package com.ixleza.zqsnews.entity;

/**
 * One apprentice (徒弟) row, filled by hand from userid / avatar / createTime /
 * discipleShareIncome / todyDiscipleShareIncome / nickname / depositNum. Money values are in fen.
 */
public class NewsDDEntity {

    private String id;
    private String imgUrl;
    private String time;
    /**
     * money1 and money2 follow the class comment's key order, so money1 holds the total share
     * income and money2 today's share, both in fen, e.g. "250" for 2.50 yuan.
     */
    private String money1;
    private String money2;
    private String nikeName;
    /**
     * Stored as a string like the rest, so any numeric use needs parsing first.
     */
    private String depositNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney1() {
        return money1;
    }

    public void setMoney1(String money1) {
        this.money1 = money1;
    }

    public String getMoney2() {
        return money2;
    }

    public void setMoney2(String money2) {
        this.money2 = money2;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getDepositNum() {
        return depositNum;
    }

    public void setDepositNum(String depositNum) {
        this.depositNum = depositNum;
    }
}
