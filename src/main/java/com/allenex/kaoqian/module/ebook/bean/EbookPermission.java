/*
 * Holds four permission flags. buyFlag starts false, while examFlag, answerFlag and courseFlag
 * start true, so an instance whose setters were never called reports only buyFlag as false.
 */
package com.allenex.kaoqian.module.ebook.bean;

public class EbookPermission {
    public boolean isBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(boolean buyFlag) {
        this.buyFlag = buyFlag;
    }

    public boolean isExamFlag() {
        return examFlag;
    }

    public void setExamFlag(boolean examFlag) {
        this.examFlag = examFlag;
    }

    public boolean isAnswerFlag() {
        return answerFlag;
    }

    public void setAnswerFlag(boolean answerFlag) {
        this.answerFlag = answerFlag;
    }

    public boolean isCourseFlag() {
        return courseFlag;
    }

    public void setCourseFlag(boolean courseFlag) {
        this.courseFlag = courseFlag;
    }

    private boolean buyFlag;
    private boolean examFlag=true;
    private boolean  answerFlag=true;
    private boolean courseFlag=true;


}
