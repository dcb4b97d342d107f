package com.ixleza.zqsnews.entity;

/**
 * One saved delivery address as returned by modifyAddrInit (read with Gson, so the field
 * names are the JSON keys).
 */
public class AddressEntity {

    /**
     * status : "1" marks the default address
     */
    private String receiver;
    private String mobile;
    private String regionMergerName;
    private String street;
    private String status;
    private String regionId;

    public String getReceiver() {
        return receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegionMergerName() {
        return regionMergerName;
    }

    public String getStreet() {
        return street;
    }

    public String getStatus() {
        return status;
    }

    public String getRegionId() {
        return regionId;
    }
}
