/*
 * Holds one click-to-learn entry for a user and lecture as seven string fields, with a plain
 * getter and setter for each. Nothing is parsed or checked, so every field, including the time,
 * stays exactly as set and is null until assigned.
 */
package com.allenex.lib.db.entity;

/**
 * 点选课程
 */
public class CourseClickLearn {
    private String userId;
    private String lectureId;
    private String clickLearningId;
    private String clickLearningName;
    private String clickLearningContents;
    /**
     * The type is kept as free text; no set of allowed values is enforced here.
     */
    private String clickType;
    private String clickLearningTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getClickLearningId() {
        return clickLearningId;
    }

    public void setClickLearningId(String clickLearningId) {
        this.clickLearningId = clickLearningId;
    }

    public String getClickLearningName() {
        return clickLearningName;
    }

    public void setClickLearningName(String clickLearningName) {
        this.clickLearningName = clickLearningName;
    }

    public String getClickLearningContents() {
        return clickLearningContents;
    }

    public void setClickLearningContents(String clickLearningContents) {
        this.clickLearningContents = clickLearningContents;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public String getClickLearningTime() {
        return clickLearningTime;
    }

    public void setClickLearningTime(String clickLearningTime) {
        this.clickLearningTime = clickLearningTime;
    }
}
