/*
 * Write-only JSON body for upLoadLocation: setters fill the place names, coordinates and user, and
 * the converter reads the fields directly since there are no getters.
 */
package com.ixleza.zqsnews.entity;

/**
 * Request body of upLoadLocation (field names are the JSON keys).
 */
public class UserLocationBo {

    private String appid;
    private String currcity;
    private String currdistrict;
    private String currnation;
    private String currprovince;
    /**
     * Primitive doubles default to 0.0, so a body sent without setting them reports latitude 0,
     * longitude 0 rather than leaving the coordinates out.
     */
    private double latitude;
    private double longitude;
    private String location;
    /**
     * Also primitive: an unset userid goes out as 0.
     */
    private int userid;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCurrcity(String currcity) {
        this.currcity = currcity;
    }

    public void setCurrdistrict(String currdistrict) {
        this.currdistrict = currdistrict;
    }

    public void setCurrnation(String currnation) {
        this.currnation = currnation;
    }

    public void setCurrprovince(String currprovince) {
        this.currprovince = currprovince;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
