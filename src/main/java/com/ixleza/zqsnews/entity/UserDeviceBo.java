/*
 * Write-only JSON body for upLoadDeviceMsg: callers set the fields and the converter reads the
 * private fields directly, as there are no getters.
 */
package com.ixleza.zqsnews.entity;

/**
 * Request body of upLoadDeviceMsg (field names are the JSON keys).
 */
public class UserDeviceBo {

    private String clientName;
    private String clientVersion;
    private String deviceId;
    private String deviceName;
    /**
     * idfa and idfv are plain strings like the rest; nothing here requires them to be set, and an
     * unset string stays null.
     */
    private String idfa;
    private String idfv;
    private String osName;
    private String osVersion;
    private String market;
    /**
     * A primitive int, so an unset userid is serialized as 0, not omitted.
     */
    private int userid;

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
