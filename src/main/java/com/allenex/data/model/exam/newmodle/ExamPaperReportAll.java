package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class ExamPaperReportAll implements Serializable {
    private String doView;
    private String isErrorFlag;
    private String paperNums;

    public String getDoView() { return doView; }
    public void setDoView(String doView) { this.doView = doView; }

    public String getIsErrorFlag() { return isErrorFlag; }
    public void setIsErrorFlag(String isErrorFlag) { this.isErrorFlag = isErrorFlag; }

    public String getPaperNums() { return paperNums; }
    public void setPaperNums(String paperNums) { this.paperNums = paperNums; }
}
