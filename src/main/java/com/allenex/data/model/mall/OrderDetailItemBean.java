/*
 * One order line: goods and shop ids, name, quantity, image, goodsType, and the sale price in two
 * String forms plus goodsPriceString. It is the element type of the line lists in LogisticsBean,
 * MyOrderResponseBean.ListBean and OrderDetailResponseBean.SuperVOBean. The accessors only assign
 * and return.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class OrderDetailItemBean implements Serializable {
    private String goodsId;
    private String goodsName;
    /**
     * Quantity as an int, which reads 0 when never set.
     */
    private int goodsNum;
    private String goodsSalePrice;
    /**
     * Kept apart from goodsSalePrice. Setting one leaves the other unchanged, so both must be set
     * whenever the price changes.
     */
    private String goodsSalePriceString;
    private String mainImgUrl;
    /**
     * Unlike the typed fields in ListBean and LogisticsBean, orderDetailVOList here holds plain
     * Strings and orderVO is a String rather than an OrderVOBean.
     */
    private List<String> orderDetailVOList;
    private String orderVO;
    private String shopId;
    /**
     * An int code, 0 by default.
     */
    private int goodsType;

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public int getGoodsNum() { return goodsNum; }
    public void setGoodsNum(int goodsNum) { this.goodsNum = goodsNum; }

    public String getGoodsSalePrice() { return goodsSalePrice; }
    public void setGoodsSalePrice(String goodsSalePrice) { this.goodsSalePrice = goodsSalePrice; }

    public String getGoodsSalePriceString() { return goodsSalePriceString; }
    public void setGoodsSalePriceString(String goodsSalePriceString) { this.goodsSalePriceString = goodsSalePriceString; }

    public String getMainImgUrl() { return mainImgUrl; }
    public void setMainImgUrl(String mainImgUrl) { this.mainImgUrl = mainImgUrl; }

    public List<String> getOrderDetailVOList() { return orderDetailVOList; }
    public void setOrderDetailVOList(List<String> orderDetailVOList) { this.orderDetailVOList = orderDetailVOList; }

    public String getOrderVO() { return orderVO; }
    public void setOrderVO(String orderVO) { this.orderVO = orderVO; }

    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }

    public int getGoodsType() { return goodsType; }
    public void setGoodsType(int goodsType) { this.goodsType = goodsType; }
    private String goodsPriceString;

    public String getGoodsPriceString() { return goodsPriceString; }
    public void setGoodsPriceString(String goodsPriceString) { this.goodsPriceString = goodsPriceString; }
}
