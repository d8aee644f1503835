/*
 * Holds one public course card's data as plain fields with getters and setters. Nothing is
 * computed or checked, so each string stays null and teacherId stays 0 until a setter or a
 * deserializer fills it.
 */
package com.allenex.kaoqian.module.home.bean;

/**
 * Public course entry of the home recommend list (itemType 3).
 */
public class RecommendPublicCourseItemBean {

    private String courseTitle;
    private String courseTypeName;
    private String teacherName;
    private String courseImageUrl;
    /**
     * An int, unlike the string ids beside it, so a missing value reads as 0 rather than null.
     */
    private int teacherId;
    /**
     * Kept as a string id that this class only carries and never uses.
     */
    private String videoId;

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCourseImageUrl() {
        return courseImageUrl;
    }

    public void setCourseImageUrl(String courseImageUrl) {
        this.courseImageUrl = courseImageUrl;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
