/*
 * Extends ExamPaperReport with the fields a VIP paper report adds: a comment, a match name, two
 * subjective-question status ints and a map of per-question teacher results.
 */
package com.allenex.kaoqian.module.exam.data.vip;

import com.allenex.kaoqian.module.exam.data.report.ExamPaperReport;

import java.util.Map;

/**
 * @Description : VipExamPaperReport
 */

public class VipExamPaperReport extends ExamPaperReport {


    private String comment;
    private String matchName;
    private int subjectiveFlag;
    private int subjectiveCorrectStatus;//主观题老师点评的状态

    public int getSubjectiveFlag() {
        return subjectiveFlag;
    }

    public void setSubjectiveFlag(int subjectiveFlag) {
        this.subjectiveFlag = subjectiveFlag;
    }

    public int getSubjectiveCorrectStatus() {
        return subjectiveCorrectStatus;
    }

    public void setSubjectiveCorrectStatus(int subjectiveCorrectStatus) {
        this.subjectiveCorrectStatus = subjectiveCorrectStatus;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Public field without accessors, read and written directly; it is null until assigned, so
     * readers must check it before a lookup.
     */
    public Map<String, QuestionTeacherResultBean> subjectiveQuestionVoMap;


    /**
     * Holds only the isRight int for one entry of subjectiveQuestionVoMap.
     */
    public static class QuestionTeacherResultBean {


        private int isRight;

        public int getIsRight() {
            return isRight;
        }

        public void setIsRight(int isRight) {
            this.isRight = isRight;
        }
    }

}
