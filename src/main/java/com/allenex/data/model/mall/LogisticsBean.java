/*
 * Describes one shipment: the logistics and logisticsNo strings, a list of tracking messages, and
 * the order lines it carries as OrderDetailItemBean. OrderDetailResponseBean holds a list of
 * these, so one order detail can carry several shipments.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class LogisticsBean implements Serializable {
    private String logistics;
    private List<LogisticsMessagesBean> logisticsMessages;
    private String logisticsNo;
    private List<OrderDetailItemBean> orderDetailVOList;

    public String getLogistics() { return logistics; }
    public void setLogistics(String logistics) { this.logistics = logistics; }

    public List<LogisticsMessagesBean> getLogisticsMessages() { return logisticsMessages; }
    public void setLogisticsMessages(List<LogisticsMessagesBean> logisticsMessages) { this.logisticsMessages = logisticsMessages; }

    public String getLogisticsNo() { return logisticsNo; }
    public void setLogisticsNo(String logisticsNo) { this.logisticsNo = logisticsNo; }

    public List<OrderDetailItemBean> getOrderDetailVOList() { return orderDetailVOList; }
    public void setOrderDetailVOList(List<OrderDetailItemBean> orderDetailVOList) { this.orderDetailVOList = orderDetailVOList; }

    /**
     * Each message keeps date and desc as raw Strings. Nothing here parses the date or sorts the
     * messages, so they stay in the order in which the list was built.
     */
    public static class LogisticsMessagesBean implements Serializable {
        private String date;
        private String desc;

        public String getDate() { return date; }
        public void setDate(String date) { this.date = date; }

        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
    }
}
