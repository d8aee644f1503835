/*
 * Flat record that puts the stage fields of CourseStages.CourseStageBean (stageFlag, stageName)
 * and every field of CourseStages.CourseStageBean.CourseData side by side in one object, plus an
 * int type. It holds no list and no link to other objects, so one instance carries a single
 * stage-and-course row. All accessors are plain getters and setters with no checks.
 */
package com.allenex.kaoqian.module.community.bean;

public class CourseStagesBeans {
    /**
     * Not read or used in this class beyond its accessors; it stays 0 until setType is called.
     */
    private int type;
    /**
     * Stage fields sit next to course fields; any that are never set stay null.
     */
    private String stageFlag;
    private String stageName;
    /**
     * Times and order values are Strings, as in CourseData, with no parsing here.
     */
    private String endLectureTime;
    private String id;
    private String cwNumber;
    private String updateTime;
    private String progressSuggested;
    private String endLectureOrder;
    private String name;
    private String clazzName;
    private String endLectureId;
    private String cartoonPicPath;
    private String updateInWeek;
    private String lecturerName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStageFlag() {
        return stageFlag;
    }

    public void setStageFlag(String stageFlag) {
        this.stageFlag = stageFlag;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getEndLectureTime() {
        return endLectureTime;
    }

    public void setEndLectureTime(String endLectureTime) {
        this.endLectureTime = endLectureTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCwNumber() {
        return cwNumber;
    }

    public void setCwNumber(String cwNumber) {
        this.cwNumber = cwNumber;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getProgressSuggested() {
        return progressSuggested;
    }

    public void setProgressSuggested(String progressSuggested) {
        this.progressSuggested = progressSuggested;
    }

    public String getEndLectureOrder() {
        return endLectureOrder;
    }

    public void setEndLectureOrder(String endLectureOrder) {
        this.endLectureOrder = endLectureOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getEndLectureId() {
        return endLectureId;
    }

    public void setEndLectureId(String endLectureId) {
        this.endLectureId = endLectureId;
    }

    public String getCartoonPicPath() {
        return cartoonPicPath;
    }

    public void setCartoonPicPath(String cartoonPicPath) {
        this.cartoonPicPath = cartoonPicPath;
    }

    public String getUpdateInWeek() {
        return updateInWeek;
    }

    public void setUpdateInWeek(String updateInWeek) {
        this.updateInWeek = updateInWeek;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }
}
