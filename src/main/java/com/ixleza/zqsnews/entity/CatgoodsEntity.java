package com.ixleza.zqsnews.entity;

/**
 * One goods item of a category (result.goodsList or result.hotGoods, read with Gson, so the field
 * names are the JSON keys).
 */
public class CatgoodsEntity {

    private String goodsId;
    private String issuedNo;
    private String goodsTitle;
    private String previewImage;

    public String getGoodsId() {
        return goodsId;
    }

    public String getIssuedNo() {
        return issuedNo;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getPreviewImage() {
        return previewImage;
    }
}
