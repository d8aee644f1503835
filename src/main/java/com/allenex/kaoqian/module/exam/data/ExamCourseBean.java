/*
 * Serializable pair of an int courseId and a lecturerName string; courseId is 0 and the name null
 * until their setters run.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;

public class ExamCourseBean implements Serializable {
    private int courseId;
    private String lecturerName;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }
}
