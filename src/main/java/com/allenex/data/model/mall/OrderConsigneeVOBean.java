/*
 * Holds an order's consignee name, mobile number and address as Strings. OrderDetailResponseBean
 * reaches it through getOrderConsigneeVO(), and each field is null until set.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class OrderConsigneeVOBean implements Serializable {
    private String address;
    private String consigneeMobile;
    private String consigneeName;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    public String getConsigneeMobile() { return consigneeMobile; }
    public void setConsigneeMobile(String consigneeMobile) { this.consigneeMobile = consigneeMobile; }

    public String getConsigneeName() { return consigneeName; }
    public void setConsigneeName(String consigneeName) { this.consigneeName = consigneeName; }
}
