/*
 * Serializable holder for one activity: its name plus two separate lists, goodsList and
 * excGoodsList, that share the GoodsListBean item type. Both lists are declared as ArrayList
 * rather than List, so any caller of the setters must pass that concrete class. The getters hand
 * back the stored list itself, so changes made through a returned list show up in this bean.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HuanGouBean implements Serializable {
    private String activityName;
    private ArrayList<GoodsListBean> goodsList;
    private ArrayList<GoodsListBean> excGoodsList;

    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }
    public ArrayList<GoodsListBean> getGoodsList() { return goodsList; }
    public void setGoodsList(ArrayList<GoodsListBean> goodsList) { this.goodsList = goodsList; }
    public ArrayList<GoodsListBean> getExcGoodsList() { return excGoodsList; }
    public void setExcGoodsList(ArrayList<GoodsListBean> excGoodsList) { this.excGoodsList = excGoodsList; }

    /**
     * Item type shared by both lists; it carries ids, name, picture URL, two double prices
     * (salePrice and exchagePrice) and an int classific, and the numbers read 0 when never set.
     */
    public static class GoodsListBean implements Serializable {
        private long shopId;
        private long goodsId;
        private String goodsName;
        private String picUrl;
        private double salePrice;
        private double exchagePrice;
        private int classific;

        public long getShopId() { return shopId; }
        public void setShopId(long shopId) { this.shopId = shopId; }
        public long getGoodsId() { return goodsId; }
        public void setGoodsId(long goodsId) { this.goodsId = goodsId; }
        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
        public String getPicUrl() { return picUrl; }
        public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
        public double getSalePrice() { return salePrice; }
        public void setSalePrice(double salePrice) { this.salePrice = salePrice; }
        public double getExchagePrice() { return exchagePrice; }
        public void setExchagePrice(double exchagePrice) { this.exchagePrice = exchagePrice; }
        public int getClassific() { return classific; }
        public void setClassific(int classific) { this.classific = classific; }
    }
}
