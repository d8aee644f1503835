package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class InvoiceBookAndCourseMoneyBean implements Serializable {
    private String addressInfo;
    private String invoiceOfOpenStatus;
    private List<MoneyListBean> moneyList;
    private List<String> titleList;

    public String getAddressInfo() { return addressInfo; }
    public void setAddressInfo(String addressInfo) { this.addressInfo = addressInfo; }

    public String getInvoiceOfOpenStatus() { return invoiceOfOpenStatus; }
    public void setInvoiceOfOpenStatus(String invoiceOfOpenStatus) { this.invoiceOfOpenStatus = invoiceOfOpenStatus; }

    public List<MoneyListBean> getMoneyList() { return moneyList; }
    public void setMoneyList(List<MoneyListBean> moneyList) { this.moneyList = moneyList; }

    public List<String> getTitleList() { return titleList; }
    public void setTitleList(List<String> titleList) { this.titleList = titleList; }

    public static class MoneyListBean implements Serializable {
        private String detailDicName;

        public String getDetailDicName() { return detailDicName; }
        public void setDetailDicName(String detailDicName) { this.detailDicName = detailDicName; }
    }
}
