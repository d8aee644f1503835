/*
 * Holds one weekly study report for a member and exam: its read state, its report period and
 * publish day, and its listening, watching, homework and accuracy figures. The period and the
 * publish day are eight-digit yyyyMMdd numbers. Most figures, and the live and recorded data, are
 * typed Object, so their real type is set by whatever fills them.
 */
package com.allenex.kaoqian.vip.schedule.bean;

/**
 * No constructor, equals or hashCode is declared, so instances start with 0 or null in every field
 * and compare by identity.
 */
public class WeeklyListBean {
    /**
     * id
     */
    private String id;
    /**
     * 用户ID
     */
    private long memberId;
    /**
     * 考试ID
     */
    private long examId;
    /**
     * 创建时间
     */
    private Object createDate;
    /**
     * 报告发布时间.格式yyyyMMdd
     */
    private long publishDate;
    /**
     * 报告开始时间.格式yyyyMMdd
     */
    private long startTime;
    /**
     * 报告结束时间.格式yyyyMMdd
     */
    private long endTime;
    /**
     * 听课时长
     */
    private Object listenDuration;
    /**
     * 观看人次
     */
    private Object watchNum;
    /**
     * 直播总数量
     */
    private Object allLiveNum;
    /**
     * 作业按时完成份数
     */
    private Object workNum;
    /**
     * 做错题目数
     */
    private Object wrongNum;
    /**
     * 正确率
     */
    private Object rightPercent;
    /**
     * 是否已读
     */
    private int readStatus;
    /**
     * 直播数据
     */
    private Object liveData;
    /**
     * 录播数据
     */
    private Object recordData;

    /**
     * id is a String, unlike memberId and examId, which are longs.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public Object getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Object createDate) {
        this.createDate = createDate;
    }

    /**
     * A yyyyMMdd value equals the year times 10000, plus the month times 100, plus the day, so a
     * plain numeric comparison of publishDate, startTime and endTime follows calendar order.
     */
    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Object-typed getters return whatever was stored, possibly null. Callers must check the
     * runtime type before casting, or a ClassCastException follows.
     */
    public Object getListenDuration() {
        return listenDuration;
    }

    public void setListenDuration(Object listenDuration) {
        this.listenDuration = listenDuration;
    }

    public Object getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(Object watchNum) {
        this.watchNum = watchNum;
    }

    public Object getAllLiveNum() {
        return allLiveNum;
    }

    public void setAllLiveNum(Object allLiveNum) {
        this.allLiveNum = allLiveNum;
    }

    public Object getWorkNum() {
        return workNum;
    }

    public void setWorkNum(Object workNum) {
        this.workNum = workNum;
    }

    public Object getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(Object wrongNum) {
        this.wrongNum = wrongNum;
    }

    public Object getRightPercent() {
        return rightPercent;
    }

    public void setRightPercent(Object rightPercent) {
        this.rightPercent = rightPercent;
    }

    /**
     * readStatus is an int that defaults to 0; this class gives its values no meaning.
     */
    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * liveData and recordData hold untyped Objects; nothing here converts them into typed rows.
     */
    public Object getLiveData() {
        return liveData;
    }

    public void setLiveData(Object liveData) {
        this.liveData = liveData;
    }

    public Object getRecordData() {
        return recordData;
    }

    public void setRecordData(Object recordData) {
        this.recordData = recordData;
    }
}
