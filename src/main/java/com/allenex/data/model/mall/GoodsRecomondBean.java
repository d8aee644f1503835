package com.allenex.data.model.mall;

import java.io.Serializable;

public class GoodsRecomondBean implements Serializable {
    private String goodsId;
    private String shopId;

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }
}
