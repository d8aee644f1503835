/*
 * Serializable consignee details for one order, holding a name, a mobile number and one address
 * string; OrderDetailBean holds one of these as orderConsigneeVO.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class OrderConsigneeVOBean implements Serializable {
    private String consigneeName;
    private String consigneeMobile;
    /**
     * The address is one combined string, with no separate parts.
     */
    private String address;

    public String getConsigneeName() { return consigneeName; }
    public void setConsigneeName(String consigneeName) { this.consigneeName = consigneeName; }
    public String getConsigneeMobile() { return consigneeMobile; }
    public void setConsigneeMobile(String consigneeMobile) { this.consigneeMobile = consigneeMobile; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
