/*
 * Holds the fields of one course as plain get/set data, and marks itself as view type 1 for the
 * multi-type list adapter of the BaseRecyclerViewAdapterHelper library. It sits as a child under
 * CourseStageBean, whose header type is 0, so an adapter that maps types to layouts tells the two
 * kinds of row apart by these constants. Nothing is parsed or checked: times stay as strings, and
 * every field keeps its Java default (null, 0 or false) until a setter runs.
 */
package com.allenex.kaoqian.module.course.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CourseBean  implements MultiItemEntity{
    private String cartoonPicPath;
    private String clazzName;
    private int cwNumber;
    private String updateTime;
    private String endLectureTime;
    private long id;
    private int updateInWeek;
    private String lecturerName;
    private String description;
    private String labelName;
    private String name;

    private String endLectureId;
    private String endLectureOrder;
    private String progressSuggested;
    /**
     * Public and without accessors, so callers read and write it directly; it stays 0 when never
     * set.
     */
    public int stageFlag;
    /**
     * Held as a long, unlike the int counts here, so large totals do not overflow; this class does
     * not fix the unit.
     */
    private long pubTotalTime;

    public long getPubTotalTime() {
        return pubTotalTime;
    }

    public void setPubTotalTime(long pubTotalTime) {
        this.pubTotalTime = pubTotalTime;
    }

    /**
     * An ordinary field despite its place below the methods; it is reached through isFree and
     * setFree, and the setter name drops the is prefix.
     */
    private boolean isFree;

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getEndLectureTime() {
        return endLectureTime;
    }

    public void setEndLectureTime(String endLectureTime) {
        this.endLectureTime = endLectureTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Must stay 1 and differ from CourseStageBean's 0; if both returned the same value the adapter
     * would inflate one layout for stage headers and courses alike.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
