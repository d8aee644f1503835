/*
 * Holds one delivery address: address text, consignee name and mobile, a numeric id, a default
 * marker, and numeric province, city and area values alongside the text addressArea.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private String address;
    private String addressArea;
    private String consigneeMobile;
    private String consigneeName;
    private int id;
    /**
     * isDefault is an int rather than a boolean; an unset bean reads 0, and the class gives no
     * meaning to any value.
     */
    private int isDefault;
    private String remark;
    /**
     * province, city and area read 0 when never set. They are stored apart from addressArea, so
     * nothing here keeps the numbers and that text in agreement.
     */
    private int province;
    private int city;
    private int area;

    public int getProvince() { return province; }
    public void setProvince(int province) { this.province = province; }

    public int getCity() { return city; }
    public void setCity(int city) { this.city = city; }

    public int getArea() { return area; }
    public void setArea(int area) { this.area = area; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    public String getAddressArea() { return addressArea; }
    public void setAddressArea(String addressArea) { this.addressArea = addressArea; }

    public String getConsigneeMobile() { return consigneeMobile; }
    public void setConsigneeMobile(String consigneeMobile) { this.consigneeMobile = consigneeMobile; }

    public String getConsigneeName() { return consigneeName; }
    public void setConsigneeName(String consigneeName) { this.consigneeName = consigneeName; }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getIsDefault() { return isDefault; }
    public void setIsDefault(int isDefault) { this.isDefault = isDefault; }

    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
