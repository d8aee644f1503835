/*
 * Describes one goods entry: shop and goods ids, a name, a picture URL, sale and original prices
 * and a classific code, all plain getters and setters.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class GoodsItemBean implements Serializable {
    /**
     * Both ids are primitive longs and read 0 when unset.
     */
    private long shopId;
    private long goodsId;
    private String goodsName;
    private String mainPicUrlOfPc;
    /**
     * salePrice and originalPrice are separate doubles; nothing here computes a discount or checks
     * that one is lower than the other.
     */
    private double salePrice;
    private double originalPrice;
    private int classific;

    public long getShopId() { return shopId; }
    public void setShopId(long shopId) { this.shopId = shopId; }
    public long getGoodsId() { return goodsId; }
    public void setGoodsId(long goodsId) { this.goodsId = goodsId; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getMainPicUrlOfPc() { return mainPicUrlOfPc; }
    public void setMainPicUrlOfPc(String mainPicUrlOfPc) { this.mainPicUrlOfPc = mainPicUrlOfPc; }
    public double getSalePrice() { return salePrice; }
    public void setSalePrice(double salePrice) { this.salePrice = salePrice; }
    public double getOriginalPrice() { return originalPrice; }
    public void setOriginalPrice(double originalPrice) { this.originalPrice = originalPrice; }
    public int getClassific() { return classific; }
    public void setClassific(int classific) { this.classific = classific; }
}
