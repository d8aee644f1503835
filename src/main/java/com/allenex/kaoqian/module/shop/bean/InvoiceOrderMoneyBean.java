/*
 * Serializable bundle of a list of InvoiceTitleBean entries, a list of MoneyItemBean entries and
 * one AddressBean, each held by reference and returned as stored.
 */
package com.allenex.kaoqian.module.shop.bean;

import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import java.io.Serializable;
import java.util.List;

public class InvoiceOrderMoneyBean implements Serializable {
    private List<InvoiceTitleBean> titleList;
    private List<MoneyItemBean> moneyList;
    private AddressBean addressInfo;

    public List<InvoiceTitleBean> getTitleList() { return titleList; }
    public void setTitleList(List<InvoiceTitleBean> titleList) { this.titleList = titleList; }
    public List<MoneyItemBean> getMoneyList() { return moneyList; }
    public void setMoneyList(List<MoneyItemBean> moneyList) { this.moneyList = moneyList; }
    public AddressBean getAddressInfo() { return addressInfo; }
    public void setAddressInfo(AddressBean addressInfo) { this.addressInfo = addressInfo; }

    /**
     * Item type of moneyList; InvoiceRequestBean reuses it for its invoiceList, so a change to its
     * fields affects both beans.
     */
    public static class MoneyItemBean implements Serializable {
        private String detailDicName;

        public String getDetailDicName() { return detailDicName; }
        public void setDetailDicName(String detailDicName) { this.detailDicName = detailDicName; }
    }
}
