/*
 * Models the reply to a bidding-item detail request: a code and message, plus a nested ResultBean
 * describing one item's prices, bidding counters, countdowns and the current user's bidding state.
 * Every ResultBean value except the booleans and the record list is a string. Prices, counts and
 * countdowns therefore arrive as text such as "9980.00" or "120.00", and whoever displays or
 * compares them must parse them first. The classes only carry data; no method computes or
 * validates anything.
 */
package com.ixleza.zqsnews.entity;

import java.util.List;

/**
 * Unlike BaseEntity, this type declares its own code, message and result fields instead of
 * inheriting them, so result is typed as ResultBean rather than a raw JSON object.
 */
public class BidEntity {

    /**
     * code : 0000
     * message :
     * result : {"goods_id":"e6df0856219e4562af03c2b5810fa48d","bidding_price":"0","upset_price":"0","attribute":"0#120","presale_time":"","is_success":true,"bidding_unit":"silver","sales_type":"14","title":"凯勒小号f-Rb","my_bidding_status":false,"details":"","description":"","is_favorite":false,"my_bidding_totality":"0","publish_time":"2019年09月06日 08:18","status":"1","bidding_price_unit":"积分","refund_ratio":"0.7","my_bidding_count":"0","discount_price":"0.00","difference_to_buy":"3","original_price":"9980.00","bidding_base_count":"1","bidding_growth_count":"1","bidding_countdown":"120.00","bidding_record_list":[],"last_bidding_countdown":"9980","last_bidding_price":"10"}
     */

    private String code;
    private String message;
    /**
     * Stays null until it is set, so check it before reading any item field.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be instantiated without an enclosing BidEntity, as a JSON
     * mapper requires.
     */
    public static class ResultBean {
        /**
         * goods_id : e6df0856219e4562af03c2b5810fa48d
         * bidding_price : 0
         * upset_price : 0
         * attribute : 0#120
         * presale_time :
         * is_success : true
         * bidding_unit : silver
         * sales_type : 14
         * title : 凯勒小号f-Rb
         * my_bidding_status : false
         * details :
         * description :
         * is_favorite : false
         * my_bidding_totality : 0
         * publish_time : 2019年09月06日 08:18
         * status : 1
         * bidding_price_unit : 积分
         * refund_ratio : 0.7
         * my_bidding_count : 0
         * discount_price : 0.00
         * difference_to_buy : 3
         * original_price : 9980.00
         * bidding_base_count : 1
         * bidding_growth_count : 1
         * bidding_countdown : 120.00
         * carousel_image : 逗号分隔的图片地址
         * bidding_record_list : []
         * last_bidding_countdown : 9980
         * last_bidding_price : 10
         */

        private String goodsId;
        /**
         * Prices stay in string form, and the number of decimals varies ("0", "9980.00"). Compare
         * them after parsing, not as text: as strings "10" sorts before "9".
         */
        private String biddingPrice;
        private String upsetPrice;
        /**
         * Compound value such as "0#120"; nothing in this class splits or interprets it.
         */
        private String attribute;
        /**
         * Can be an empty string, so any code that parses it must handle "" without failing.
         */
        private String presaleTime;
        private boolean isSuccess;
        private String biddingUnit;
        private String salesType;
        private String title;
        private boolean myBiddingStatus;
        private String details;
        private String description;
        private boolean isFavorite;
        private String myBiddingTotality;
        private String publishTime;
        /**
         * Status code kept as a string like "1"; compare it with equals, not ==.
         */
        private String status;
        private String biddingPriceUnit;
        /**
         * Ratio kept as text like "0.7"; parse it to a decimal before multiplying with a price.
         */
        private String refundRatio;
        /**
         * Bidding counts are strings like "0"; parse them before incrementing, and guard against
         * null when the key is missing.
         */
        private String myBiddingCount;
        private String discountPrice;
        private String differenceToBuy;
        private String originalPrice;
        /**
         * Base and growth counts arrive as strings such as "1"; nothing here checks that they are
         * positive.
         */
        private String biddingBaseCount;
        private String biddingGrowthCount;
        /**
         * Countdowns carry a fractional part: Integer.parseInt("120.00") throws
         * NumberFormatException, so a decimal parse is needed.
         */
        private String biddingCountdown;
        /**
         * One string holding several image addresses that callers split themselves. Splitting an
         * empty string on commas yields one empty element, not an empty array.
         */
        private String carouselImage;
        private String lastBiddingCountdown;
        private String lastBiddingPrice;
        /**
         * Elements are untyped Object, so each record must be cast or converted by the reader. The
         * list can be empty.
         */
        private List<Object> biddingRecodeList;

        public String getLastBiddingPrice() {
            return lastBiddingPrice;
        }

        public void setLastBiddingPrice(String lastBiddingPrice) {
            this.lastBiddingPrice = lastBiddingPrice;
        }

        public String getLastBiddingCountdown() {
            return lastBiddingCountdown;
        }

        public void setLastBiddingCountdown(String lastBiddingCountdown) {
            this.lastBiddingCountdown = lastBiddingCountdown;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getBiddingPrice() {
            return biddingPrice;
        }

        public void setBiddingPrice(String biddingPrice) {
            this.biddingPrice = biddingPrice;
        }

        public String getUpsetPrice() {
            return upsetPrice;
        }

        public void setUpsetPrice(String upsetPrice) {
            this.upsetPrice = upsetPrice;
        }

        public String getAttribute() {
            return attribute;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public String getPresaleTime() {
            return presaleTime;
        }

        public void setPresaleTime(String presaleTime) {
            this.presaleTime = presaleTime;
        }

        /**
         * Called isIsSuccess because the field itself starts with "is". Renaming either the field
         * or the getter changes the bean property a reflective mapper sees.
         */
        public boolean isIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public String getBiddingUnit() {
            return biddingUnit;
        }

        public void setBiddingUnit(String biddingUnit) {
            this.biddingUnit = biddingUnit;
        }

        public String getSalesType() {
            return salesType;
        }

        public void setSalesType(String salesType) {
            this.salesType = salesType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isMyBiddingStatus() {
            return myBiddingStatus;
        }

        public void setMyBiddingStatus(boolean myBiddingStatus) {
            this.myBiddingStatus = myBiddingStatus;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public String getMyBiddingTotality() {
            return myBiddingTotality;
        }

        public void setMyBiddingTotality(String myBiddingTotality) {
            this.myBiddingTotality = myBiddingTotality;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBiddingPriceUnit() {
            return biddingPriceUnit;
        }

        public void setBiddingPriceUnit(String biddingPriceUnit) {
            this.biddingPriceUnit = biddingPriceUnit;
        }

        public String getRefundRatio() {
            return refundRatio;
        }

        public void setRefundRatio(String refundRatio) {
            this.refundRatio = refundRatio;
        }

        public String getMyBiddingCount() {
            return myBiddingCount;
        }

        public void setMyBiddingCount(String myBiddingCount) {
            this.myBiddingCount = myBiddingCount;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getDifferenceToBuy() {
            return differenceToBuy;
        }

        public void setDifferenceToBuy(String differenceToBuy) {
            this.differenceToBuy = differenceToBuy;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getBiddingBaseCount() {
            return biddingBaseCount;
        }

        public void setBiddingBaseCount(String biddingBaseCount) {
            this.biddingBaseCount = biddingBaseCount;
        }

        public String getBiddingGrowthCount() {
            return biddingGrowthCount;
        }

        public void setBiddingGrowthCount(String biddingGrowthCount) {
            this.biddingGrowthCount = biddingGrowthCount;
        }

        public String getBiddingCountdown() {
            return biddingCountdown;
        }

        public void setBiddingCountdown(String biddingCountdown) {
            this.biddingCountdown = biddingCountdown;
        }

        public String getCarouselImage() {
            return carouselImage;
        }

        public void setCarouselImage(String carouselImage) {
            this.carouselImage = carouselImage;
        }

        public List<Object> getBiddingRecodeList() {
            return biddingRecodeList;
        }

        public void setBiddingRecodeList(List<Object> biddingRecodeList) {
            this.biddingRecodeList = biddingRecodeList;
        }
    }
}
