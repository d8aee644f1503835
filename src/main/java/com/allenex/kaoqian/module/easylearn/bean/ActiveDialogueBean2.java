/*
 * Holds an activation dialogue state like ActiveDialogueBean1, but with a DialogueReplyBean2 as
 * the last reply and an added nextQuestionId string. Its own ActivateQuesBean keeps question
 * content, the option, and the current submit id and content. It also adds a previous submit id
 * and content plus a resList of content, and has no isLast, return or tip fields. All accessors
 * just read or assign, so lists are shared by reference.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

/**
 * 激活卡片封装-----------问题
 */
public class ActiveDialogueBean2 {
    private String userExtendId;
    private DialogueReplyBean2 lastDialogueReply;
    /**
     * Stored as a plain string; nothing checks that it matches a questionId in either list.
     */
    private String nextQuestionId;
    private List<ActivateQuesBean> userActivateQuesList;

    private List<ActivateQuesBean> activateQuesList;

    public String getUserExtendId() {
        return userExtendId;
    }

    public void setUserExtendId(String userExtendId) {
        this.userExtendId = userExtendId;
    }

    public List<ActivateQuesBean> getUserActivateQuesList() {
        return userActivateQuesList;
    }

    public void setUserActivateQuesList(List<ActivateQuesBean> userActivateQuesList) {
        this.userActivateQuesList = userActivateQuesList;
    }

    public List<ActivateQuesBean> getActivateQuesList() {
        return activateQuesList;
    }

    public void setActivateQuesList(List<ActivateQuesBean> activateQuesList) {
        this.activateQuesList = activateQuesList;
    }

    public String getNextQuestionId() {
        return nextQuestionId;
    }

    public void setNextQuestionId(String nextQuestionId) {
        this.nextQuestionId = nextQuestionId;
    }

    public DialogueReplyBean2 getLastDialogueReply() {
        return lastDialogueReply;
    }

    public void setLastDialogueReply(DialogueReplyBean2 lastDialogueReply) {
        this.lastDialogueReply = lastDialogueReply;
    }

    /**
     * Distinct from ActiveDialogueBean1.ActivateQuesBean even though the name matches. The two
     * nested types are unrelated, so code handling both must convert field by field.
     */
    public static class ActivateQuesBean {
        private int type;
        private String questionId;
        private String submitId;
        private String submitContent;

        private List<DialogueContentBean> questionContent;
        private String questionOption;
        /**
         * preSubmitId starts as an empty string while preSubmitContent starts as null. An
         * untouched entry reads "" for one and null for the other, so checks must handle both.
         */
        private String preSubmitId = "";
        private String preSubmitContent;

        /**
         * Content list named resList, stored and returned as given, null until set.
         */
        private List<DialogueContentBean> resList;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getSubmitContent() {
            return submitContent;
        }

        public void setSubmitContent(String submitContent) {
            this.submitContent = submitContent;
        }

        public String getSubmitId() {
            return submitId;
        }

        public void setSubmitId(String submitId) {
            this.submitId = submitId;
        }

        public List<DialogueContentBean> getQuestionContent() {
            return questionContent;
        }

        public void setQuestionContent(List<DialogueContentBean> questionContent) {
            this.questionContent = questionContent;
        }

        public String getQuestionOption() {
            return questionOption;
        }

        public void setQuestionOption(String questionOption) {
            this.questionOption = questionOption;
        }

        public List<DialogueContentBean> getResList() {
            return resList;
        }

        public void setResList(List<DialogueContentBean> resList) {
            this.resList = resList;
        }

        public String getPreSubmitId() {
            return preSubmitId;
        }

        public void setPreSubmitId(String preSubmitId) {
            this.preSubmitId = preSubmitId;
        }

        public String getPreSubmitContent() {
            return preSubmitContent;
        }

        public void setPreSubmitContent(String preSubmitContent) {
            this.preSubmitContent = preSubmitContent;
        }
    }
}
