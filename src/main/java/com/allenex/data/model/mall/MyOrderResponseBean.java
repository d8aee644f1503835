/*
 * A list of orders with a separate count. Each ListBean row pairs an OrderVOBean header with its
 * OrderDetailItemBean lines, and also carries its own goods name, quantity, sale price and image.
 * All the types are Serializable holders whose accessors only assign and return.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class MyOrderResponseBean implements Serializable {
    /**
     * Not tied to list.size(); it is whatever value was last set, or 0.
     */
    private int count;
    private List<ListBean> list;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean implements Serializable {
        private String goodsName;
        private int goodsNum;
        /**
         * The sale price is a String here, while GoodsListBean keeps salePrice as a double, so any
         * arithmetic on it needs parsing first.
         */
        private String goodsSalePrice;
        private String mainImgUrl;
        private List<OrderDetailItemBean> orderDetailVOList;
        private OrderVOBean orderVO;

        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

        public int getGoodsNum() { return goodsNum; }
        public void setGoodsNum(int goodsNum) { this.goodsNum = goodsNum; }

        public String getGoodsSalePrice() { return goodsSalePrice; }
        public void setGoodsSalePrice(String goodsSalePrice) { this.goodsSalePrice = goodsSalePrice; }

        public String getMainImgUrl() { return mainImgUrl; }
        public void setMainImgUrl(String mainImgUrl) { this.mainImgUrl = mainImgUrl; }

        public List<OrderDetailItemBean> getOrderDetailVOList() { return orderDetailVOList; }
        public void setOrderDetailVOList(List<OrderDetailItemBean> orderDetailVOList) { this.orderDetailVOList = orderDetailVOList; }

        public OrderVOBean getOrderVO() { return orderVO; }
        public void setOrderVO(OrderVOBean orderVO) { this.orderVO = orderVO; }
    }
}
