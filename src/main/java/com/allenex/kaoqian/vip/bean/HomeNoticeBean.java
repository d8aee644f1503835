/*
 * Carries the home notice data: a recent-reservation flag with its id, date and start and end
 * times, and a recent VIP question flag with its ids and title. It only stores values, and it
 * matches AnswerHomeBean except for the read status.
 */
package com.allenex.kaoqian.vip.bean;

public class HomeNoticeBean {

    /**
     * Both flags are ints and stay 0 until set.
     */
    private int hasRencentReserveQa;
    /**
     * All ids, the date and the times are kept as text; nothing here parses them, so their format
     * is whatever the data supplies.
     */
    private String reserveQaId;
    private String reserveQaDate;
    private String reserveQaStartTime;
    private String reserveQaEndTime;
    private int hasRencentVipQa;
    private String vipQaId;
    private String vipQaInfoId;
    private String vipQaTitle;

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

    /**
     * Returned exactly as stored, with no mapping to named states.
     */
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
