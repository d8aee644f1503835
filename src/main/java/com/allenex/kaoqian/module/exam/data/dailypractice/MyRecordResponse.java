/*
 * Returns a user's right and wrong answer dates as two raw strings; nothing here splits or parses
 * them, and either may be null.
 */
package com.allenex.kaoqian.module.exam.data.dailypractice;

import java.io.Serializable;

public class MyRecordResponse implements Serializable {
    private String right; // 答对日期，逗号分隔
    private String error; // 答错日期，逗号分隔

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
