/*
 * Holds a reply to one question: the id of the question it answers, the robot's reply content and
 * a prompt list for asking again, as two separate lists of DialogueContentBean. Accessors exist
 * for questionId and the two lists.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class DialogueReplyBean1 {
    private String nextQuestionId;
    private String questionId;
    /**
     * 机器人回复的内容
     */
    private List<DialogueContentBean> returnContent;
    /**
     * 再提问提示
     */
    private List<DialogueContentBean> tipContent;
    public String getQuestionId() {
        return questionId;
    }
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
    public List<DialogueContentBean> getReturnContent() {
        return returnContent;
    }
    public void setReturnContent(List<DialogueContentBean> returnContent) {
        this.returnContent = returnContent;
    }

    public List<DialogueContentBean> getTipContent() {
        return tipContent;
    }

    public void setTipContent(List<DialogueContentBean> tipContent) {
        this.tipContent = tipContent;
    }
}
