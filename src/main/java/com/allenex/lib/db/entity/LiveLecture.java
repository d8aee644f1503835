/*
 * Carries one lecture's identifiers, schedule, lecturer, media and status data as plain fields
 * with direct getters and setters. Every time and duration value, such as startTime, endTime,
 * expectTotalTime and realTotalTime, is kept as a String, so nothing here parses, formats or
 * orders them. liveCourseId and liveCourseName are plain strings with no reference to a LiveCourse
 * object.
 */
package com.allenex.lib.db.entity;

public class LiveLecture {
    private String id;
    private String userId;
    private String liveBaseId;
    private String liveCourseId;
    private String liveCourseName;
    /**
     * lecturerId, lecturerName and lecturerPic describe the lecturer as three independent strings,
     * and nothing ties them together.
     */
    private String lecturerId;
    private String lecturerName;
    private String name;
    private String liveName;
    private String examId;
    /**
     * sSubjectId and subjectId are separate fields with separate accessors, so setting one leaves
     * the other unchanged.
     */
    private String sSubjectId;
    private String startTime;
    private String endTime;
    private String lecturerPic;
    private String handoutUrl;
    private String expectTotalTime;
    private String channelId;
    private String realTotalTime;
    private String realState;
    /**
     * startTimeStr is stored independently of startTime. Neither is derived from the other, so
     * updating one leaves the other stale.
     */
    private String startTimeStr;
    private String basicPaperId;
    private String advancePaperId;
    private String startDayStart;
    private String finishStatus;
    /**
     * isNew and finishStatus are Strings, so their values compare as text and may be null until
     * set.
     */
    private String isNew;
    private String lastEndTime;
    /**
     * This primitive boolean defaults to false. Its accessors are isDownload and setDownload, so
     * tools that derive property names from accessors see the property download, not isDownload.
     */
    private boolean isDownload;
    /**
     * This is a boxed Byte rather than a byte, so it is null until setStatus runs, and unboxing
     * that null into a byte throws NullPointerException.
     */
    private Byte status;
    private String subjectId;
    private String subjectName;
    private String token;
    /**
     * As a primitive int, an unset vmsLiveType reads 0, which cannot be told apart from an
     * explicit 0.
     */
    private int vmsLiveType;

    public int getVmsLiveType() {
        return vmsLiveType;
    }

    public void setVmsLiveType(int vmsLiveType) {
        this.vmsLiveType = vmsLiveType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public boolean isDownload() {
        return isDownload;
    }

    /**
     * The setter writes the field without this. because the parameter is named download, not
     * isDownload, so it does not shadow the field.
     */
    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveCourseId() {
        return liveCourseId;
    }

    public void setLiveCourseId(String liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    public String getLiveBaseId() {
        return liveBaseId;
    }

    public void setLiveBaseId(String liveBaseId) {
        this.liveBaseId = liveBaseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getLiveCourseName() {
        return liveCourseName;
    }

    public void setLiveCourseName(String liveCourseName) {
        this.liveCourseName = liveCourseName;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getSSubjectId() {
        return sSubjectId;
    }

    public void setSSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    /**
     * Returns the text exactly as set, with no format enforced, so an empty or malformed value
     * passes through unchanged.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getLecturerPic() {
        return lecturerPic;
    }

    public void setLecturerPic(String lecturerPic) {
        this.lecturerPic = lecturerPic;
    }

    public String getHandoutUrl() {
        return handoutUrl;
    }

    public void setHandoutUrl(String handoutUrl) {
        this.handoutUrl = handoutUrl;
    }

    public String getExpectTotalTime() {
        return expectTotalTime;
    }

    public void setExpectTotalTime(String expectTotalTime) {
        this.expectTotalTime = expectTotalTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRealTotalTime() {
        return realTotalTime;
    }

    public void setRealTotalTime(String realTotalTime) {
        this.realTotalTime = realTotalTime;
    }

    public String getRealState() {
        return realState;
    }

    public void setRealState(String realState) {
        this.realState = realState;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    /**
     * basicPaperId and advancePaperId are independent, so either may be null while the other is
     * set.
     */
    public String getAdvancePaperId() {
        return advancePaperId;
    }

    public void setAdvancePaperId(String advancePaperId) {
        this.advancePaperId = advancePaperId;
    }

    public String getBasicPaperId() {
        return basicPaperId;
    }

    public void setBasicPaperId(String basicPaperId) {
        this.basicPaperId = basicPaperId;
    }

    public String getStartDayStart() {
        return startDayStart;
    }

    public void setStartDayStart(String startDayStart) {
        this.startDayStart = startDayStart;
    }

    public String getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(String finishStatus) {
        this.finishStatus = finishStatus;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    /**
     * lastEndTime is stored separately from endTime and does not change when setEndTime runs.
     */
    public String getLastEndTime() {
        return lastEndTime;
    }

    public void setLastEndTime(String lastEndTime) {
        this.lastEndTime = lastEndTime;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
