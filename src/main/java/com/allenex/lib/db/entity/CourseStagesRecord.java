/*
 * Describes one course inside a stage for one user. It holds identifiers, names, stage values,
 * schedule and progress values, a local download marker, a picture path and a lecturer name. The
 * class only stores and returns values: int and long fields start at 0, the download flag starts
 * false, and every String field is null until it is set. No field is checked against another, so,
 * for example, cwNumber and updateInWeek can hold any int.
 */
package com.allenex.lib.db.entity;

public class CourseStagesRecord {
    private String userId;
    private String id;
    private String name;
    private String clazzName;
    private String subjectId;
    /**
     * Defaults to 0, so a record that never had its type set reads back as type 0.
     */
    private int type;
    /**
     * A String here, while CourseStageBean keeps stageFlag as an int.
     */
    private String stageFlag;
    private String stageName;
    private String endLectureTime;
    /**
     * A long total with no unit shown in this class; it defaults to 0.
     */
    private long pubTotalTime;
    private String progressSuggested;
    private String endLectureOrder;
    private int cwNumber;
    private int updateInWeek;
    private String updateTime;
    private String endLectureId;
    /**
     * Read through isDownLoad and written through setDownLoad, which assigns the field without
     * this because the parameter name differs.
     */
    private boolean isDownLoad;//是否下载
    private String cartoonPicPath;
    private String lecturerName;//讲师名字

    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setDownLoad(boolean downLoad) {
        isDownLoad = downLoad;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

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


    /**
     * Defaults to 0 when unset, which reads the same as a real count of zero.
     */
    public int getCwNumber() {
        return cwNumber;
    }

    public void setCwNumber(int cwNumber) {
        this.cwNumber = cwNumber;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getPubTotalTime() {
        return pubTotalTime;
    }

    public void setPubTotalTime(long pubTotalTime) {
        this.pubTotalTime = pubTotalTime;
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

    public int getUpdateInWeek() {
        return updateInWeek;
    }

    public void setUpdateInWeek(int updateInWeek) {
        this.updateInWeek = updateInWeek;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }
}
