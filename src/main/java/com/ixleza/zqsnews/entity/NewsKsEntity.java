package com.ixleza.zqsnews.entity;

/**
 * Request body of upLoadUnique: device identifiers of a user (field names are the JSON keys).
 */
public class NewsKsEntity {

    private String mac;
    private String androidid;
    private String imei;
    private int userid;
    private String extend1;
    private String extend2;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }
}
