/*
 * Serializable order line item, used by both OrderDetailBean.SuperVOBean and OrderItemBean. It
 * holds shop, goods and order ids, a name, a main image URL, a sale price and count, four int
 * status codes and a delivery time string. Each field is a plain property; ints and longs read 0
 * and strings read null when never set.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class OrderDetailItemBean implements Serializable {
    private long shopId;
    private long goodsId;
    private String goodsName;
    private String mainImgUrl;
    /**
     * No line total is stored here, so any caller combining goodsSalePrice with goodsNum works in
     * double arithmetic and must round the result for display.
     */
    private double goodsSalePrice;
    private int goodsNum;
    private int goodsType;
    private int goodsStatus;
    private int logisticsStatus;
    private int deliveryGoodsStatus;
    /**
     * deliveryTime is kept as text, not a parsed date.
     */
    private String deliveryTime;
    /**
     * orderId ties each item to its order id even when the item is read apart from an
     * OrderItemBean.
     */
    private long orderId;

    public long getShopId() { return shopId; }
    public void setShopId(long shopId) { this.shopId = shopId; }
    public long getGoodsId() { return goodsId; }
    public void setGoodsId(long goodsId) { this.goodsId = goodsId; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getMainImgUrl() { return mainImgUrl; }
    public void setMainImgUrl(String mainImgUrl) { this.mainImgUrl = mainImgUrl; }
    public double getGoodsSalePrice() { return goodsSalePrice; }
    public void setGoodsSalePrice(double goodsSalePrice) { this.goodsSalePrice = goodsSalePrice; }
    public int getGoodsNum() { return goodsNum; }
    public void setGoodsNum(int goodsNum) { this.goodsNum = goodsNum; }
    public int getGoodsType() { return goodsType; }
    public void setGoodsType(int goodsType) { this.goodsType = goodsType; }
    public int getGoodsStatus() { return goodsStatus; }
    public void setGoodsStatus(int goodsStatus) { this.goodsStatus = goodsStatus; }
    public int getLogisticsStatus() { return logisticsStatus; }
    public void setLogisticsStatus(int logisticsStatus) { this.logisticsStatus = logisticsStatus; }
    public int getDeliveryGoodsStatus() { return deliveryGoodsStatus; }
    public void setDeliveryGoodsStatus(int deliveryGoodsStatus) { this.deliveryGoodsStatus = deliveryGoodsStatus; }
    public String getDeliveryTime() { return deliveryTime; }
    public void setDeliveryTime(String deliveryTime) { this.deliveryTime = deliveryTime; }
    public long getOrderId() { return orderId; }
    public void setOrderId(long orderId) { this.orderId = orderId; }
}
