/*
 * Assembles a single order's detail: the consignee, a list of shipments, a list of payment lines,
 * the OrderVOBean header, and a SuperVOBean whose detailList holds the order lines. Order lines
 * can therefore appear both under superVO and inside each LogisticsBean. These are separate lists,
 * and nothing here links them.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class OrderDetailResponseBean implements Serializable {
    private OrderConsigneeVOBean orderConsigneeVO;
    /**
     * Holds the List reference given to the setter itself, not a copy.
     */
    private List<LogisticsBean> orderLogistics;
    private List<OrderPaymentVOListBean> orderPaymentVOList;
    private OrderVOBean orderVO;
    private SuperVOBean superVO;

    public OrderConsigneeVOBean getOrderConsigneeVO() { return orderConsigneeVO; }
    public void setOrderConsigneeVO(OrderConsigneeVOBean orderConsigneeVO) { this.orderConsigneeVO = orderConsigneeVO; }

    public List<LogisticsBean> getOrderLogistics() { return orderLogistics; }
    public void setOrderLogistics(List<LogisticsBean> orderLogistics) { this.orderLogistics = orderLogistics; }

    public List<OrderPaymentVOListBean> getOrderPaymentVOList() { return orderPaymentVOList; }
    public void setOrderPaymentVOList(List<OrderPaymentVOListBean> orderPaymentVOList) { this.orderPaymentVOList = orderPaymentVOList; }

    public OrderVOBean getOrderVO() { return orderVO; }
    public void setOrderVO(OrderVOBean orderVO) { this.orderVO = orderVO; }

    public SuperVOBean getSuperVO() { return superVO; }
    public void setSuperVO(SuperVOBean superVO) { this.superVO = superVO; }

    /**
     * Each payment line keeps its amount as payMoneyString, a String, next to payName.
     */
    public static class OrderPaymentVOListBean implements Serializable {
        private String payMoneyString;
        private String payName;

        public String getPayMoneyString() { return payMoneyString; }
        public void setPayMoneyString(String payMoneyString) { this.payMoneyString = payMoneyString; }

        public String getPayName() { return payName; }
        public void setPayName(String payName) { this.payName = payName; }
    }

    /**
     * Adds only a wrapper level around detailList, so a reader must check superVO for null before
     * reaching the lines.
     */
    public static class SuperVOBean implements Serializable {
        private List<OrderDetailItemBean> detailList;

        public List<OrderDetailItemBean> getDetailList() { return detailList; }
        public void setDetailList(List<OrderDetailItemBean> detailList) { this.detailList = detailList; }
    }
}
