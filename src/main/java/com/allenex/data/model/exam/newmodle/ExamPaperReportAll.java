/*
 * Wraps an ExamPaperReport as doView together with an int error flag and a PaperNums holder;
 * nothing ties isErrorFlag to the report's own isShowError field.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class ExamPaperReportAll implements Serializable {
    private ExamPaperReport doView;
    private int isErrorFlag;
    private PaperNums paperNums;

    public ExamPaperReport getDoView() { return doView; }
    public void setDoView(ExamPaperReport doView) { this.doView = doView; }

    public int getIsErrorFlag() { return isErrorFlag; }
    public void setIsErrorFlag(int isErrorFlag) { this.isErrorFlag = isErrorFlag; }

    public PaperNums getPaperNums() { return paperNums; }
    public void setPaperNums(PaperNums paperNums) { this.paperNums = paperNums; }

    public static class PaperNums implements Serializable {
        /**
         * Kept as a String under a snake_case name, and its getBig_obj/setBig_obj pair gives it
         * the bean property name big_obj.
         */
        private String big_obj;

        public String getBig_obj() { return big_obj; }
        public void setBig_obj(String big_obj) { this.big_obj = big_obj; }
    }

}
