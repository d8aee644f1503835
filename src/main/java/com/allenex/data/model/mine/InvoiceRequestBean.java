/*
 * Holds the values sent for an invoice request. These are the header and type codes; receiver
 * name, mobile, address, title, registration number and remark as strings; the order's long id and
 * string number; a long titleId; and a list of MoneyListBean entries taken from
 * InvoiceBookAndCourseMoneyBean.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class InvoiceRequestBean implements Serializable {
    private int header;
    private String moblie;
    private String receiveName;
    /**
     * The accessor pair here is getRegistNumber and setRegistNumber, while InvoiceBean uses
     * getRegistnumber, so copying between them must map the names by hand.
     */
    private String registNumber;
    private String sendAddress;
    private String title;
    private int type;
    private List<InvoiceBookAndCourseMoneyBean.MoneyListBean> invoiceList;
    private long orderid;
    private String orderno;
    private String remark;
    /**
     * titleId is a long like the id in InvoiceTitleBean, so a chosen title's getId() can pass
     * straight to setTitleId; an unset value reads 0.
     */
    private long titleId;

    public int getHeader() { return header; }
    public void setHeader(int header) { this.header = header; }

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

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public List<InvoiceBookAndCourseMoneyBean.MoneyListBean> getInvoiceList() { return invoiceList; }
    public void setInvoiceList(List<InvoiceBookAndCourseMoneyBean.MoneyListBean> invoiceList) { this.invoiceList = invoiceList; }

    public long getOrderid() { return orderid; }
    public void setOrderid(long orderid) { this.orderid = orderid; }

    public String getOrderno() { return orderno; }
    public void setOrderno(String orderno) { this.orderno = orderno; }

    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }

    public long getTitleId() { return titleId; }
    public void setTitleId(long titleId) { this.titleId = titleId; }
}
