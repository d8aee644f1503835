/*
 * Live PPT question-push message produced by MessageFactory for the "pptPush" type. Its
 * handleMessage forwards it to ILiveManager.livePptAnswer. The JSON shape is top-level clientType
 * and timestamp plus data.common, which holds sender ID, answer, push time, question type and
 * role. Every value is kept as a String, so callers must parse numbers or times themselves.
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

/**
 * 描述：互动服务PPT答题详情消息
 */
public class LivePptAnswerMessage extends LiveMessage implements Serializable {
    private String clientType;
    /**
     * Kept as the raw string from the JSON. Nothing here parses it into a time.
     */
    private String timestamp;
    private DataBean data;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Calls livePptAnswer with this object, so the manager receives the full message including
     * clientType and timestamp.
     */
    @Override
    public void handleMessage(ILiveManager manager) {
        manager.livePptAnswer(this);
    }

    /**
     * Wrapper for the JSON object under "data". Callers must null-check both getData and getCommon
     * before reading answer fields.
     */
    public static class DataBean implements Serializable {
        private CommonBean common;

        public CommonBean getCommon() {
            return common;
        }

        public void setCommon(CommonBean common) {
            this.common = common;
        }

        /**
         * Inner "common" object. Every field stays null when the server omits it.
         */
        public static class CommonBean implements Serializable {
            private String sendId;
            private String answer;
            private String pushTime;
            private String quesType;
            private String role;

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getPushTime() {
                return pushTime;
            }

            public void setPushTime(String pushTime) {
                this.pushTime = pushTime;
            }

            public String getQuesType() {
                return quesType;
            }

            public void setQuesType(String quesType) {
                this.quesType = quesType;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getSendId() {
                return sendId;
            }

            public void setSendId(String sendId) {
                this.sendId = sendId;
            }
        }
    }
}
