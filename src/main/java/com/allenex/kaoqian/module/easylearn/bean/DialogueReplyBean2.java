/*
 * Holds a reply to one question as a single content list rather than separate reply and tip lists,
 * together with the id of the question that follows and a free-form extra string. All four values
 * are strings or a list and stay null until set.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class DialogueReplyBean2 {

    private String questionId;
    private List<DialogueContentBean> resList;
    private String extraFiled;
    private String nextQuestionId;
    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public List<DialogueContentBean> getResList() {
        return resList;
    }

    public void setResList(List<DialogueContentBean> resList) {
        this.resList = resList;
    }

    public String getExtraFiled() {
        return extraFiled;
    }

    public void setExtraFiled(String extraFiled) {
        this.extraFiled = extraFiled;
    }

    public String getNextQuestionId() {
        return nextQuestionId;
    }

    public void setNextQuestionId(String nextQuestionId) {
        this.nextQuestionId = nextQuestionId;
    }
}
