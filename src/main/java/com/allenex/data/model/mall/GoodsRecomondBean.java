/*
 * Holds a goods id and shop id with a name, main image URL and sale price, as a flat Serializable
 * record with plain accessors. The same goodsId and shopId pair also appears on GoodsInfoBean and
 * GoodsListBean.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class GoodsRecomondBean implements Serializable {
    private String goodsId;
    private String shopId;

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }

    private String goodsName;

    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    private String mainImgUrl;

    public String getMainImgUrl() { return mainImgUrl; }
    public void setMainImgUrl(String mainImgUrl) { this.mainImgUrl = mainImgUrl; }

    /**
     * Defaults to 0.0 when never set.
     */
    private double salePrice;

    public double getSalePrice() { return salePrice; }
    public void setSalePrice(double salePrice) { this.salePrice = salePrice; }
}
