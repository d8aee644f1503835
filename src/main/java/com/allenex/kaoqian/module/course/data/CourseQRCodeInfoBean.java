/*
 * Holds an image path, two link strings and a boolean flag with plain getters and setters and no
 * logic; gone reads false until set.
 */
package com.allenex.kaoqian.module.course.data;

public class CourseQRCodeInfoBean {
    private String courseImg;
    /**
     * Links are stored as given, with nothing here checking them.
     */
    private String courseLink;
    private String serviceLink;
    private boolean gone;

    public String getCourseImg() { return courseImg; }
    public void setCourseImg(String courseImg) { this.courseImg = courseImg; }
    public String getCourseLink() { return courseLink; }
    public void setCourseLink(String courseLink) { this.courseLink = courseLink; }
    public String getServiceLink() { return serviceLink; }
    public void setServiceLink(String serviceLink) { this.serviceLink = serviceLink; }
    public boolean isGone() { return gone; }
    public void setGone(boolean gone) { this.gone = gone; }
}
