/*
 * Holds one collected lecture reference as five strings: course id, lecture id, name, order and
 * SSubjectId.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

public class CollectCourse implements Serializable {
    private String courseId;
    private String lectureId;
    private String lectureName;
    /**
     * lectureOrder is a String, so sorting by it is textual unless the caller parses it; for
     * example, "10" sorts before "9".
     */
    private String lectureOrder;
    private String SSubjectId;

    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }

    public String getLectureId() { return lectureId; }
    public void setLectureId(String lectureId) { this.lectureId = lectureId; }

    public String getLectureName() { return lectureName; }
    public void setLectureName(String lectureName) { this.lectureName = lectureName; }

    public String getLectureOrder() { return lectureOrder; }
    public void setLectureOrder(String lectureOrder) { this.lectureOrder = lectureOrder; }

    public String getSSubjectId() { return SSubjectId; }
    public void setSSubjectId(String SSubjectId) { this.SSubjectId = SSubjectId; }
}
