/*
 * Serializable request body for a course note with nine String fields: note text, level, user
 * title, class hour, course id, two class ids, course title and user id. It can be filled through
 * the full constructor or built empty and set field by field.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;

public class NoteCourseRequestBean implements Serializable {
    private String noteTxt;
    private String jstLevel;
    private String userTitle;
    private String cilassHour;
    private String courseId;
    private String classId;
    private String courseTitle;
    /**
     * classId and classId2 are independent fields; nothing here keeps them equal or different.
     */
    private String classId2;
    private String userId;

    /**
     * Leaves every field null until setters run.
     */
    public NoteCourseRequestBean() {
    }
    /**
     * All nine parameters are Strings, so swapping two of them still compiles; the order is
     * noteTxt, jstLevel, userTitle, cilassHour, courseId, classId, courseTitle, classId2, userId.
     */
    public NoteCourseRequestBean(String noteTxt, String jstLevel, String userTitle, String cilassHour, String courseId, String classId, String courseTitle, String classId2, String userId) {
        this.noteTxt = noteTxt;
        this.jstLevel = jstLevel;
        this.userTitle = userTitle;
        this.cilassHour = cilassHour;
        this.courseId = courseId;
        this.classId = classId;
        this.courseTitle = courseTitle;
        this.classId2 = classId2;
        this.userId = userId;
    }

    public String getNoteTxt() { return noteTxt; }
    public void setNoteTxt(String noteTxt) { this.noteTxt = noteTxt; }
    public String getJstLevel() { return jstLevel; }
    public void setJstLevel(String jstLevel) { this.jstLevel = jstLevel; }
    public String getUserTitle() { return userTitle; }
    public void setUserTitle(String userTitle) { this.userTitle = userTitle; }
    public String getCilassHour() { return cilassHour; }
    public void setCilassHour(String cilassHour) { this.cilassHour = cilassHour; }
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getCourseTitle() { return courseTitle; }
    public void setCourseTitle(String courseTitle) { this.courseTitle = courseTitle; }
    public String getClassId2() { return classId2; }
    public void setClassId2(String classId2) { this.classId2 = classId2; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
