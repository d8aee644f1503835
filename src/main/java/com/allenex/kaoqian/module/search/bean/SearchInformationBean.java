package com.allenex.kaoqian.module.search.bean;

import java.io.Serializable;

/**
 * A news item found by the search.
 */
public class SearchInformationBean implements Serializable {
    private String examId;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }
}
