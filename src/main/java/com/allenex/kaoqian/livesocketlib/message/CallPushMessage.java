/*
 * Holds a call event: LiveMessage's base fields plus data.common, which names the sender and what
 * the call is doing. handleMessage routes the message to ILiveManager.callPushMessage, which reads
 * the details through getData().getCommon().
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

/**
 * "callPush": a call (voice or video link with the teacher) starts, connects or stops.
 */
public class CallPushMessage extends LiveMessage implements Serializable {
    /**
     * Stays null until set, so code that reads the payload must check both data and its common
     * before use.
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
        manager.callPushMessage(this);
    }

    public static class DataBean implements Serializable {
        private CommonBean common;

        public CommonBean getCommon() {
            return common;
        }

        public void setCommon(CommonBean common) {
            this.common = common;
        }

        /**
         * Every field is a String, dataType and action included. No value is checked or converted
         * here, so callers compare them as text.
         */
        public static class CommonBean implements Serializable {
            private String dataType;
            private String queueName;
            private String queueType;
            private String action;
            /**
             * fromUserId, fromUserName and fromUserImg describe the user who sent the push.
             */
            private String fromUserId;
            private String fromUserName;
            private String fromUserImg;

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

            public String getQueueType() {
                return queueType;
            }

            public void setQueueType(String queueType) {
                this.queueType = queueType;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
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
        }
    }
}
