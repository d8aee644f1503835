/*
 * Serializable set of values for confirming an order: a payment code, consignee and coupon ids,
 * two amount fields, a remark, jobNum and an IP address.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class OrderConfirmBean implements Serializable {
    /**
     * payment is a long and defaults to 0 when never set, while every other field is a String that
     * defaults to null.
     */
    private long payment;
    private String consigneeId;
    private String couponId;
    private String cashCouponId;
    /**
     * Amounts are Strings here, unlike the double prices in OrderPriceBean, so callers convert
     * between the two; a value such as 12.5 must be formatted to text before it is set.
     */
    private String learningPrice;
    private String cashAccountPrice;
    private String orderRemark;
    private String jobNum;
    private String ipAddress;

    public long getPayment() { return payment; }
    public void setPayment(long payment) { this.payment = payment; }
    public String getConsigneeId() { return consigneeId; }
    public void setConsigneeId(String consigneeId) { this.consigneeId = consigneeId; }
    public String getCouponId() { return couponId; }
    public void setCouponId(String couponId) { this.couponId = couponId; }
    public String getCashCouponId() { return cashCouponId; }
    public void setCashCouponId(String cashCouponId) { this.cashCouponId = cashCouponId; }
    public String getLearningPrice() { return learningPrice; }
    public void setLearningPrice(String learningPrice) { this.learningPrice = learningPrice; }
    public String getCashAccountPrice() { return cashAccountPrice; }
    public void setCashAccountPrice(String cashAccountPrice) { this.cashAccountPrice = cashAccountPrice; }
    public String getOrderRemark() { return orderRemark; }
    public void setOrderRemark(String orderRemark) { this.orderRemark = orderRemark; }
    public String getJobNum() { return jobNum; }
    public void setJobNum(String jobNum) { this.jobNum = jobNum; }
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
}
