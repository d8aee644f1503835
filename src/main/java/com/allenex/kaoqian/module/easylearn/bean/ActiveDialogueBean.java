/*
 * Holds one exploratory-learning activation dialogue as received or built elsewhere: the user
 * learning-point id, two lists of question entries, and the last reply. Each entry is an
 * ActivateQuesBean whose content is carried as DialogueContentBean lists. The class has only
 * fields with getters and setters, and no logic, checks or copies, so whatever list or reply is
 * set is returned as-is.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

/**
 * 探究学习的激活对话
 */
public class ActiveDialogueBean {
    //用户学习点id
    private String userExtendId;
    /**
     * Both lists hold the same entry type and nothing here links or compares them; like every
     * reference field, each stays null until its setter is called.
     */
    private List<ActivateQuesBean> userActivateQuesList;
    private List<ActivateQuesBean> activateQuesList;
    /**
     * Shares the questionId, returnContent and tipContent shape of an ActivateQuesBean entry, but
     * as a separate DialogueReplyBean object.
     */
    private DialogueReplyBean lastDialogueReply;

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

    public DialogueReplyBean getLastDialogueReply() {
        return lastDialogueReply;
    }

    public void setLastDialogueReply(DialogueReplyBean lastDialogueReply) {
        this.lastDialogueReply = lastDialogueReply;
    }

    /**
     * One step in the dialogue, either a question or a reply. Plain data with no behaviour, so
     * callers decide which content fields apply for a given type.
     */
    public static class ActivateQuesBean {
        /**
         * Unchecked int; an entry whose type was never set reads 0, which is none of the listed
         * codes.
         */
        private int type; // 1-用户输入问题 2-系统回复内容 3-系统内容选项（多选） 4-系统内容选项（单选） 5-tip详情解析 6-用户选择内容
        private String questionId;
        /**
         * Stored as an int flag, not a boolean, so any value other than 0 or 1 passes through
         * unchanged; unset reads 0, meaning not the last.
         */
        private int isLast; //0 不是最后一题 1-最后一题
        private String submitContent; //提交内容
        private String submitId; //提交 id
        private List<DialogueContentBean> questionContent;   //问句
        /**
         * Kept as a raw String; nothing in this class parses the parameter it carries.
         */
        private String questionOption;     //问句后置参数：如是否包含学习资源
        private List<DialogueContentBean> returnContent;  //单选选择后的回复
        private List<DialogueContentBean> tipContent;   //该问句答案中的tip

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
