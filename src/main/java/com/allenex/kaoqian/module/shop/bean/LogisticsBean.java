/*
 * Serializable shipment record holding a logistics string and a logisticsNo. It also holds a list
 * of goods entries that each carry only mainPicUrlOfPc, and a list of tracking messages that each
 * hold desc and date strings. Both lists are stored and returned by reference and stay null until
 * set.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticsBean implements Serializable {
    private String logistics;
    private String logisticsNo;
    private List<GoodsVoListBean> goodsVoList;
    private List<LogisticsMessagesBean> logisticsMessages;

    public String getLogistics() { return logistics; }
    public void setLogistics(String logistics) { this.logistics = logistics; }
    public String getLogisticsNo() { return logisticsNo; }
    public void setLogisticsNo(String logisticsNo) { this.logisticsNo = logisticsNo; }
    public List<GoodsVoListBean> getGoodsVoList() { return goodsVoList; }
    public void setGoodsVoList(List<GoodsVoListBean> goodsVoList) { this.goodsVoList = goodsVoList; }
    public List<LogisticsMessagesBean> getLogisticsMessages() { return logisticsMessages; }
    public void setLogisticsMessages(List<LogisticsMessagesBean> logisticsMessages) { this.logisticsMessages = logisticsMessages; }

    public static class GoodsVoListBean implements Serializable {
        private String mainPicUrlOfPc;

        public String getMainPicUrlOfPc() { return mainPicUrlOfPc; }
        public void setMainPicUrlOfPc(String mainPicUrlOfPc) { this.mainPicUrlOfPc = mainPicUrlOfPc; }
    }

    /**
     * date is kept as raw text, not a parsed time, so sorting or comparing messages by it needs
     * parsing first; list order is whatever the setter received.
     */
    public static class LogisticsMessagesBean implements Serializable {
        private String desc;
        private String date;

        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public String getDate() { return date; }
        public void setDate(String date) { this.date = date; }
    }
}
