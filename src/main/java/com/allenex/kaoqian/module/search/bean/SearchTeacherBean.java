package com.allenex.kaoqian.module.search.bean;

import java.io.Serializable;

/**
 * A teacher found by the search.
 */
public class SearchTeacherBean implements Serializable {
    private String teacherName;
    private String teacherId;
    private String examId;

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }
}
