/*
 * Holds one order row for a multi-type list: order and goods identifiers, amounts and currency
 * figures as strings, a status, and two nested OrderTime values split into separate parts.
 * getItemType turns the type string into the int that the list adapter uses to pick a layout, so
 * each distinct type value gets its own view type. Fields have getters only; nothing here changes
 * them once they are filled.
 */
package com.ixleza.zqsnews.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implements MultiItemEntity so that a multi-item adapter from BaseRecyclerViewAdapterHelper can
 * ask each row for its view type.
 */
public class MyorderEntity implements MultiItemEntity {

    /**
     * "type": "1",
     * "order_id": "51e8fcfb13f54c568666c5907a4f48ba",
     * "serial_number": "",
     * "payment_code": "",
     * "payment_amount": "",
     * "amount": "0.00",
     * "add_time": {...},
     * "goods_id": "14e8c69b58eb4458b564d0971c0db723",
     * "goods_title": "FUFU 毛大衣韩版冬季女撞色中长款毛呢外套女时尚大衣free",
     * "bidding_currency": "3399",
     * "giving_currency": "0.00",
     * "shopping_currency": "0.00",
     * "receipt_time": {},
     * "preview_image": "",
     * "original_price": "39",
     * "quantity": "1",
     * "discount_rate": "0.00032"
     */
    private String type;//拍卖类型(商品类型1商品，2对象)
    private String orderId;//订单ID  用于跳转
    private String serialNumber;
    private String paymentCode;
    private String paymentAmount;
    /**
     * Amounts and rates are strings. A rate like "0.00032" needs a decimal parse, and "0.00" means
     * zero, not an empty value.
     */
    private String amount;
    private String goodsId;
    private String goodsTitle;
    private String biddingCurrency;
    private String givingCurrency;
    private String shoppingCurrency;
    private String discountRate;
    private String previewImage;
    private String originalPrice;
    private String quantity;
    private String discountPrice;
    private String status;
    /**
     * Nested time objects. An empty JSON object, such as an unset receipt time, leaves every part
     * null.
     */
    private OrderTime addTime;
    private OrderTime receiptTime;

    public String getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public String getBiddingCurrency() {
        return biddingCurrency;
    }

    public String getGivingCurrency() {
        return givingCurrency;
    }

    public String getShoppingCurrency() {
        return shoppingCurrency;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public OrderTime getAddTime() {
        return addTime;
    }

    public OrderTime getReceiptTime() {
        return receiptTime;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int getItemType() {
        // Integer.valueOf parses and unboxes the type, so "1" yields 1 and "2" yields 2. A null,
        // empty or non-numeric type throws NumberFormatException while the adapter lays out the
        // list.
        return Integer.valueOf(type);
    }

    /**
     * Static, so it can be created without an outer MyorderEntity. Every part is a string, so
     * callers must parse each one before building a date.
     */
    public static class OrderTime {
        /**
         * nanos (string, optional),
         * time (string, optional),
         * minutes (string, optional),
         * seconds (string, optional),
         * hours (string, optional),
         * month (string, optional),
         * year (string, optional),
         * timezoneOffset (string, optional),
         * day (string, optional),
         * date (string, optional)
         */

        private String nanos;
        /**
         * Stored alongside the separate year, month, day and hour parts; nothing here keeps these
         * values consistent with each other.
         */
        private String time;
        private String minutes;
        private String seconds;
        private String hours;
        private String month;
        private String year;
        private String timezoneOffset;
        private String day;
        private String date;

        public void setNanos(String nanos) {
            this.nanos = nanos;
        }

        public String getNanos() {
            return nanos;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public void setMinutes(String minutes) {
            this.minutes = minutes;
        }

        public String getMinutes() {
            return minutes;
        }

        public void setSeconds(String seconds) {
            this.seconds = seconds;
        }

        public String getSeconds() {
            return seconds;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public String getHours() {
            return hours;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getMonth() {
            return month;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getYear() {
            return year;
        }

        public void setTimezoneOffset(String timezoneOffset) {
            this.timezoneOffset = timezoneOffset;
        }

        public String getTimezoneOffset() {
            return timezoneOffset;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDay() {
            return day;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }
    }
}
