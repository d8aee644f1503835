/*
 * A result of goods rows: a count next to a list of GoodsListBean entries. Each entry holds ids,
 * name, picture URL, classific, actionView and both a list price and a sale price. The accessors
 * only assign and return, and the nested row class is Serializable so the list can be serialized
 * with its holder.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class GoodsListItemBean implements Serializable {
    /**
     * Stored apart from goodsList, and nothing here keeps it equal to goodsList.size(). A count of
     * 20 with only 10 rows is therefore possible.
     */
    private int count;
    private List<GoodsListBean> goodsList;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public List<GoodsListBean> getGoodsList() { return goodsList; }
    public void setGoodsList(List<GoodsListBean> goodsList) { this.goodsList = goodsList; }

    public static class GoodsListBean implements Serializable {
        private String actionView;
        /**
         * A String here, while GiftBean and ProductBean hold classific as an int.
         */
        private String classific;
        private String goodsId;
        private String goodsName;
        private String mainPicUrlOfPc;
        /**
         * Both prices are doubles and default to 0.0 when they are never set.
         */
        private double originalPrice;
        private double salePrice;
        private String shopId;

        public String getActionView() { return actionView; }
        public void setActionView(String actionView) { this.actionView = actionView; }

        public String getClassific() { return classific; }
        public void setClassific(String classific) { this.classific = classific; }

        public String getGoodsId() { return goodsId; }
        public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

        public String getMainPicUrlOfPc() { return mainPicUrlOfPc; }
        public void setMainPicUrlOfPc(String mainPicUrlOfPc) { this.mainPicUrlOfPc = mainPicUrlOfPc; }

        public double getOriginalPrice() { return originalPrice; }
        public void setOriginalPrice(double originalPrice) { this.originalPrice = originalPrice; }

        public double getSalePrice() { return salePrice; }
        public void setSalePrice(double salePrice) { this.salePrice = salePrice; }

        public String getShopId() { return shopId; }
        public void setShopId(String shopId) { this.shopId = shopId; }
    }
}
