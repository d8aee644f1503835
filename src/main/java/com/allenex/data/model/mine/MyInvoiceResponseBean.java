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
        private String invoice;
        private List<String> orderDetailVOList;
        private String orderVO;

        public String getInvoice() { return invoice; }
        public void setInvoice(String invoice) { this.invoice = invoice; }

        public List<String> getOrderDetailVOList() { return orderDetailVOList; }
        public void setOrderDetailVOList(List<String> orderDetailVOList) { this.orderDetailVOList = orderDetailVOList; }

        public String getOrderVO() { return orderVO; }
        public void setOrderVO(String orderVO) { this.orderVO = orderVO; }
    }
}
