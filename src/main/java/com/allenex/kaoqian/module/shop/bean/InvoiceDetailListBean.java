/*
 * Holds two parallel lists for invoice details: the invoice beans and their detail line beans.
 * Plain getters and setters; either list stays null until it is set.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.util.List;

public class InvoiceDetailListBean {
    private List<InvoiceBean> invoiceList;
    private List<InvoiceBean.DetailListBean> detailList;

    public List<InvoiceBean> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<InvoiceBean> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public List<InvoiceBean.DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<InvoiceBean.DetailListBean> detailList) {
        this.detailList = detailList;
    }
}
