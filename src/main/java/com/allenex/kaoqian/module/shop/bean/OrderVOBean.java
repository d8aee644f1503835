/*
 * Serializable order summary used by OrderDetailBean, OrderItemBean and OrderSaveBean. It holds an
 * id and orderNo, an int orderStatus with its display string, order time and payment name as text,
 * three double amounts and two preformatted strings. Accessors store and return values as given,
 * with no formatting or checks.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class OrderVOBean implements Serializable {
    private long id;
    private String orderNo;
    /**
     * orderStatus and orderStatusDicName are set separately, and nothing keeps them in step, so
     * changing one leaves the other as it was.
     */
    private int orderStatus;
    private String orderStatusDicName;
    private String orderTime;
    private String paymentDicName;
    private double goodsTotalPrice;
    private double freightPrice;
    /**
     * actuallyPayPrice and actuallyPayPriceString are independent copies of the amount. Setting
     * the double does not refresh the string, so setting 10.0 leaves an old string unchanged.
     */
    private double actuallyPayPrice;
    private String actuallyPayPriceString;
    /**
     * remainingTimeString holds text only; nothing here counts it down.
     */
    private String remainingTimeString;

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
    public String getPaymentDicName() { return paymentDicName; }
    public void setPaymentDicName(String paymentDicName) { this.paymentDicName = paymentDicName; }
    public double getGoodsTotalPrice() { return goodsTotalPrice; }
    public void setGoodsTotalPrice(double goodsTotalPrice) { this.goodsTotalPrice = goodsTotalPrice; }
    public double getFreightPrice() { return freightPrice; }
    public void setFreightPrice(double freightPrice) { this.freightPrice = freightPrice; }
    public double getActuallyPayPrice() { return actuallyPayPrice; }
    public void setActuallyPayPrice(double actuallyPayPrice) { this.actuallyPayPrice = actuallyPayPrice; }
    public String getActuallyPayPriceString() { return actuallyPayPriceString; }
    public void setActuallyPayPriceString(String actuallyPayPriceString) { this.actuallyPayPriceString = actuallyPayPriceString; }
    public String getRemainingTimeString() { return remainingTimeString; }
    public void setRemainingTimeString(String remainingTimeString) { this.remainingTimeString = remainingTimeString; }
}
