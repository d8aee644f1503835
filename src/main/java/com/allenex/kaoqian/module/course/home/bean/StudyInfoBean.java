/*
 * Holds four int study figures (an exam countdown, a total time, an answer count and an error
 * count) with plain accessors and no logic; each reads 0 until set, so a real zero cannot be told
 * apart from a missing value.
 */
package com.allenex.kaoqian.module.course.home.bean;

public class StudyInfoBean {
    private int examCountDown;
    private int subTotalTime;
    private int answerNum;
    private int errorCount;

    public int getExamCountDown() {
        return examCountDown;
    }

    public void setExamCountDown(int examCountDown) {
        this.examCountDown = examCountDown;
    }

    public int getSubTotalTime() {
        return subTotalTime;
    }

    public void setSubTotalTime(int subTotalTime) {
        this.subTotalTime = subTotalTime;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
}
