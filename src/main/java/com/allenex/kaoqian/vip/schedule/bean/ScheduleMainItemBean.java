/*
 * Describes one calendar day of a study schedule for a member, item and exam, with a date String
 * and a flag for whether anything is planned on that date.
 */
package com.allenex.kaoqian.vip.schedule.bean;

public class ScheduleMainItemBean {
    private long memberId;
    private long itemId;
    private long examId;
    /**
     * 日期
     */
    private String dateStr;
    /**
     * 时间日期处是否安排课程内容
     */
    private boolean havePlan;
    /**
     * 保留字段
     */
    private boolean status;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    /**
     * dateStr is never parsed here; its format is whatever the setter received.
     */
    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /**
     * havePlan defaults to false, so a day counts as unplanned until the flag is set.
     */
    public boolean isHavePlan() {
        return havePlan;
    }

    public void setHavePlan(boolean havePlan) {
        this.havePlan = havePlan;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
