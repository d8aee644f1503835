/*
 * Holds the details of one record: ids, title and content, status flags, the reserved date with
 * its start and end times and phone, the creation date, a URL list and several loosely typed
 * extras. It is a plain store: each getter returns exactly what its setter last set, with no
 * copying or checks.
 */
package com.allenex.kaoqian.vip.bean;

import java.util.ArrayList;

public class AnswerPhoneDetailBean {

    /**
     * Ids are long here, unlike the string ids in the other beans in this package.
     */
    private long id;
    private long memberId;
    private String title;
    private String content;
    /**
     * Object-typed fields take whatever the deserializer builds, so readers must check the runtime
     * type before using them.
     */
    private Object contentNoHtml;
    private int status;
    /**
     * Dates are held twice, as text here and as long timestamps below, and nothing in this class
     * keeps the two forms in step.
     */
    private String reserveDate;
    private String reserveDatetimeStart;
    private String reserveDatetimeEnd;
    private String reservePhone;
    private String createDate;
    private Object remark;
    private Object reason;
    /**
     * The timestamps default to 0 when the data omits them.
     */
    private long createDateTimeStamp;
    private long reserveDateTimeStamp;
    /**
     * Declared as ArrayList rather than List, so the setter needs that concrete type.
     */
    private ArrayList<String> urlList;
    /**
     * The cancel status, status and type are plain ints with no range check.
     */
    private int canCancelStatus;
    private Object courseSource;
    private int qaType;
    private Object questionSource;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getContentNoHtml() {
        return contentNoHtml;
    }

    public void setContentNoHtml(Object contentNoHtml) {
        this.contentNoHtml = contentNoHtml;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public String getReserveDatetimeStart() {
        return reserveDatetimeStart;
    }

    public void setReserveDatetimeStart(String reserveDatetimeStart) {
        this.reserveDatetimeStart = reserveDatetimeStart;
    }

    public String getReserveDatetimeEnd() {
        return reserveDatetimeEnd;
    }

    public void setReserveDatetimeEnd(String reserveDatetimeEnd) {
        this.reserveDatetimeEnd = reserveDatetimeEnd;
    }

    public String getReservePhone() {
        return reservePhone;
    }

    public void setReservePhone(String reservePhone) {
        this.reservePhone = reservePhone;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getReason() {
        return reason;
    }

    public void setReason(Object reason) {
        this.reason = reason;
    }

    public long getCreateDateTimeStamp() {
        return createDateTimeStamp;
    }

    public void setCreateDateTimeStamp(long createDateTimeStamp) {
        this.createDateTimeStamp = createDateTimeStamp;
    }

    public long getReserveDateTimeStamp() {
        return reserveDateTimeStamp;
    }

    public void setReserveDateTimeStamp(long reserveDateTimeStamp) {
        this.reserveDateTimeStamp = reserveDateTimeStamp;
    }

    /**
     * Returns the stored list itself, or null when none was set, so changes made through it show
     * in the bean.
     */
    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }

    public int getCanCancelStatus() {
        return canCancelStatus;
    }

    public void setCanCancelStatus(int canCancelStatus) {
        this.canCancelStatus = canCancelStatus;
    }

    public int getQaType() {
        return qaType;
    }

    public void setQaType(int qaType) {
        this.qaType = qaType;
    }

    public Object getCourseSource() {
        return courseSource;
    }

    public void setCourseSource(Object courseSource) {
        this.courseSource = courseSource;
    }

    public Object getQuestionSource() {
        return questionSource;
    }

    public void setQuestionSource(Object questionSource) {
        this.questionSource = questionSource;
    }
}
