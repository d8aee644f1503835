package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class InvoiceRequestBean implements Serializable {
    private String header;
    private String moblie;
    private String receiveName;
    private String registNumber;
    private String sendAddress;
    private String title;
    private String type;
    private List<String> invoiceList;
    private String orderid;
    private String orderno;
    private String remark;
    private String titleId;

    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }

    public String getMoblie() { return moblie; }
    public void setMoblie(String moblie) { this.moblie = moblie; }

    public String getReceiveName() { return receiveName; }
    public void setReceiveName(String receiveName) { this.receiveName = receiveName; }

    public String getRegistNumber() { return registNumber; }
    public void setRegistNumber(String registNumber) { this.registNumber = registNumber; }

    public String getSendAddress() { return sendAddress; }
    public void setSendAddress(String sendAddress) { this.sendAddress = sendAddress; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public List<String> getInvoiceList() { return invoiceList; }
    public void setInvoiceList(List<String> invoiceList) { this.invoiceList = invoiceList; }

    public String getOrderid() { return orderid; }
    public void setOrderid(String orderid) { this.orderid = orderid; }

    public String getOrderno() { return orderno; }
    public void setOrderno(String orderno) { this.orderno = orderno; }

    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }

    public String getTitleId() { return titleId; }
    public void setTitleId(String titleId) { this.titleId = titleId; }
}
