package com.allenex.kaoqian.lib.communication.mine;

public class AddressBean {
    public long id;
    public String consigneeName;
    public String consigneeMobile;
    public String addressArea;
    public String address;
    public int memberId;
    public int isDefault;
}
