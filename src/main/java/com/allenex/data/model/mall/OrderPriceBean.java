package com.allenex.data.model.mall;

import java.io.Serializable;

public class OrderPriceBean implements Serializable {
    private String activityPrice;
    private String addressInfo;
    private String cashAccountCanUse;
    private double cashCouponPrice;
    private double cashPrice;
    private double couponPrice;
    private String freightPrice;
    private String goodsPrice;
    private String noCanMsg;
    private double orderPrice;
    private double payPrice;
    private boolean can;

    public String getActivityPrice() { return activityPrice; }
    public void setActivityPrice(String activityPrice) { this.activityPrice = activityPrice; }

    public String getAddressInfo() { return addressInfo; }
    public void setAddressInfo(String addressInfo) { this.addressInfo = addressInfo; }

    public String getCashAccountCanUse() { return cashAccountCanUse; }
    public void setCashAccountCanUse(String cashAccountCanUse) { this.cashAccountCanUse = cashAccountCanUse; }

    public double getCashCouponPrice() { return cashCouponPrice; }
    public void setCashCouponPrice(double cashCouponPrice) { this.cashCouponPrice = cashCouponPrice; }

    public double getCashPrice() { return cashPrice; }
    public void setCashPrice(double cashPrice) { this.cashPrice = cashPrice; }

    public double getCouponPrice() { return couponPrice; }
    public void setCouponPrice(double couponPrice) { this.couponPrice = couponPrice; }

    public String getFreightPrice() { return freightPrice; }
    public void setFreightPrice(String freightPrice) { this.freightPrice = freightPrice; }

    public String getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(String goodsPrice) { this.goodsPrice = goodsPrice; }

    public String getNoCanMsg() { return noCanMsg; }
    public void setNoCanMsg(String noCanMsg) { this.noCanMsg = noCanMsg; }

    public double getOrderPrice() { return orderPrice; }
    public void setOrderPrice(double orderPrice) { this.orderPrice = orderPrice; }

    public double getPayPrice() { return payPrice; }
    public void setPayPrice(double payPrice) { this.payPrice = payPrice; }

    public boolean isCan() { return can; }
    public void setCan(boolean can) { this.can = can; }
}
