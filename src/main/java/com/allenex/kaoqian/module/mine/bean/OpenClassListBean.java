/*
 * Holds a three-level tree: an order with its id, number and exam name, the classes in that order,
 * and the subjects within each class. Every level implements Serializable, so the whole tree can
 * be passed in an Intent or Bundle as one object. The nested lists are stored exactly as set and
 * stay null until then.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;
import java.util.List;

public class OpenClassListBean implements Serializable {
    private String orderId;
    private String orderNo;
    private String examName;
    /**
     * One entry per class of the order. This is null until set, so check it before iterating.
     */
    private List<ClazzListBean> clazzList;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getExamName() { return examName; }
    public void setExamName(String examName) { this.examName = examName; }
    public List<ClazzListBean> getClazzList() { return clazzList; }
    public void setClazzList(List<ClazzListBean> clazzList) { this.clazzList = clazzList; }

    /**
     * A class within the order, identified by orderDetailId, holding its own subject list.
     */
    public static class ClazzListBean implements Serializable {
        private String orderDetailId;
        private String clazzName;
        private List<SubjectListBean> subjectList;

        public String getOrderDetailId() { return orderDetailId; }
        public void setOrderDetailId(String orderDetailId) { this.orderDetailId = orderDetailId; }
        public String getClazzName() { return clazzName; }
        public void setClazzName(String clazzName) { this.clazzName = clazzName; }
        public List<SubjectListBean> getSubjectList() { return subjectList; }
        public void setSubjectList(List<SubjectListBean> subjectList) { this.subjectList = subjectList; }

        /**
         * A single subject item. logisticsStatus is kept as the raw string, and nothing here
         * parses or checks it.
         */
        public static class SubjectListBean implements Serializable {
            private String id;
            private String goodsName;
            private String aliasName;
            private String logisticsStatus;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getGoodsName() { return goodsName; }
            public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
            public String getAliasName() { return aliasName; }
            public void setAliasName(String aliasName) { this.aliasName = aliasName; }
            public String getLogisticsStatus() { return logisticsStatus; }
            public void setLogisticsStatus(String logisticsStatus) { this.logisticsStatus = logisticsStatus; }
        }
    }
}
