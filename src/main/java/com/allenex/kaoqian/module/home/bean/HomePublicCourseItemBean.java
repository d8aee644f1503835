/*
 * Holds the display data for one public course: name, instructor label, description, lecturer
 * name, image URL and jumpLink. Every field is a String with a plain getter and setter and stays
 * null until set; the class has no logic or validation.
 */
package com.allenex.kaoqian.module.home.bean;

/**
 * One public course row of the home page module (type 31) and of the public course list.
 */
public class HomePublicCourseItemBean {

    private String courseName;
    /**
     * instructorLabel and lecturerName are separate strings, and nothing here ties one to the
     * other.
     */
    private String instructorLabel;
    private String courseDesc;
    private String lecturerName;
    private String imgUrl;
    private String jumpLink;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getInstructorLabel() {
        return instructorLabel;
    }

    public void setInstructorLabel(String instructorLabel) {
        this.instructorLabel = instructorLabel;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }
}
