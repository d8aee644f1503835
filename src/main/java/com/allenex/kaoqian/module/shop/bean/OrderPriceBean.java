/*
 * Serializable price breakdown for an order. It has double fields for goods, activity, coupon,
 * cash coupon, cash, freight, order and pay amounts, plus a cashAccountCanUse string, an
 * AddressBean, and a can flag with noCanMsg text. No method here computes payPrice from the other
 * amounts; each value is only what its setter stored.
 */
package com.allenex.kaoqian.module.shop.bean;

import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import java.io.Serializable;

public class OrderPriceBean implements Serializable {
    private double goodsPrice;
    private double activityPrice;
    private double couponPrice;
    private double cashCouponPrice;
    private double cashPrice;
    private double freightPrice;
    private double orderPrice;
    private double payPrice;
    /**
     * Held as a String, unlike the double amounts beside it, so it must be parsed before any
     * arithmetic.
     */
    private String cashAccountCanUse;
    private AddressBean addressInfo;
    /**
     * can defaults to false, so a bean whose flag was never set reports isCan() as false; noCanMsg
     * is a separate string, and nothing links the two.
     */
    private boolean can;
    private String noCanMsg;

    public double getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(double goodsPrice) { this.goodsPrice = goodsPrice; }
    public double getActivityPrice() { return activityPrice; }
    public void setActivityPrice(double activityPrice) { this.activityPrice = activityPrice; }
    public double getCouponPrice() { return couponPrice; }
    public void setCouponPrice(double couponPrice) { this.couponPrice = couponPrice; }
    public double getCashCouponPrice() { return cashCouponPrice; }
    public void setCashCouponPrice(double cashCouponPrice) { this.cashCouponPrice = cashCouponPrice; }
    public double getCashPrice() { return cashPrice; }
    public void setCashPrice(double cashPrice) { this.cashPrice = cashPrice; }
    public double getFreightPrice() { return freightPrice; }
    public void setFreightPrice(double freightPrice) { this.freightPrice = freightPrice; }
    public double getOrderPrice() { return orderPrice; }
    public void setOrderPrice(double orderPrice) { this.orderPrice = orderPrice; }
    public double getPayPrice() { return payPrice; }
    public void setPayPrice(double payPrice) { this.payPrice = payPrice; }
    public String getCashAccountCanUse() { return cashAccountCanUse; }
    public void setCashAccountCanUse(String cashAccountCanUse) { this.cashAccountCanUse = cashAccountCanUse; }
    public AddressBean getAddressInfo() { return addressInfo; }
    public void setAddressInfo(AddressBean addressInfo) { this.addressInfo = addressInfo; }
    public boolean isCan() { return can; }
    public void setCan(boolean can) { this.can = can; }
    public String getNoCanMsg() { return noCanMsg; }
    public void setNoCanMsg(String noCanMsg) { this.noCanMsg = noCanMsg; }
}
