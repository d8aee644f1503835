/*
 * Holds whether the smart mock exam is open, exposing the numeric open code as a boolean, plus the
 * answer-card exit flag string.
 */
package com.allenex.kaoqian.module.exam.data.report;

/**
 * Describe: 检测智能模考是否开启的bean
 */
public class CheckSmartReportResponse {
    private int isOpen;// 1开启,2未开启
    private String recordTableFlag;// 调用答题卡使用，是需要模考退出 1是退出，2是未退出

    /**
     * True only for code 1; the default 0 and any other code read as not open.
     */
    public boolean isOpen(){
        return isOpen==1;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getRecordTableFlag() {
        return recordTableFlag;
    }

    public void setRecordTableFlag(String recordTableFlag) {
        this.recordTableFlag = recordTableFlag;
    }
}
