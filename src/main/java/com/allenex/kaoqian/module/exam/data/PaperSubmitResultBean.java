/*
 * Serializable pair of a long examRecordId and a recordTableFlag string, the same two fields
 * PaperBean carries; they are 0 and null until set.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;

public class PaperSubmitResultBean implements Serializable {
    private long examRecordId;
    private String recordTableFlag;

    public long getExamRecordId() {
        return examRecordId;
    }

    public void setExamRecordId(long examRecordId) {
        this.examRecordId = examRecordId;
    }

    public String getRecordTableFlag() {
        return recordTableFlag;
    }

    public void setRecordTableFlag(String recordTableFlag) {
        this.recordTableFlag = recordTableFlag;
    }
}
