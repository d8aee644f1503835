package com.allenex.kaoqian.lib.communication.mine;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private long id;
    private String consigneeName;
    private String consigneeMobile;
    private int province;
    private int city;
    private int area;
    private String addressArea;
    private String address;
    private String postCode;
    private String remark;
    private int isDefault;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getConsigneeName() { return consigneeName; }
    public void setConsigneeName(String consigneeName) { this.consigneeName = consigneeName; }
    public String getConsigneeMobile() { return consigneeMobile; }
    public void setConsigneeMobile(String consigneeMobile) { this.consigneeMobile = consigneeMobile; }
    public int getProvince() { return province; }
    public void setProvince(int province) { this.province = province; }
    public int getCity() { return city; }
    public void setCity(int city) { this.city = city; }
    public int getArea() { return area; }
    public void setArea(int area) { this.area = area; }
    public String getAddressArea() { return addressArea; }
    public void setAddressArea(String addressArea) { this.addressArea = addressArea; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPostCode() { return postCode; }
    public void setPostCode(String postCode) { this.postCode = postCode; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public int getIsDefault() { return isDefault; }
    public void setIsDefault(int isDefault) { this.isDefault = isDefault; }
}
