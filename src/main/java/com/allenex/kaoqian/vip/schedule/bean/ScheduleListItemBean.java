/*
 * Carries one entry of a study schedule: who and which item it belongs to, its subject, stage and
 * sort order, its study and live state, its course progress, and the ids used to play a live,
 * replay or on-demand video. Each field has a plain getter and setter with no checks and no
 * derived values, so whatever is set is returned unchanged.
 */
package com.allenex.kaoqian.vip.schedule.bean;

/**
 * equals and hashCode come from Object, so two entries with identical data still compare unequal;
 * matching works by identity only.
 */
public class ScheduleListItemBean {
    /**
     * Every numeric field is primitive, so a field that is never set stays 0, and an id of 0
     * cannot be told apart from an absent one.
     */
    private long id;
    /**
     * itemId is a long here, while VipStatusBean keeps itemId as a String, so moving values
     * between the two needs a conversion.
     */
    private long itemId;
    private long memberId;
    /**
     * 科目名称
     */
    private String subject;
    /**
     * 科目Id
     */
    private long subjectId;
    /**
     * 阶段名称
     */
    private String stage;
    /**
     * 阶段Id
     */
    private long stageId;
    /**
     * 当前节点排序
     */
    private int sort;
    /**
     * 学习时间
     */
    private String studyDate;
    /**
     * 1->已完成学习;0->未完成学习
     */
    private int studyStatus;
    /**
     * 内容id
     */
    private long contentId;
    /**
     * 完成进度比率,为整数,如100表示已完成
     */
    private int studyProcess;
    /**
     * 学习内容
     */
    private int type;
    /**
     * 学习内容名称编码
     */
    private int nameId;
    /**
     * 学习节点内容名称，如第1章 第1节
     */
    private String name;
    /**
     * 学习内容
     */
    private String content;
    /**
     * 学习建议
     */
    private String studyProposal;
    /**
     * 学习进度 百分比 01%-100%
     */
    private int totalNum;
    /**
     * 直播状态
     */
    private int liveStatus;
    /**
     * 直播室人数
     */
    private String liveRealState;
    /**
     * 直播日期
     */
    private String liveDate;

    /**
     * 休息日标识
     */
    private int dayOff;
    /**
     * 当前节点章节状态
     */
    private int chapterStatus;
    /**
     * 课程结束报告ID
     */
    private long reportId;
    /**
     * 是否在邀请函阶段有对应课程报告
     */
    private int haveReport;
    /**
     * 课程是否完成
     */
    private int courseStatus;
    /**
     * 课程完成进度
     */
    private String courseProgress;
    /**
     * 课程总时长
     */
    private String totleCourseTime;
    /**
     * 学习进度
     */
    private String liveStudyProgress;
    /**
     * 学习计划正式处符号
     */
    private String recordTableFlag;
    /**
     * 直播 回看或者点播类型0 直播 1点播
     */
    private int reviewType;
    /**
     * 直播的通道，用于切换视频，回看，点播
     */
    private long channelId;
    /**
     * 点播id 用于播放
     */
    private long linkLectureId;
    /**
     * 直播类型 0 互动直播 1集团云直播
     */
    private int vmsLiveType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public long getStageId() {
        return stageId;
    }

    public void setStageId(long stageId) {
        this.stageId = stageId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * studyDate, like liveDate, is a String that this class never parses, so any format passes
     * through.
     */
    public String getStudyDate() {
        return studyDate;
    }

    public void setStudyDate(String studyDate) {
        this.studyDate = studyDate;
    }

    /**
     * Because an unset int is 0, a fresh entry reads as not finished. Values other than 0 and 1
     * are stored without complaint.
     */
    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    /**
     * studyProcess is set independently of studyStatus, and nothing here keeps the two in step, so
     * an entry can show 100 while its status is 0.
     */
    public int getStudyProcess() {
        return studyProcess;
    }

    public void setStudyProcess(int studyProcess) {
        this.studyProcess = studyProcess;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * nameId is a numeric code kept apart from the display text in name; neither is derived from
     * the other.
     */
    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStudyProposal() {
        return studyProposal;
    }

    public void setStudyProposal(String studyProposal) {
        this.studyProposal = studyProposal;
    }

    /**
     * dayOff, haveReport and courseStatus are int flags, not booleans, so any int is accepted and
     * the default is 0.
     */
    public int getDayOff() {
        return dayOff;
    }

    public void setDayOff(int dayOff) {
        this.dayOff = dayOff;
    }

    public int getChapterStatus() {
        return chapterStatus;
    }

    public void setChapterStatus(int chapterStatus) {
        this.chapterStatus = chapterStatus;
    }

    /**
     * reportId stays 0 until it is set. haveReport is a separate flag and does not change when
     * reportId changes.
     */
    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public String getRecordTableFlag() {
        return recordTableFlag;
    }

    public void setRecordTableFlag(String recordTableFlag) {
        this.recordTableFlag = recordTableFlag;
    }

    /**
     * totalNum is an int, while the percentage is described as 01%-100%. The caller must add the
     * percent sign and any padding; a stored 1 comes back as 1, not 01.
     */
    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getHaveReport() {
        return haveReport;
    }

    public void setHaveReport(int haveReport) {
        this.haveReport = haveReport;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    /**
     * courseProgress, totleCourseTime and liveStudyProgress are Strings, unlike the int
     * studyProcess, so any numeric use needs parsing by the caller.
     */
    public String getCourseProgress() {
        return courseProgress;
    }

    public void setCourseProgress(String courseProgress) {
        this.courseProgress = courseProgress;
    }

    public String getTotleCourseTime() {
        return totleCourseTime;
    }

    public void setTotleCourseTime(String totleCourseTime) {
        this.totleCourseTime = totleCourseTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * liveRealState holds a head count as a String, not as a number.
     */
    public String getLiveRealState() {
        return liveRealState;
    }

    public void setLiveRealState(String liveRealState) {
        this.liveRealState = liveRealState;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    public String getLiveStudyProgress() {
        return liveStudyProgress;
    }

    public void setLiveStudyProgress(String liveStudyProgress) {
        this.liveStudyProgress = liveStudyProgress;
    }

    /**
     * The default of 0 means live, so an entry that was never given a reviewType reads as live,
     * not on-demand.
     */
    public int getReviewType() {
        return reviewType;
    }

    public void setReviewType(int reviewType) {
        this.reviewType = reviewType;
    }

    /**
     * channelId and linkLectureId are independent play ids. Each stays 0 when it is never set, and
     * neither is filled in from the other.
     */
    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getLinkLectureId() {
        return linkLectureId;
    }

    public void setLinkLectureId(long linkLectureId) {
        this.linkLectureId = linkLectureId;
    }

    /**
     * vmsLiveType defaults to 0, the interactive-live value, when it is never set.
     */
    public int getVmsLiveType() {
        return vmsLiveType;
    }

    public void setVmsLiveType(int vmsLiveType) {
        this.vmsLiveType = vmsLiveType;
    }

}
