/*
 * Extends InformationBean with an examId String, so a search hit carries an examId alongside
 * whatever InformationBean holds; examId is null until set.
 */
package com.allenex.kaoqian.module.search.bean;

import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import java.io.Serializable;

/**
 * A news item found by the search.
 */
public class SearchInformationBean extends InformationBean implements Serializable {
    private String examId;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }
}
