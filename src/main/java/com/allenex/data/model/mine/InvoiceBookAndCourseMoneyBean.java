/*
 * Gathers what an invoice form needs in one object: an AddressBean, an int open status, a list of
 * MoneyListBean entries and a list of InvoiceTitleBean titles.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class InvoiceBookAndCourseMoneyBean implements Serializable {
    private AddressBean addressInfo;
    private int invoiceOfOpenStatus;
    private List<MoneyListBean> moneyList;
    private List<InvoiceTitleBean> titleList;

    public AddressBean getAddressInfo() { return addressInfo; }
    public void setAddressInfo(AddressBean addressInfo) { this.addressInfo = addressInfo; }

    public int getInvoiceOfOpenStatus() { return invoiceOfOpenStatus; }
    public void setInvoiceOfOpenStatus(int invoiceOfOpenStatus) { this.invoiceOfOpenStatus = invoiceOfOpenStatus; }

    public List<MoneyListBean> getMoneyList() { return moneyList; }
    public void setMoneyList(List<MoneyListBean> moneyList) { this.moneyList = moneyList; }

    public List<InvoiceTitleBean> getTitleList() { return titleList; }
    public void setTitleList(List<InvoiceTitleBean> titleList) { this.titleList = titleList; }

    /**
     * MoneyListBean is also the element type of invoiceList in InvoiceRequestBean, so entries read
     * here can go into a request list without conversion.
     */
    public static class MoneyListBean implements Serializable {
        private String detailDicName;

        public String getDetailDicName() { return detailDicName; }
        public void setDetailDicName(String detailDicName) { this.detailDicName = detailDicName; }
    }
}
