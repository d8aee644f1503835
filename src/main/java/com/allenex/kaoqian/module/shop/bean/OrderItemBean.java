/*
 * Serializable order list entry: one OrderVOBean summary, its OrderDetailItemBean lines in
 * orderDetailVOList, and an int isAllClassFlag. This is the same data OrderDetailBean nests inside
 * SuperVOBean, but kept flat here. The list is stored and returned by reference.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class OrderItemBean implements Serializable {
    private OrderVOBean orderVO;
    private List<OrderDetailItemBean> orderDetailVOList;
    private int isAllClassFlag;

    public OrderVOBean getOrderVO() { return orderVO; }
    public void setOrderVO(OrderVOBean orderVO) { this.orderVO = orderVO; }
    public List<OrderDetailItemBean> getOrderDetailVOList() { return orderDetailVOList; }
    public void setOrderDetailVOList(List<OrderDetailItemBean> orderDetailVOList) { this.orderDetailVOList = orderDetailVOList; }
    public int getIsAllClassFlag() { return isAllClassFlag; }
    public void setIsAllClassFlag(int isAllClassFlag) { this.isAllClassFlag = isAllClassFlag; }
}
