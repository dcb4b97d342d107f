package com.ixleza.zqsnews.entity;

/**
 * This is one favorite item in the user's collection list. All values are strings as sent by the
 * server.
 */
public class MycollectEntity {

    /**
     * favoriteId (string, optional): 收藏 id ,
     * goodsId (string, optional): 商品 id ,
     * goodsTitle (string, optional): 商品标题 ,
     * salesType (string, optional): 交易方式(0购物，1积分拍卖，2竞价拍卖，3抽签拍卖，4易物拍卖 5双币拍卖) ,
     * originalPrice (string, optional): 原价 ,
     * upsetPrice (string, optional): 起拍价 ,
     * discountPric (string, optional): 折扣价 ,
     * previewImage (string, optional): 预览图片
     */

    private String favoriteId;
    private String goodsId;
    private String goodsTitle;
    /**
     * The codes are 0 shopping, 1 points auction, 2 bidding auction, 3 lottery auction, 4 barter
     * auction and 5 dual-currency auction.
     */
    private String salesType;
    private String originalPrice;
    private String upsetPrice;
    /**
     * The spelling "discountPric" matches the response key listed above. Renaming this field
     * changes which key it maps to.
     */
    private String discountPric;
    private String previewImage;
    private String issuedNo;

    public String getIssuedNo() {
        return issuedNo;
    }

    public void setIssuedNo(String issuedNo) {
        this.issuedNo = issuedNo;
    }

    public String getFavoriteId() {
        return favoriteId;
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

    public String getSalesType() {
        return salesType;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getDiscountPric() {
        return discountPric;
    }

    public String getUpsetPrice() {
        return upsetPrice;
    }
}
