package com.allenex.kaoqian.module.search.bean;

import com.allenex.kaoqian.lib.communication.home.bean.TeacherBean;

import java.io.Serializable;

/**
 * A teacher found by the search, with the exam it was found under.
 */
public class SearchTeacherBean extends TeacherBean implements Serializable {
    private String examId;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }
}
