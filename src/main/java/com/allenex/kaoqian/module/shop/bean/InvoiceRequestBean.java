/*
 * Serializable request record for an invoice against one order. It holds the order id and payment
 * price, int type, header, titleId and status codes, title and registnumber text, recipient
 * contact and address fields, a remark, and a list of InvoiceOrderMoneyBean.MoneyItemBean entries.
 * Many fields mirror InvoiceBean, but the phone field here is spelled mobile and a postCode is
 * added. All setters store values as given, with no checks.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class InvoiceRequestBean implements Serializable {
    private long orderid;
    private double paymentPrice;
    private int type;
    private int header;
    private String title;
    /**
     * titleId is an int, matching InvoiceTitleBean.id, so a value such as -1 from the PERSIONAL
     * preset fits unchanged.
     */
    private int titleId;
    private String registnumber;
    private int status;
    private String mobile;
    private String receiveName;
    private String postCode;
    private String sendAddress;
    private String remark;
    /**
     * Reuses the nested money item type from InvoiceOrderMoneyBean, so items taken from that
     * bean's moneyList can be passed straight in.
     */
    private List<InvoiceOrderMoneyBean.MoneyItemBean> invoiceList;

    public long getOrderid() { return orderid; }
    public void setOrderid(long orderid) { this.orderid = orderid; }
    public double getPaymentPrice() { return paymentPrice; }
    public void setPaymentPrice(double paymentPrice) { this.paymentPrice = paymentPrice; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getHeader() { return header; }
    public void setHeader(int header) { this.header = header; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getTitleId() { return titleId; }
    public void setTitleId(int titleId) { this.titleId = titleId; }
    public String getRegistnumber() { return registnumber; }
    public void setRegistnumber(String registnumber) { this.registnumber = registnumber; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getReceiveName() { return receiveName; }
    public void setReceiveName(String receiveName) { this.receiveName = receiveName; }
    public String getPostCode() { return postCode; }
    public void setPostCode(String postCode) { this.postCode = postCode; }
    public String getSendAddress() { return sendAddress; }
    public void setSendAddress(String sendAddress) { this.sendAddress = sendAddress; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public List<InvoiceOrderMoneyBean.MoneyItemBean> getInvoiceList() { return invoiceList; }
    public void setInvoiceList(List<InvoiceOrderMoneyBean.MoneyItemBean> invoiceList) { this.invoiceList = invoiceList; }
}
