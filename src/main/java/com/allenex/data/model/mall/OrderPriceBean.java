/*
 * Holds a priced order: goods, activity, coupon, cash-coupon, cash, freight, order and pay amounts
 * as doubles, plus a delivery address, a cash-account string, and a can flag with noCanMsg.
 * Nothing here computes one amount from another; each field holds exactly what was set.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class OrderPriceBean implements Serializable {
    private double activityPrice;
    /**
     * Typed as the fully qualified com.allenex.data.model.mine.AddressBean. Java serialization of
     * this bean also writes that object, so its class must be Serializable whenever the field is
     * non-null.
     */
    private com.allenex.data.model.mine.AddressBean addressInfo;
    private String cashAccountCanUse;
    private double cashCouponPrice;
    private double cashPrice;
    private double couponPrice;
    private double freightPrice;
    private double goodsPrice;
    private String noCanMsg;
    /**
     * Not derived here. For example, setting orderPrice to 100.0 and couponPrice to 10.0 leaves
     * payPrice at 0.0 until setPayPrice is called.
     */
    private double orderPrice;
    private double payPrice;
    /**
     * Defaults to false, so an unset value reads as can == false; noCanMsg holds the accompanying
     * text and may be null.
     */
    private boolean can;

    public double getActivityPrice() { return activityPrice; }
    public void setActivityPrice(double activityPrice) { this.activityPrice = activityPrice; }

    public com.allenex.data.model.mine.AddressBean getAddressInfo() { return addressInfo; }
    public void setAddressInfo(com.allenex.data.model.mine.AddressBean addressInfo) { this.addressInfo = addressInfo; }

    public String getCashAccountCanUse() { return cashAccountCanUse; }
    public void setCashAccountCanUse(String cashAccountCanUse) { this.cashAccountCanUse = cashAccountCanUse; }

    public double getCashCouponPrice() { return cashCouponPrice; }
    public void setCashCouponPrice(double cashCouponPrice) { this.cashCouponPrice = cashCouponPrice; }

    public double getCashPrice() { return cashPrice; }
    public void setCashPrice(double cashPrice) { this.cashPrice = cashPrice; }

    public double getCouponPrice() { return couponPrice; }
    public void setCouponPrice(double couponPrice) { this.couponPrice = couponPrice; }

    public double getFreightPrice() { return freightPrice; }
    public void setFreightPrice(double freightPrice) { this.freightPrice = freightPrice; }

    public double getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(double goodsPrice) { this.goodsPrice = goodsPrice; }

    public String getNoCanMsg() { return noCanMsg; }
    public void setNoCanMsg(String noCanMsg) { this.noCanMsg = noCanMsg; }

    public double getOrderPrice() { return orderPrice; }
    public void setOrderPrice(double orderPrice) { this.orderPrice = orderPrice; }

    public double getPayPrice() { return payPrice; }
    public void setPayPrice(double payPrice) { this.payPrice = payPrice; }

    public boolean isCan() { return can; }
    public void setCan(boolean can) { this.can = can; }
}
