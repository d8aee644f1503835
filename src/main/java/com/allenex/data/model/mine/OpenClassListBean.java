/*
 * Describes one order in the List that ApiService.requestOpenClassList parses: the order's id and
 * number, then its clazzList entries, each with an orderDetailId and a subjectList of items
 * holding an id and a logisticsStatus. Reaching an item means walking two nested lists, and either
 * list stays null when the answer has no such key.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class OpenClassListBean implements Serializable {
    private List<ClazzListBean> clazzList;
    private String orderId;
    private String orderNo;

    public List<ClazzListBean> getClazzList() { return clazzList; }
    public void setClazzList(List<ClazzListBean> clazzList) { this.clazzList = clazzList; }

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }

    public static class ClazzListBean implements Serializable {
        private String orderDetailId;
        private List<SubjectListBean> subjectList;

        public List<SubjectListBean> getSubjectList() { return subjectList; }
        public void setSubjectList(List<SubjectListBean> subjectList) { this.subjectList = subjectList; }

        public String getOrderDetailId() { return orderDetailId; }
        public void setOrderDetailId(String orderDetailId) { this.orderDetailId = orderDetailId; }

        public static class SubjectListBean implements Serializable {
            private String id;
            /**
             * Stored as the String the answer sent; no mapping to a status type happens here.
             */
            private String logisticsStatus;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }

            public String getLogisticsStatus() { return logisticsStatus; }
            public void setLogisticsStatus(String logisticsStatus) { this.logisticsStatus = logisticsStatus; }
        }
    }
}
