/*
 * Holds an exam push: LiveMessage's base fields plus data.common, which names the sender, a user,
 * the paper, an answer and a result. handleMessage passes it to ILiveManager.liveExamPaper, which
 * reads the details through getData().getCommon().
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

/**
 * "examPush": a paper starts, shows its analysis, ends or closes, or a paper contest starts.
 */
public class LiveExamPaperMessage extends LiveMessage implements Serializable {
    /**
     * Null until set; callers must check it and its common before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public void handleMessage(ILiveManager manager) {
        manager.liveExamPaper(this);
    }

    public static class DataBean implements Serializable {
        private CommonBean common;

        public CommonBean getCommon() {
            return common;
        }

        public void setCommon(CommonBean common) {
            this.common = common;
        }

        public static class CommonBean implements Serializable {
            /**
             * dataType is the String that tells the kinds of push apart; nothing here checks it
             * against a fixed set.
             */
            private String dataType;
            private String queueName;
            private String fromUserId;
            private String fromUserName;
            private String fromUserImg;
            /**
             * userId is a separate field from fromUserId, so the sender and the user the push
             * concerns can differ.
             */
            private String userId;
            private String examId;
            /**
             * answer is plain text as sent and is not parsed or compared here.
             */
            private String answer;
            /**
             * A primitive that reads false until set, so a missing result and a false one cannot
             * be told apart.
             */
            private boolean result;

            public String getDataType() {
                return dataType;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
            }

            public String getQueueName() {
                return queueName;
            }

            public void setQueueName(String queueName) {
                this.queueName = queueName;
            }

            public String getFromUserId() {
                return fromUserId;
            }

            public void setFromUserId(String fromUserId) {
                this.fromUserId = fromUserId;
            }

            public String getFromUserName() {
                return fromUserName;
            }

            public void setFromUserName(String fromUserName) {
                this.fromUserName = fromUserName;
            }

            public String getFromUserImg() {
                return fromUserImg;
            }

            public void setFromUserImg(String fromUserImg) {
                this.fromUserImg = fromUserImg;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getExamId() {
                return examId;
            }

            public void setExamId(String examId) {
                this.examId = examId;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public boolean isResult() {
                return result;
            }

            public void setResult(boolean result) {
                this.result = result;
            }
        }
    }
}
