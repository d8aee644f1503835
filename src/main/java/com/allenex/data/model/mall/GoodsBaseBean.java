/*
 * Carries a goods item's name, status, list price and classific. The detail data reaches it
 * through GoodsInfoBean.GoodsDetail.getGoodsBase(), and every accessor only stores or returns its
 * field.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class GoodsBaseBean implements Serializable {
    private String goodsName;
    private String goodsStatus;
    /**
     * Stays 0.0 if never set, which looks the same as a real zero price.
     */
    private double originalPrice;

    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public String getGoodsStatus() { return goodsStatus; }
    public void setGoodsStatus(String goodsStatus) { this.goodsStatus = goodsStatus; }

    public double getOriginalPrice() { return originalPrice; }
    public void setOriginalPrice(double originalPrice) { this.originalPrice = originalPrice; }

    private String classific;

    public String getClassific() { return classific; }
    public void setClassific(String classific) { this.classific = classific; }
}
