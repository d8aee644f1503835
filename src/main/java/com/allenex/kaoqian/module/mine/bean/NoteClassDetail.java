/*
 * Serializable detail of one note tied to a course lecture: a long id, title, content and image
 * paths, plus course, lecture and courseware fields, creation and update dates, and a lecturer
 * URL. Every field other than id is a String or a String list, and none is checked or derived from
 * another.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;
import java.util.List;

public class NoteClassDetail implements Serializable {
    /**
     * The only numeric field; an unset id reads as 0, unlike the String ids below, which read as
     * null.
     */
    private long id;
    private String title;
    private String content;
    /**
     * The getter returns the stored list reference itself, so a caller's edits to it change this
     * object.
     */
    private List<String> imgPaths;
    private String courseId;
    private String courseName;
    /**
     * The spelling lectrueId is shared with getLectrueId and setLectrueId, while lectureName and
     * lectureOrder use the other spelling.
     */
    private String lectrueId;
    private String lectureName;
    private String lectureOrder;
    private String coursewareTime;
    private String hanConId;
    /**
     * Both dates are unparsed Strings.
     */
    private String createDate;
    private String updateDate;
    private String lecturerUrl;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<String> getImgPaths() { return imgPaths; }
    public void setImgPaths(List<String> imgPaths) { this.imgPaths = imgPaths; }
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public String getLectrueId() { return lectrueId; }
    public void setLectrueId(String lectrueId) { this.lectrueId = lectrueId; }
    public String getLectureName() { return lectureName; }
    public void setLectureName(String lectureName) { this.lectureName = lectureName; }
    public String getLectureOrder() { return lectureOrder; }
    public void setLectureOrder(String lectureOrder) { this.lectureOrder = lectureOrder; }
    public String getCoursewareTime() { return coursewareTime; }
    public void setCoursewareTime(String coursewareTime) { this.coursewareTime = coursewareTime; }
    public String getHanConId() { return hanConId; }
    public void setHanConId(String hanConId) { this.hanConId = hanConId; }
    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }
    public String getUpdateDate() { return updateDate; }
    public void setUpdateDate(String updateDate) { this.updateDate = updateDate; }
    public String getLecturerUrl() { return lecturerUrl; }
    public void setLecturerUrl(String lecturerUrl) { this.lecturerUrl = lecturerUrl; }
}
