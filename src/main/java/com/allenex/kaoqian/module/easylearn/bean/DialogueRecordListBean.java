/*
 * Wraps a list of chat records. Each RecordItemBean carries the ids of one exchange, its type and
 * date, and the question text, tip text, reply text, question image and buttons that make it up.
 * The class only stores what it is given: getters return the stored list references themselves,
 * and nothing here fills in defaults.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class DialogueRecordListBean {
    /**
     * Stays null until set, so code that iterates it should check for null as well as for an empty
     * list.
     */
    private List<RecordItemBean> recordList;

    public List<RecordItemBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordItemBean> recordList) {
        this.recordList = recordList;
    }

    public static class RecordItemBean {

        private String chatRecordId;
        private String questionId;
        /**
         * Has no default, unlike DialogueBean's businessId, so it is null when absent.
         */
        private String businessId;
        /**
         * A boxed Integer, so a missing type stays null; unboxing it into an int, as in a switch
         * or a comparison, throws NullPointerException.
         */
        private Integer type;
        private String chatDate;

        public String getChatRecordId() {
            return chatRecordId;
        }

        public void setChatRecordId(String chatRecordId) {
            this.chatRecordId = chatRecordId;
        }

        public String getChatDate() {
            return chatDate;
        }

        public void setChatDate(String chatDate) {
            this.chatDate = chatDate;
        }


        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * The three content lists are kept apart, so the question, tip and reply text of one
         * record each keep their own order.
         */
        private List<DialogueContentBean> questionContent;
        /**
         * 提示的内容
         */
        private List<DialogueContentBean> tipContent;
        /**
         * 返回的内容
         */
        private List<DialogueContentBean> returnContent;
        private DialogueImageBean questionImage;
        /**
         * Holds DialogueButtonBean instances, which are Parcelable and so can be handed on to
         * another screen.
         */
        private List<DialogueButtonBean> buttonContent;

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

        public List<DialogueContentBean> getQuestionContent() {
            return questionContent;
        }

        public void setQuestionContent(List<DialogueContentBean> questionContent) {
            this.questionContent = questionContent;
        }

        public List<DialogueButtonBean> getButtonContent() {
            return buttonContent;
        }

        public DialogueImageBean getQuestionImage() {
            return questionImage;
        }

        public void setQuestionImage(DialogueImageBean questionImage) {
            this.questionImage = questionImage;
        }

        public void setButtonContent(List<DialogueButtonBean> buttonContent) {
            this.buttonContent = buttonContent;
        }

        public List<DialogueContentBean> getTipContent() {
            return tipContent;
        }

        public void setTipContent(List<DialogueContentBean> tipContent) {
            this.tipContent = tipContent;
        }

        public List<DialogueContentBean> getReturnContent() {
            return returnContent;
        }

        public void setReturnContent(List<DialogueContentBean> returnContent) {
            this.returnContent = returnContent;
        }
    }
}
