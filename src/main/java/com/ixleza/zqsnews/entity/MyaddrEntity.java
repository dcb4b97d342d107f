package com.ixleza.zqsnews.entity;

/**
 * One row of the address list (result.addressList, read with Gson, so the field names are the
 * JSON keys).
 */
public class MyaddrEntity {

    /**
     * status : "1" marks the default address
     */
    private String addressId;
    private String receiver;
    private String mobile;
    private String address;
    private String status;

    public String getAddressId() {
        return addressId;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }
}
