/*
 * Describes one course hit with a title, goods and shop ids, an image URL and a price, all kept as
 * Strings with plain getters and setters.
 */
package com.allenex.kaoqian.module.search.bean;

import java.io.Serializable;

/**
 * A course found by the search.
 */
public class SearchResultCourseBean implements Serializable {
    private String title;
    /**
     * goodsId and shopId are Strings here, whereas SearchResultTabBean stores the same-named ids
     * as long, so moving a value between the two needs a conversion.
     */
    private String goodsId;
    private String shopId;
    private String imageUrl;
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
