/*
 * Holds one lecture of a course for a user: ids, display name, ordering values, lock status, paper
 * id, total time and a local download flag. Every value except the flag is a String, and the class
 * only stores and returns values. Because of that, sort and lectureOrder compare as text unless a
 * caller parses them first; for example, "10" sorts before "9" as a string.
 */
package com.allenex.lib.db.entity;

public class Lecture {
    private String id;//讲座id
    private String courseId;
    private String sort;//讲座序号
    private String chapterId; //章节id
    private String userId;
    private String name;//讲座名字
    private String startTime;//开始时间
    private String lectureOrder;//讲座顺序权重
    /**
     * Stored as free text; this class enforces no lock values.
     */
    private String lockStatus;
    private String paperId;
    private String totalTime;
    /**
     * Defaults to false. It is read through isDownload and written through setDownload, which
     * assigns it without this because the parameter is named download.
     */
    private boolean isDownload;


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLectureOrder(String lectureOrder) {
        this.lectureOrder = lectureOrder;
    }


    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getChapterId() {
        return chapterId;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getStartTime() {
        return startTime;
    }


    public String getPaperId() {
        return paperId;
    }

    public String getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }

    public String getLectureOrder() {
        return lectureOrder;
    }


    public String getTotalTime() {
        return totalTime;
    }


    public String getLockStatus() {
        return lockStatus;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }
}
