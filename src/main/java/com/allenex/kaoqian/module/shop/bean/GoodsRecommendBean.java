/*
 * Serializable record of one recommended goods entry: shop and goods ids, name, image URL and sale
 * price, each read and written through a plain getter and setter pair.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class GoodsRecommendBean implements Serializable {
    private long shopId;
    private long goodsId;
    private String goodsName;
    private String imgUrl;
    /**
     * Stored as a double, so values such as 0.1 are binary approximations and need formatting
     * before display.
     */
    private double salePrice;

    public long getShopId() { return shopId; }
    public void setShopId(long shopId) { this.shopId = shopId; }
    public long getGoodsId() { return goodsId; }
    public void setGoodsId(long goodsId) { this.goodsId = goodsId; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public double getSalePrice() { return salePrice; }
    public void setSalePrice(double salePrice) { this.salePrice = salePrice; }
}
