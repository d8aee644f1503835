package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class PromoBean implements Serializable {
    private String allGifts;
    private String gifts;
    private String id;
    private String products;
    private List<String> choiseList;
    private String venderId;

    public String getAllGifts() { return allGifts; }
    public void setAllGifts(String allGifts) { this.allGifts = allGifts; }

    public String getGifts() { return gifts; }
    public void setGifts(String gifts) { this.gifts = gifts; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getProducts() { return products; }
    public void setProducts(String products) { this.products = products; }

    public List<String> getChoiseList() { return choiseList; }
    public void setChoiseList(List<String> choiseList) { this.choiseList = choiseList; }

    public String getVenderId() { return venderId; }
    public void setVenderId(String venderId) { this.venderId = venderId; }
}
