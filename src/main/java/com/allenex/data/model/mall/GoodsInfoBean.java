/*
 * Holds one goods item's ids and sale price. Through the nested GoodsDetail it also groups the
 * base record and the picture, payment, attribute, agreement and description lists. Probation and
 * Description each wrap a single String. Every type here implements Serializable, so Java
 * serialization writes the nested graph together with the outer object. The accessors only assign
 * and return fields.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoBean implements Serializable {
    /**
     * Null until set, so callers walking goodsDetail.goodsBase must check both steps for null.
     */
    private GoodsDetail goodsDetail;
    private String goodsId;
    private String shopId;

    public GoodsDetail getGoodsDetail() { return goodsDetail; }
    public void setGoodsDetail(GoodsDetail goodsDetail) { this.goodsDetail = goodsDetail; }

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }

    /**
     * The sale price sits at this level, while the list price is GoodsBaseBean.originalPrice two
     * levels down. Showing both prices therefore needs goodsDetail and its goodsBase to be
     * non-null.
     */
    private double salePrice;

    public double getSalePrice() { return salePrice; }
    public void setSalePrice(double salePrice) { this.salePrice = salePrice; }

    /**
     * Each list setter stores the caller's List reference itself, not a copy, so later changes to
     * that list show through the getter. Every list is null until it is set.
     */
    public static class GoodsDetail implements Serializable {
        private GoodsBaseBean goodsBase;

        public GoodsBaseBean getGoodsBase() { return goodsBase; }
        public void setGoodsBase(GoodsBaseBean goodsBase) { this.goodsBase = goodsBase; }

        private List<GoodsPicBean> goodsPicList;

        public List<GoodsPicBean> getGoodsPicList() { return goodsPicList; }
        public void setGoodsPicList(List<GoodsPicBean> goodsPicList) { this.goodsPicList = goodsPicList; }

        private List<GoodsPayMentBean> goodsPaymentList;

        public List<GoodsPayMentBean> getGoodsPaymentList() { return goodsPaymentList; }
        public void setGoodsPaymentList(List<GoodsPayMentBean> goodsPaymentList) { this.goodsPaymentList = goodsPaymentList; }

        private List<PropertyBean> goodsAttributeValueList;

        public List<PropertyBean> getGoodsAttributeValueList() { return goodsAttributeValueList; }
        public void setGoodsAttributeValueList(List<PropertyBean> goodsAttributeValueList) { this.goodsAttributeValueList = goodsAttributeValueList; }

        private List<Probation> goodsProbationList;

        public List<Probation> getGoodsProbationList() { return goodsProbationList; }
        public void setGoodsProbationList(List<Probation> goodsProbationList) { this.goodsProbationList = goodsProbationList; }

        private List<Description> goodsDescriptionList;

        public List<Description> getGoodsDescriptionList() { return goodsDescriptionList; }
        public void setGoodsDescriptionList(List<Description> goodsDescriptionList) { this.goodsDescriptionList = goodsDescriptionList; }
    }

    /** A goods' agreement text (HTML). */
    public static class Probation implements Serializable {
        /**
         * Kept as one raw String; nothing here parses or cleans its contents.
         */
        private String contents;

        public String getContents() { return contents; }
        public void setContents(String contents) { this.contents = contents; }
    }

    /** A goods' description (HTML holding its pictures). */
    public static class Description implements Serializable {
        private String goodsDescription;

        public String getGoodsDescription() { return goodsDescription; }
        public void setGoodsDescription(String goodsDescription) { this.goodsDescription = goodsDescription; }
    }
}
