/*
 * Order header used by the order list rows, order detail, and save response. It holds the id,
 * order number, status code with its display name, time, payment name, remaining time and money
 * amounts. Several amounts exist twice, as a double and as a display String. The two forms are
 * stored independently, and no setter updates its counterpart.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class OrderVOBean implements Serializable {
    private String activityPriceString;
    /**
     * Setting this, for example setFreightPrice(8.0), leaves freightPriceString as it was. Code
     * that shows freight and code that sums it can disagree unless both fields are set together.
     */
    private double freightPrice;
    private String freightPriceString;
    private String goodsTotalPriceString;
    /**
     * A long id that is 0 when unset; orderNo is a separate String.
     */
    private long id;
    private String orderNo;
    /**
     * The int code and orderStatusDicName are set separately, and nothing here maps one to the
     * other.
     */
    private int orderStatus;
    private String orderStatusDicName;
    private String orderTime;
    private String orderTotalPriceString;
    private String paymentDicName;
    private String remainingTimeString;

    public String getActivityPriceString() { return activityPriceString; }
    public void setActivityPriceString(String activityPriceString) { this.activityPriceString = activityPriceString; }

    public double getFreightPrice() { return freightPrice; }
    public void setFreightPrice(double freightPrice) { this.freightPrice = freightPrice; }

    public String getFreightPriceString() { return freightPriceString; }
    public void setFreightPriceString(String freightPriceString) { this.freightPriceString = freightPriceString; }

    public String getGoodsTotalPriceString() { return goodsTotalPriceString; }
    public void setGoodsTotalPriceString(String goodsTotalPriceString) { this.goodsTotalPriceString = goodsTotalPriceString; }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }

    public int getOrderStatus() { return orderStatus; }
    public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }

    public String getOrderStatusDicName() { return orderStatusDicName; }
    public void setOrderStatusDicName(String orderStatusDicName) { this.orderStatusDicName = orderStatusDicName; }

    public String getOrderTime() { return orderTime; }
    public void setOrderTime(String orderTime) { this.orderTime = orderTime; }

    public String getOrderTotalPriceString() { return orderTotalPriceString; }
    public void setOrderTotalPriceString(String orderTotalPriceString) { this.orderTotalPriceString = orderTotalPriceString; }

    public String getPaymentDicName() { return paymentDicName; }
    public void setPaymentDicName(String paymentDicName) { this.paymentDicName = paymentDicName; }

    public String getRemainingTimeString() { return remainingTimeString; }
    public void setRemainingTimeString(String remainingTimeString) { this.remainingTimeString = remainingTimeString; }
    /**
     * Both are doubles set on their own. orderTotalPrice is not linked to orderTotalPriceString,
     * and actuallyPayPrice is not computed from the other amounts.
     */
    private double actuallyPayPrice;
    private double orderTotalPrice;

    public double getActuallyPayPrice() { return actuallyPayPrice; }
    public void setActuallyPayPrice(double actuallyPayPrice) { this.actuallyPayPrice = actuallyPayPrice; }

    public double getOrderTotalPrice() { return orderTotalPrice; }
    public void setOrderTotalPrice(double orderTotalPrice) { this.orderTotalPrice = orderTotalPrice; }
}
