/*
 * A serializable holder for one payment option: an integer type plus a description text and a
 * colour string. Each field is read and written through plain getters and setters.
 */
package com.allenex.lib.payment.bean;

import java.io.Serializable;

public class PayWayItemBean implements Serializable {
    private int payType;
    private String payDocDesc;
    private String payDocColor;

    public int getPayType() { return payType; }
    public void setPayType(int payType) { this.payType = payType; }
    public String getPayDocDesc() { return payDocDesc; }
    public void setPayDocDesc(String payDocDesc) { this.payDocDesc = payDocDesc; }
    public String getPayDocColor() { return payDocColor; }
    public void setPayDocColor(String payDocColor) { this.payDocColor = payDocColor; }
}
