/*
 * Carries the home data of the answer module: a recent-reservation flag with its id, date and time
 * range, and a recent VIP question flag with its ids, title and read status. Values are stored
 * exactly as given, with no checks or conversion.
 */
package com.allenex.kaoqian.vip.bean;

/**
 * <p>Title: AnswerHomeBean</p>
 * <p>Description: 答疑模块首页</p>
 */
public class AnswerHomeBean {

    /**
     * The flags are ints, so they keep any number the data holds rather than a true or false
     * value.
     */
    private int hasRencentReserveQa;
    /**
     * The ids, date and times stay as strings; nothing here parses or validates them.
     */
    private String reserveQaId;
    private String reserveQaDate;
    private String reserveQaStartTime;
    private String reserveQaEndTime;
    private int hasRencentVipQa;
    private String vipQaId;
    private String vipQaInfoId;
    private String vipQaTitle;
    /**
     * Only this class has a read status; its other fields match HomeNoticeBean field for field.
     */
    private int vipQaReadStatus;

    public int getVipQaReadStatus() {
        return vipQaReadStatus;
    }

    public void setVipQaReadStatus(int vipQaReadStatus) {
        this.vipQaReadStatus = vipQaReadStatus;
    }

    /**
     * Returns 0 when the data carried no value for the flag.
     */
    public int getHasRencentReserveQa() {
        return hasRencentReserveQa;
    }

    public void setHasRencentReserveQa(int hasRencentReserveQa) {
        this.hasRencentReserveQa = hasRencentReserveQa;
    }

    public String getReserveQaId() {
        return reserveQaId;
    }

    public void setReserveQaId(String reserveQaId) {
        this.reserveQaId = reserveQaId;
    }

    public String getReserveQaDate() {
        return reserveQaDate;
    }

    public void setReserveQaDate(String reserveQaDate) {
        this.reserveQaDate = reserveQaDate;
    }

    public String getReserveQaStartTime() {
        return reserveQaStartTime;
    }

    public void setReserveQaStartTime(String reserveQaStartTime) {
        this.reserveQaStartTime = reserveQaStartTime;
    }

    public String getReserveQaEndTime() {
        return reserveQaEndTime;
    }

    public void setReserveQaEndTime(String reserveQaEndTime) {
        this.reserveQaEndTime = reserveQaEndTime;
    }

    public int getHasRencentVipQa() {
        return hasRencentVipQa;
    }

    public void setHasRencentVipQa(int hasRencentVipQa) {
        this.hasRencentVipQa = hasRencentVipQa;
    }

    public String getVipQaId() {
        return vipQaId;
    }

    public void setVipQaId(String vipQaId) {
        this.vipQaId = vipQaId;
    }

    public String getVipQaInfoId() {
        return vipQaInfoId;
    }

    public void setVipQaInfoId(String vipQaInfoId) {
        this.vipQaInfoId = vipQaInfoId;
    }

    public String getVipQaTitle() {
        return vipQaTitle;
    }

    public void setVipQaTitle(String vipQaTitle) {
        this.vipQaTitle = vipQaTitle;
    }
}
