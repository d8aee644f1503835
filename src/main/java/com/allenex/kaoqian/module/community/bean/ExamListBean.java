/*
 * Holds one exam with its name and id, plus a select flag. The flag starts false on every new
 * instance and changes only through setSelect, so a picker can mark the chosen rows.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;

/**
 * One exam a user can pick for a circle or the profile.
 */
public class ExamListBean implements Serializable {
    private String examName;
    private String examId;
    private boolean select;

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
