/*
 * Carries a response envelope of Code, Message and Data. Data holds an answer, a push time, a
 * type, an answer time and a remaining time, all as strings.
 */
package com.allenex.kaoqian.module.live.bean;

import java.io.Serializable;

/**
 * Implements Serializable, and so does DataBean.
 */
public class PPtAnswerGetBean implements Serializable {

    private int Code;
    private String Message;
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {
        private String Answer;
        private String PushTime;
        /**
         * Type is a String here, while ExamAnswerBean's DataBean holds TestType as an int; no
         * conversion happens between them.
         */
        private String Type;
        private String AnswerTime;
        /**
         * Kept as text; no time arithmetic is done on it or on the other time fields.
         */
        private String RemainingTime;

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String Answer) {
            this.Answer = Answer;
        }

        public String getPushTime() {
            return PushTime;
        }

        public void setPushTime(String PushTime) {
            this.PushTime = PushTime;
        }

        public String getAnswerTime() {
            return AnswerTime;
        }

        public void setAnswerTime(String AnswerTime) {
            this.AnswerTime = AnswerTime;
        }

        public String getRemainingTime() {
            return RemainingTime;
        }

        public void setRemainingTime(String RemainingTime) {
            this.RemainingTime = RemainingTime;
        }
    }
}
