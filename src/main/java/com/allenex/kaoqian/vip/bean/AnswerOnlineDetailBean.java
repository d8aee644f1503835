/*
 * Holds one online question thread as plain fields with getters and setters: the thread's flags
 * and read status, and a list of InfoApiVoListDTO entries. Each entry is a question with its
 * content, a url list, an answer, dates and an optional QainfoEvaluateDTO. Every class here is
 * Serializable, so the whole graph can go into an Intent or Bundle. Each nested type must stay
 * Serializable, or writing the outer object throws NotSerializableException.
 */
package com.allenex.kaoqian.vip.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerOnlineDetailBean implements Serializable {

    private String id;
    private String memberId;
    /**
     * The boolean flags are false and readStatus is 0 until set.
     */
    private boolean canCancelOrUpdate;
    private boolean canContinueAsk;
    private int readStatus;
    /**
     * Null until set, so a loop over it needs a null check.
     */
    private List<InfoApiVoListDTO> infoApiVoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public boolean isCanCancelOrUpdate() {
        return canCancelOrUpdate;
    }

    public void setCanCancelOrUpdate(boolean canCancelOrUpdate) {
        this.canCancelOrUpdate = canCancelOrUpdate;
    }

    public boolean isCanContinueAsk() {
        return canContinueAsk;
    }

    public void setCanContinueAsk(boolean canContinueAsk) {
        this.canContinueAsk = canContinueAsk;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public List<InfoApiVoListDTO> getInfoApiVoList() {
        return infoApiVoList;
    }

    public void setInfoApiVoList(List<InfoApiVoListDTO> infoApiVoList) {
        this.infoApiVoList = infoApiVoList;
    }

    /**
     * Static nested, so it can be built and deserialized without an outer instance.
     */
    public static class InfoApiVoListDTO implements Serializable {
        private String id;
        private String content;
        /**
         * Declared as ArrayList, a Serializable type; it starts empty, so a new entry already has
         * a list to add to.
         */
        private ArrayList<String> urlList = new ArrayList<>();
        private String createDate;
        /**
         * 0 until set; answer and answerDate stay null until an answer is set.
         */
        private int answerStatus;
        private String answer;
        private String answerDate;
        private boolean evaluate;
        /**
         * Null when the entry has no evaluation object set.
         */
        private QainfoEvaluateDTO qainfoEvaluate;
        /**
         * Kept as a long, unlike the String dates above; 0 until set.
         */
        private long replyTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns the live list, not a copy, so changes a caller makes change this entry.
         */
        public ArrayList<String> getUrlList() {
            return urlList;
        }

        public void setUrlList(ArrayList<String> urlList) {
            this.urlList = urlList;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getAnswerStatus() {
            return answerStatus;
        }

        public void setAnswerStatus(int answerStatus) {
            this.answerStatus = answerStatus;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerDate() {
            return answerDate;
        }

        public void setAnswerDate(String answerDate) {
            this.answerDate = answerDate;
        }

        public boolean isEvaluate() {
            return evaluate;
        }

        public void setEvaluate(boolean evaluate) {
            this.evaluate = evaluate;
        }

        public QainfoEvaluateDTO getQainfoEvaluate() {
            return qainfoEvaluate;
        }

        public void setQainfoEvaluate(QainfoEvaluateDTO qainfoEvaluate) {
            this.qainfoEvaluate = qainfoEvaluate;
        }

        public long getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(long replyTime) {
            this.replyTime = replyTime;
        }

    }

    /**
     * Static nested and Serializable like the other parts, so it travels inside InfoApiVoListDTO.
     */
    public static class QainfoEvaluateDTO implements Serializable {
        private int type;
        private String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

}
