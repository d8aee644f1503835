/*
 * Groups products with gifts under one id and venderId. products holds ProductBean lines, gifts
 * and allGifts are two separate GiftBean lists, and choiseList holds Strings.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class PromoBean implements Serializable {
    private List<GiftBean> allGifts;
    /**
     * Separate from allGifts. Nothing here keeps gifts a subset of allGifts, or keeps choiseList
     * in line with either list.
     */
    private List<GiftBean> gifts;
    private String id;
    private List<ProductBean> products;
    private List<String> choiseList;
    private String venderId;

    public List<GiftBean> getAllGifts() { return allGifts; }
    public void setAllGifts(List<GiftBean> allGifts) { this.allGifts = allGifts; }

    public List<GiftBean> getGifts() { return gifts; }
    public void setGifts(List<GiftBean> gifts) { this.gifts = gifts; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public List<ProductBean> getProducts() { return products; }
    public void setProducts(List<ProductBean> products) { this.products = products; }

    public List<String> getChoiseList() { return choiseList; }
    public void setChoiseList(List<String> choiseList) { this.choiseList = choiseList; }

    public String getVenderId() { return venderId; }
    public void setVenderId(String venderId) { this.venderId = venderId; }
}
