/*
 * Holds an activation dialogue state: a user extend id, the last reply as a DialogueReplyBean1,
 * and two separate lists of question entries of the same nested type. Accessors only read and
 * assign fields, so list instances are shared with the caller. Nothing keeps userActivateQuesList
 * and activateQuesList in step or free of duplicates.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

/**
 * 激活卡片封装-----------问题
 */
public class ActiveDialogueBean1 {

    private String userExtendId;
    private DialogueReplyBean1 lastDialogueReply;
    /**
     * Both lists use this file's own ActivateQuesBean, which is a different type from
     * ActiveDialogueBean2.ActivateQuesBean despite the shared name. Entries can't be moved between
     * the two beans without copying fields.
     */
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

    public DialogueReplyBean1 getLastDialogueReply() {
        return lastDialogueReply;
    }

    public void setLastDialogueReply(DialogueReplyBean1 lastDialogueReply) {
        this.lastDialogueReply = lastDialogueReply;
    }

    /**
     * Each entry carries its question content and option, a submitted id and content, and return
     * and tip content lists; all are null until set and none is checked.
     */
    public static class ActivateQuesBean {
        /**
         * type is an int stored as given; nothing here ties it to which content lists are filled.
         */
        private int type;
        private String questionId;
        /**
         * isLast is an int, not a boolean, and defaults to 0, so reading it means comparing it to
         * a number; no value range is enforced here.
         */
        private int isLast;
        private String submitId;
        private String submitContent;

        private List<DialogueContentBean> questionContent;
        private String questionOption;

        private List<DialogueContentBean> returnContent;

        private List<DialogueContentBean> tipContent;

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

        public int getIsLast() {
            return isLast;
        }

        public void setIsLast(int isLast) {
            this.isLast = isLast;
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
}
