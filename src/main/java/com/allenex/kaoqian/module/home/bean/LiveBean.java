/*
 * Data holder for one live session: ids, names, times kept as Strings, lecturer details, an
 * appointment count and state codes. Two groups of int constants sit at the top, one named for
 * subscription and one for real state; the class itself never compares any field against them.
 * Every accessor reads or writes its field unchanged.
 */
package com.allenex.kaoqian.module.home.bean;

public class LiveBean {

    public static final int SUBSCRIBE_UNABLE = 0; //不可预约
    public static final int SUBSCRIBE_ABLE = 1;  //可预约

    /**
     * The REAL_STATE values run 0, 1, 3, 4; none is named for 2.
     */
    public static final int REAL_STATE_UN_START = 0;
    public static final int REAL_STATE_LIVING = 1;
    public static final int REAL_STATE_FINISH = 3;
    public static final int REAL_STATE_FINISH_VIDEO = 4;

    private String endTimeStr;
    private int insertLocations;
    /**
     * startTime and endTime, and startTimeStr and endTimeStr, are all Strings; nothing here parses
     * them or keeps the pairs in step.
     */
    private String startTime;
    private String liveNumberName;
    private String startTimeStr;
    /**
     * Reads 0 when never set, the same value as REAL_STATE_UN_START.
     */
    private int realState;
    private String endTime;
    /**
     * A long here, while SpecialJsonBean in HomeFreeLeanListBean keeps its channelId as a String.
     */
    private long channelId;

    private String coverPath;

    private int appointMemberCount;

    private String lecturerName;

    /**
     * subjectId is an int while examId below is a String, so each id must be matched using its own
     * type.
     */
    private int subjectId;

    private String lecturerPic;

    /**
     * An int id; liveNumberName is a separate String field and nothing here ties the two.
     */
    private int liveNumberId;

    /**
     * An unset int reads 0, which equals the value of SUBSCRIBE_UNABLE.
     */
    private int appointStatus;

    private String examId;
    private String liveCourseId;
    private String subjectName;

    /**
     * Another int code, with no named constants for it in this class.
     */
    private int vmsLiveType;

    public int getVmsLiveType() {
        return vmsLiveType;
    }

    public void setVmsLiveType(int vmsLiveType) {
        this.vmsLiveType = vmsLiveType;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getLiveCourseId() {
        return liveCourseId;
    }

    public void setLiveCourseId(String liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    public int getAppointMemberCount() {
        return appointMemberCount;
    }

    public void setAppointMemberCount(int appointMemberCount) {
        this.appointMemberCount = appointMemberCount;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public int getRealState() {
        return realState;
    }

    public void setRealState(int realState) {
        this.realState = realState;
    }

    public String getLecturerPic() {
        return lecturerPic;
    }

    public void setLecturerPic(String lecturerPic) {
        this.lecturerPic = lecturerPic;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getAppointStatus() {
        return appointStatus;
    }

    public void setAppointStatus(int appointStatus) {
        this.appointStatus = appointStatus;
    }

    public int getLiveNumberId() {
        return liveNumberId;
    }

    public void setLiveNumberId(int liveNumberId) {
        this.liveNumberId = liveNumberId;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public int getInsertLocations() {
        return insertLocations;
    }

    public void setInsertLocations(int insertLocations) {
        this.insertLocations = insertLocations;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getLiveNumberName() {
        return liveNumberName;
    }

    public void setLiveNumberName(String liveNumberName) {
        this.liveNumberName = liveNumberName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
