/*
 * Serializable record of one invoice: an id and orderno, int codes for type, header and status
 * next to display strings such as typeDicName, recipient and address fields, a download URL, and
 * two lists. Every field is a plain mutable property with a direct getter and setter. Int codes
 * default to 0, and strings and lists default to null when never assigned, so readers must handle
 * null lists.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class InvoiceBean implements Serializable {
    private long id;
    private String orderno;
    /**
     * Numeric type code; typeDicName is a separate string, and neither setter updates the other,
     * so the two can drift apart if only one is changed.
     */
    private int type;
    private String typeDicName;
    private String title;
    private int header;
    private String registnumber;
    private String receiveName;
    /**
     * Field and accessors are spelled moblie; any code that maps data by property name must use
     * that exact spelling.
     */
    private String moblie;
    private String sendAddress;
    private String remark;
    private String downUrl;
    private int status;
    private List<DetailListBean> detailList;
    /**
     * Holds Long objects, so entries may be null, and unboxing a null entry into a long throws
     * NullPointerException.
     */
    private List<Long> invoiceIdList;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getOrderno() { return orderno; }
    public void setOrderno(String orderno) { this.orderno = orderno; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTypeDicName() { return typeDicName; }
    public void setTypeDicName(String typeDicName) { this.typeDicName = typeDicName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getHeader() { return header; }
    public void setHeader(int header) { this.header = header; }
    public String getRegistnumber() { return registnumber; }
    public void setRegistnumber(String registnumber) { this.registnumber = registnumber; }
    public String getReceiveName() { return receiveName; }
    public void setReceiveName(String receiveName) { this.receiveName = receiveName; }
    public String getMoblie() { return moblie; }
    public void setMoblie(String moblie) { this.moblie = moblie; }
    public String getSendAddress() { return sendAddress; }
    public void setSendAddress(String sendAddress) { this.sendAddress = sendAddress; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getDownUrl() { return downUrl; }
    public void setDownUrl(String downUrl) { this.downUrl = downUrl; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public List<DetailListBean> getDetailList() { return detailList; }
    public void setDetailList(List<DetailListBean> detailList) { this.detailList = detailList; }
    public List<Long> getInvoiceIdList() { return invoiceIdList; }
    public void setInvoiceIdList(List<Long> invoiceIdList) { this.invoiceIdList = invoiceIdList; }

    /**
     * Item type of detailList, each carrying one detailDicName string.
     */
    public static class DetailListBean implements Serializable {
        private String detailDicName;

        public String getDetailDicName() { return detailDicName; }
        public void setDetailDicName(String detailDicName) { this.detailDicName = detailDicName; }
    }
}
