/*
 * Holds one dialogue payload: a float progress value and a list of question entries. Each entry is
 * a mutable holder of string ids, int type and module codes, an image, content and tip lists,
 * option and stage strings, and a button list. Nothing is derived or checked; every accessor reads
 * or assigns its field directly. So lists are shared by reference with whoever set them, and unset
 * fields read as null, 0 or 0.0f.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.ArrayList;
import java.util.List;

public class AIDialogueBean {
    /**
     * No range is enforced on progress; whatever value is set is returned unchanged.
     */
    private float progress;

    private List<QuestionListBean> questionList;

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    /**
     * Entries are independent of one another and of the outer progress value. No field is
     * validated against another, so callers must expect null in any object or list field.
     */
    public static class QuestionListBean {
        private int type;
        private int module;
        private String questionId;
        /**
         * Starts as "-2" instead of null, so an entry whose businessId was never set still reads
         * "-2"; setBusinessId(null) replaces it with null.
         */
        private String businessId = "-2";

        private DialogueImageBean questionImage;

        private List<DialogueContentBean> questionContent;

        private List<DialogueContentBean> tipContent;
        private String questionOption;
        private String stageName;
        private String chatRecordId;
        private String operateParam;

        /**
         * Typed as ArrayList, unlike the List content fields, so setQuestionButton accepts only an
         * ArrayList or a subclass of it.
         */
        private ArrayList<DialogueButtonBean> questionButton;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getModule() {
            return module;
        }

        public void setModule(int module) {
            this.module = module;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public DialogueImageBean getQuestionImage() {
            return questionImage;
        }

        public void setQuestionImage(DialogueImageBean questionImage) {
            this.questionImage = questionImage;
        }

        public List<DialogueContentBean> getQuestionContent() {
            return questionContent;
        }

        public void setQuestionContent(List<DialogueContentBean> questionContent) {
            this.questionContent = questionContent;
        }

        public List<DialogueContentBean> getTipContent() {
            return tipContent;
        }

        public void setTipContent(List<DialogueContentBean> tipContent) {
            this.tipContent = tipContent;
        }

        public ArrayList<DialogueButtonBean> getQuestionButton() {
            return questionButton;
        }

        public void setQuestionButton(ArrayList<DialogueButtonBean> questionButton) {
            this.questionButton = questionButton;
        }

        public String getQuestionOption() {
            return questionOption;
        }

        public void setQuestionOption(String questionOption) {
            this.questionOption = questionOption;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public String getChatRecordId() {
            return chatRecordId;
        }

        public void setChatRecordId(String chatRecordId) {
            this.chatRecordId = chatRecordId;
        }

        public String getOperateParam() {
            return operateParam;
        }

        public void setOperateParam(String operateParam) {
            this.operateParam = operateParam;
        }

    }
}
