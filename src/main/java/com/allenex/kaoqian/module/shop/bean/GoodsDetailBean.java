/*
 * Models a goods detail as a tree: the root holds goodsInfo and a list of ActivityBean;
 * GoodsInfoBean adds shop and goods ids, a sale price and goodsDetail; GoodsDetailInfoBean holds
 * the GoodsBaseBean plus lists of attribute values, descriptions, payments, pictures and probation
 * entries. Each level is a plain field that stays null until set, so code reaching the base data
 * through getGoodsInfo().getGoodsDetail().getGoodsBase() has to check each step.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailBean implements Serializable {
    private GoodsInfoBean goodsInfo;
    private List<ActivityBean> activityList;

    public GoodsInfoBean getGoodsInfo() { return goodsInfo; }
    public void setGoodsInfo(GoodsInfoBean goodsInfo) { this.goodsInfo = goodsInfo; }
    public List<ActivityBean> getActivityList() { return activityList; }
    public void setActivityList(List<ActivityBean> activityList) { this.activityList = activityList; }

    /**
     * Holds salePrice, while the original price lives two levels down in GoodsBaseBean, so showing
     * both means reading different levels of this tree.
     */
    public static class GoodsInfoBean implements Serializable {
        /**
         * shopId and goodsId are primitive longs, reading 0 when unset.
         */
        private long shopId;
        private long goodsId;
        private double salePrice;
        private GoodsDetailInfoBean goodsDetail;

        public long getShopId() { return shopId; }
        public void setShopId(long shopId) { this.shopId = shopId; }
        public long getGoodsId() { return goodsId; }
        public void setGoodsId(long goodsId) { this.goodsId = goodsId; }
        public double getSalePrice() { return salePrice; }
        public void setSalePrice(double salePrice) { this.salePrice = salePrice; }
        public GoodsDetailInfoBean getGoodsDetail() { return goodsDetail; }
        public void setGoodsDetail(GoodsDetailInfoBean goodsDetail) { this.goodsDetail = goodsDetail; }
    }

    public static class GoodsDetailInfoBean implements Serializable {
        private GoodsBaseBean goodsBase;
        /**
         * goodsAttributeValueList is typed to PropertyBean; every list here is stored as the very
         * reference passed to its setter.
         */
        private List<PropertyBean> goodsAttributeValueList;
        private List<GoodsDescriptionBean> goodsDescriptionList;
        private List<GoodsPaymentBean> goodsPaymentList;
        private List<GoodsPicBean> goodsPicList;
        private List<GoodsProbationBean> goodsProbationList;

        public GoodsBaseBean getGoodsBase() { return goodsBase; }
        public void setGoodsBase(GoodsBaseBean goodsBase) { this.goodsBase = goodsBase; }
        public List<PropertyBean> getGoodsAttributeValueList() { return goodsAttributeValueList; }
        public void setGoodsAttributeValueList(List<PropertyBean> goodsAttributeValueList) { this.goodsAttributeValueList = goodsAttributeValueList; }
        public List<GoodsDescriptionBean> getGoodsDescriptionList() { return goodsDescriptionList; }
        public void setGoodsDescriptionList(List<GoodsDescriptionBean> goodsDescriptionList) { this.goodsDescriptionList = goodsDescriptionList; }
        public List<GoodsPaymentBean> getGoodsPaymentList() { return goodsPaymentList; }
        public void setGoodsPaymentList(List<GoodsPaymentBean> goodsPaymentList) { this.goodsPaymentList = goodsPaymentList; }
        public List<GoodsPicBean> getGoodsPicList() { return goodsPicList; }
        public void setGoodsPicList(List<GoodsPicBean> goodsPicList) { this.goodsPicList = goodsPicList; }
        public List<GoodsProbationBean> getGoodsProbationList() { return goodsProbationList; }
        public void setGoodsProbationList(List<GoodsProbationBean> goodsProbationList) { this.goodsProbationList = goodsProbationList; }
    }

    /**
     * Each element of goodsDescriptionList wraps one description String.
     */
    public static class GoodsDescriptionBean implements Serializable {
        private String goodsDescription;

        public String getGoodsDescription() { return goodsDescription; }
        public void setGoodsDescription(String goodsDescription) { this.goodsDescription = goodsDescription; }
    }
}
