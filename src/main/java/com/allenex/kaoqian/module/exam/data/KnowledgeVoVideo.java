/*
 * Serializable holder of a long courseId, a long lectureId and a startTime string; nothing here
 * parses startTime or checks its format, and both ids are 0 until set.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;

public class KnowledgeVoVideo implements Serializable {
    private long courseId;
    private long lectureId;
    private String startTime;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
