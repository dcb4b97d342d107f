package com.ixleza.zqsnews.entity;

/**
 * Request body of upLoadUnique1: device identifiers before login (field names are the JSON keys).
 */
public class NewsUniqueNoEntity {

    private String mac;
    private String androidid;
    private String imei;
    private String extend1;
    private String flag;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
