/*
 * Holds the base facts of a goods item: name, short description, original price, a status code and
 * a classific code, with plain getters and setters.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class GoodsBaseBean implements Serializable {
    private String goodsName;
    private String shortDesc;
    private double originalPrice;
    /**
     * goodsStatus and classific are raw ints whose values nothing here interprets; both read 0
     * when unset.
     */
    private int goodsStatus;
    private int classific;

    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getShortDesc() { return shortDesc; }
    public void setShortDesc(String shortDesc) { this.shortDesc = shortDesc; }
    public double getOriginalPrice() { return originalPrice; }
    public void setOriginalPrice(double originalPrice) { this.originalPrice = originalPrice; }
    public int getGoodsStatus() { return goodsStatus; }
    public void setGoodsStatus(int goodsStatus) { this.goodsStatus = goodsStatus; }
    public int getClassific() { return classific; }
    public void setClassific(int classific) { this.classific = classific; }
}
