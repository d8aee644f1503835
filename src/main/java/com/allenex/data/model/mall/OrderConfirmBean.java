/*
 * Gathers order inputs as Strings: consignee id, coupon and cash-coupon ids, cash account and
 * learning prices, jobNum, payment, remark and an IP address. Every accessor only stores or
 * returns its field, and every field is null until set.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class OrderConfirmBean implements Serializable {
    /**
     * The amounts are Strings rather than numbers, so they are passed on exactly as written. No
     * parsing or range check happens here.
     */
    private String cashAccountPrice;
    private String cashCouponId;
    private String consigneeId;
    private String couponId;
    /**
     * A String here, while JobNumBean exposes jobNum as an int. Moving a value between the two
     * needs a conversion such as Integer.parseInt or String.valueOf.
     */
    private String jobNum;
    private String learningPrice;
    private String orderRemark;
    private String payment;

    public String getCashAccountPrice() { return cashAccountPrice; }
    public void setCashAccountPrice(String cashAccountPrice) { this.cashAccountPrice = cashAccountPrice; }

    public String getCashCouponId() { return cashCouponId; }
    public void setCashCouponId(String cashCouponId) { this.cashCouponId = cashCouponId; }

    public String getConsigneeId() { return consigneeId; }
    public void setConsigneeId(String consigneeId) { this.consigneeId = consigneeId; }

    public String getCouponId() { return couponId; }
    public void setCouponId(String couponId) { this.couponId = couponId; }

    public String getJobNum() { return jobNum; }
    public void setJobNum(String jobNum) { this.jobNum = jobNum; }

    public String getLearningPrice() { return learningPrice; }
    public void setLearningPrice(String learningPrice) { this.learningPrice = learningPrice; }

    public String getOrderRemark() { return orderRemark; }
    public void setOrderRemark(String orderRemark) { this.orderRemark = orderRemark; }

    public String getPayment() { return payment; }
    public void setPayment(String payment) { this.payment = payment; }
    private String ipAddress;

    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
}
