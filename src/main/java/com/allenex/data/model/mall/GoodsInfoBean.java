package com.allenex.data.model.mall;

import java.io.Serializable;

public class GoodsInfoBean implements Serializable {
    private String goodsDetail;
    private String goodsId;
    private String shopId;

    public String getGoodsDetail() { return goodsDetail; }
    public void setGoodsDetail(String goodsDetail) { this.goodsDetail = goodsDetail; }

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }
}
