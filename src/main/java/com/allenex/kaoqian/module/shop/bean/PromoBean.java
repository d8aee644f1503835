/*
 * Carries the data of one promotion row of the cart tree: its ids, name, type, a fulfil flag, gift
 * count, two gift lists, coupons, a choice list and the products under it. Because it extends
 * BaseItemData, a cart-tree row can hold it as its data. VenderBean keeps these objects in its
 * promos list.
 */
package com.allenex.kaoqian.module.shop.bean;

import com.allenex.kaoqian.module.shop.widget.cartview.base.BaseItemData;
import java.util.ArrayList;
import java.util.List;

public class PromoBean extends BaseItemData {
    /**
     * The ids are longs, so they read 0 until they are set.
     */
    private long id;
    private long venderId;
    private String name;
    private int type;
    private String typeName;
    private boolean fulfill;
    private int giftNum;
    /**
     * Both gift lists and the coupon and product lists stay null until set, so callers check for
     * null before iterating.
     */
    private List<GiftBean> gifts;
    private List<GiftBean> allGifts;
    private List<CouponBean> coupons;
    /**
     * Unlike the other lists, this one starts empty. setChoiseList can still replace it with any
     * list, including null.
     */
    private ArrayList<String> choiseList = new ArrayList<>();
    private List<ProductBean> products;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getVenderId() { return venderId; }
    public void setVenderId(long venderId) { this.venderId = venderId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public boolean isFulfill() { return fulfill; }
    public void setFulfill(boolean fulfill) { this.fulfill = fulfill; }
    public int getGiftNum() { return giftNum; }
    public void setGiftNum(int giftNum) { this.giftNum = giftNum; }
    public List<GiftBean> getGifts() { return gifts; }
    public void setGifts(List<GiftBean> gifts) { this.gifts = gifts; }
    public List<GiftBean> getAllGifts() { return allGifts; }
    public void setAllGifts(List<GiftBean> allGifts) { this.allGifts = allGifts; }
    public List<CouponBean> getCoupons() { return coupons; }
    public void setCoupons(List<CouponBean> coupons) { this.coupons = coupons; }
    public ArrayList<String> getChoiseList() { return choiseList; }
    public void setChoiseList(ArrayList<String> choiseList) { this.choiseList = choiseList; }
    public List<ProductBean> getProducts() { return products; }
    public void setProducts(List<ProductBean> products) { this.products = products; }
}
