package com.allenex.kaoqian.lib.communication.mine;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public long id;
    public String consigneeName;
    public String consigneeMobile;
    public int province;
    public int city;
    public int area;
    public String addressArea;
    public String address;
    public String postCode;
    public String remark;
    public int isDefault;
    public int memberId;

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
    public int getMemberId() { return memberId; }
    public void setMemberId(int memberId) { this.memberId = memberId; }
    public int getIsDefault() { return isDefault; }
    public void setIsDefault(int isDefault) { this.isDefault = isDefault; }
}
