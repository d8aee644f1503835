/*
 * Carries a reply to one question: its id, plus reply content and tips as DialogueContentBean
 * lists, with the same three fields as an ActivateQuesBean entry; ActiveDialogueBean keeps one of
 * these as its last reply.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class DialogueReplyBean {
    private String questionId;
    private List<DialogueContentBean> returnContent;  //单选选择后的回复
    private List<DialogueContentBean> tipContent;    //本次返回数据中的tips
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
