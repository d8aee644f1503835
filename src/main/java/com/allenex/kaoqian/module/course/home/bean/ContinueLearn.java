/*
 * Holds a lecture to resume: the course id, the lecture id, the lecture's name and order, and a
 * listen ratio, all kept as strings with plain accessors.
 */
package com.allenex.kaoqian.module.course.home.bean;

public class ContinueLearn {
    /**
     * The field and its accessors spell it couseId, so a rename must change getCouseId and
     * setCouseId too.
     */
    private String couseId;
    private String lectureId;
    private String lectureName;
    private String lectureOrder;
    /**
     * A String, not a number, so callers must parse it before any arithmetic.
     */
    private String listenRatio;

    public String getCouseId() { return couseId; }
    public void setCouseId(String couseId) { this.couseId = couseId; }
    public String getLectureId() { return lectureId; }
    public void setLectureId(String lectureId) { this.lectureId = lectureId; }
    public String getLectureName() { return lectureName; }
    public void setLectureName(String lectureName) { this.lectureName = lectureName; }
    public String getLectureOrder() { return lectureOrder; }
    public void setLectureOrder(String lectureOrder) { this.lectureOrder = lectureOrder; }
    public String getListenRatio() { return listenRatio; }
    public void setListenRatio(String listenRatio) { this.listenRatio = listenRatio; }
}
