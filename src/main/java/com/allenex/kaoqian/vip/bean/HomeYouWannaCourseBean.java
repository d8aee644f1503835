/*
 * Describes one suggested course item: content, course, plan, subject, channel and lecture
 * identifiers with names, a suggestion text, review and live types, and chapter status and type as
 * ints. Values are stored and returned as given.
 */
package com.allenex.kaoqian.vip.bean;

public class HomeYouWannaCourseBean {

    /**
     * Every id is a String, so ids pass through without numeric parsing or range checks.
     */
    private String contentId;
    private String contentName;
    private String courseId;
    private String courseName;
    private String planId;
    private String subjectId;
    private String suggest;
    /**
     * reviewType and vmsLiveType are strings as well, so any comparison against them must be by
     * text.
     */
    private String reviewType;
    private String channelId;
    private String linkLectureId;
    private String vmsLiveType;
    /**
     * Both int fields default to 0 when the data omits them.
     */
    private int chapterStatus;
    private int type;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getReviewType() {
        return reviewType;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLinkLectureId() {
        return linkLectureId;
    }

    public void setLinkLectureId(String linkLectureId) {
        this.linkLectureId = linkLectureId;
    }

    public String getVmsLiveType() {
        return vmsLiveType;
    }

    public void setVmsLiveType(String vmsLiveType) {
        this.vmsLiveType = vmsLiveType;
    }

    public int getChapterStatus() {
        return chapterStatus;
    }

    public void setChapterStatus(int chapterStatus) {
        this.chapterStatus = chapterStatus;
    }

    /**
     * Returned exactly as stored; this class maps type to no named values.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
