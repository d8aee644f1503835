/*
 * Serializable list of course entries linked to orders, exposed through NoPageInterface. The
 * interface getter and getServeLessonList both return the same field, so whatever
 * setServeLessonList stores is what getList hands out; there is no separate list field. Each
 * ItemBean bundles order, goods, shop, category, image, pay time and lesson status strings.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import java.io.Serializable;
import java.util.List;

public class GuaranteeCourseListBean implements NoPageInterface<GuaranteeCourseListBean.ItemBean>, Serializable {
    private List<ItemBean> serveLessonList;

    /**
     * Maps the interface list onto serveLessonList; it returns null until setServeLessonList is
     * called.
     */
    @Override
    public List<ItemBean> getList() { return serveLessonList; }

    public List<ItemBean> getServeLessonList() { return serveLessonList; }
    public void setServeLessonList(List<ItemBean> serveLessonList) { this.serveLessonList = serveLessonList; }

    public static class ItemBean implements Serializable {
        /**
         * Every id, including the order, goods, shop and category ids, is a String, so callers
         * must convert any numeric id themselves.
         */
        private String id;
        private String orderId;
        private String orderNo;
        private String goodsId;
        private String goodsName;
        private String goodsCode;
        private String shopId;
        private String categoryId;
        private String mainImgUrl;
        /**
         * The pay time is a String, not a parsed date.
         */
        private String payTime;
        /**
         * The lesson status is also a String, so checks against it must compare with equals, not
         * ==.
         */
        private String openLessonStatus;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getOrderId() { return orderId; }
        public void setOrderId(String orderId) { this.orderId = orderId; }
        public String getOrderNo() { return orderNo; }
        public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
        public String getGoodsId() { return goodsId; }
        public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
        public String getGoodsCode() { return goodsCode; }
        public void setGoodsCode(String goodsCode) { this.goodsCode = goodsCode; }
        public String getShopId() { return shopId; }
        public void setShopId(String shopId) { this.shopId = shopId; }
        public String getCategoryId() { return categoryId; }
        public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
        public String getMainImgUrl() { return mainImgUrl; }
        public void setMainImgUrl(String mainImgUrl) { this.mainImgUrl = mainImgUrl; }
        public String getPayTime() { return payTime; }
        public void setPayTime(String payTime) { this.payTime = payTime; }
        public String getOpenLessonStatus() { return openLessonStatus; }
        public void setOpenLessonStatus(String openLessonStatus) { this.openLessonStatus = openLessonStatus; }
    }
}
