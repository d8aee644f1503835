/*
 * Serializable holder for one payment name string, null until setPaymentName is called.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class GoodsPaymentBean implements Serializable {
    private String paymentName;

    public String getPaymentName() { return paymentName; }
    public void setPaymentName(String paymentName) { this.paymentName = paymentName; }
}
