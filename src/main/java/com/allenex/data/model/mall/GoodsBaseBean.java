package com.allenex.data.model.mall;

import java.io.Serializable;

public class GoodsBaseBean implements Serializable {
    private String goodsName;
    private String goodsStatus;
    private String originalPrice;

    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public String getGoodsStatus() { return goodsStatus; }
    public void setGoodsStatus(String goodsStatus) { this.goodsStatus = goodsStatus; }

    public String getOriginalPrice() { return originalPrice; }
    public void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }
}
