package com.ixleza.zqsnews.entity;

/**
 * Result of oredrInit / goodsInit as ConfirmOrderActivity reads it with Gson: only the default
 * delivery address is mapped, other keys of the result are ignored.
 */
public class SubmitOrderEntity {

    public static class ResultBean {
        private DefaultAddressBean defaultAddress;

        public DefaultAddressBean getDefaultAddress() {
            return defaultAddress;
        }
    }

    public static class DefaultAddressBean {
        private String addressId;
        private String receiver;
        private String mobile;
        private String address;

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
    }
}
