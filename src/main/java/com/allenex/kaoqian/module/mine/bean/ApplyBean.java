/*
 * Serializable record of an application with an exam number, an exam image string, an int status
 * and a reason text.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;

public class ApplyBean implements Serializable {
    private String examNum;
    private String examImg;
    /**
     * An int, so an unset status reads as 0 rather than null.
     */
    private int status;
    private String reason;

    public String getExamNum() { return examNum; }
    public void setExamNum(String examNum) { this.examNum = examNum; }
    public String getExamImg() { return examImg; }
    public void setExamImg(String examImg) { this.examImg = examImg; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
}
