/*
 * Wraps one payment name; it is the element type of GoodsInfoBean.GoodsDetail's payment list.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class GoodsPayMentBean implements Serializable {
    private String paymentName;

    public String getPaymentName() { return paymentName; }
    public void setPaymentName(String paymentName) { this.paymentName = paymentName; }
}
