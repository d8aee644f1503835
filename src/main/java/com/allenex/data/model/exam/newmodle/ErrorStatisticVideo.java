/*
 * Describes a video segment by course and lecture identifiers plus start and end times, all kept
 * as strings with no parsing or range check, so start is not guaranteed to precede end and any
 * field may be null.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class ErrorStatisticVideo implements Serializable {
    private String courseId;
    private String lectureId;
    private String startTime;
    private String endTime;

    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }

    public String getLectureId() { return lectureId; }
    public void setLectureId(String lectureId) { this.lectureId = lectureId; }

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }

    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
}
