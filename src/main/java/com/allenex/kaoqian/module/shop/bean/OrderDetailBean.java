/*
 * Serializable order detail made of three parts: the OrderVOBean summary, the OrderConsigneeVOBean
 * consignee, and a SuperVOBean. The SuperVOBean holds the line items as OrderDetailItemBean
 * entries together with an int isAllClassFlag. Any part may be null until its setter runs.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {
    private OrderVOBean orderVO;
    private OrderConsigneeVOBean orderConsigneeVO;
    private SuperVOBean superVO;

    public OrderVOBean getOrderVO() { return orderVO; }
    public void setOrderVO(OrderVOBean orderVO) { this.orderVO = orderVO; }
    public OrderConsigneeVOBean getOrderConsigneeVO() { return orderConsigneeVO; }
    public void setOrderConsigneeVO(OrderConsigneeVOBean orderConsigneeVO) { this.orderConsigneeVO = orderConsigneeVO; }
    public SuperVOBean getSuperVO() { return superVO; }
    public void setSuperVO(SuperVOBean superVO) { this.superVO = superVO; }

    /**
     * Holds the same flag and item list that OrderItemBean keeps at its own top level, here nested
     * one layer deeper.
     */
    public static class SuperVOBean implements Serializable {
        private int isAllClassFlag;
        private List<OrderDetailItemBean> detailList;

        public int getIsAllClassFlag() { return isAllClassFlag; }
        public void setIsAllClassFlag(int isAllClassFlag) { this.isAllClassFlag = isAllClassFlag; }
        public List<OrderDetailItemBean> getDetailList() { return detailList; }
        public void setDetailList(List<OrderDetailItemBean> detailList) { this.detailList = detailList; }
    }
}
