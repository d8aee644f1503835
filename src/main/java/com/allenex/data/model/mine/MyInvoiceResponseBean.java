/*
 * Holds an int count and a list of ListBean entries. Each entry groups one InvoiceBean with its
 * order's OrderVOBean and a list of OrderDetailItemBean from the mall package.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class MyInvoiceResponseBean implements Serializable {
    private int count;
    private List<ListBean> list;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean implements Serializable {
        private InvoiceBean invoice;
        /**
         * The order data comes from com.allenex.data.model.mall while the invoice comes from this
         * package, so one entry spans both packages and each part may be null when never set.
         */
        private List<com.allenex.data.model.mall.OrderDetailItemBean> orderDetailVOList;
        private com.allenex.data.model.mall.OrderVOBean orderVO;

        public InvoiceBean getInvoice() { return invoice; }
        public void setInvoice(InvoiceBean invoice) { this.invoice = invoice; }

        public List<com.allenex.data.model.mall.OrderDetailItemBean> getOrderDetailVOList() { return orderDetailVOList; }
        public void setOrderDetailVOList(List<com.allenex.data.model.mall.OrderDetailItemBean> orderDetailVOList) { this.orderDetailVOList = orderDetailVOList; }

        public com.allenex.data.model.mall.OrderVOBean getOrderVO() { return orderVO; }
        public void setOrderVO(com.allenex.data.model.mall.OrderVOBean orderVO) { this.orderVO = orderVO; }
    }
}
