/*
 * Holds a teacher's notice, with its text and display time in data.common; handleMessage passes it
 * to ILiveManager.showLiveNotice.
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

/**
 * "liveNotice": a notice the teacher posts, shown for postTimeout seconds.
 */
public class LiveNoticeMessage extends LiveMessage implements Serializable {
    /**
     * Null until set; check it and getCommon() before reading the notice.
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
        manager.showLiveNotice(this);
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
            private String postMsg;
            /**
             * An int that starts at 0, so a notice sent without a timeout reads as 0 rather than
             * as unset; any bounds on the value are for the receiver to apply.
             */
            private int postTimeout;

            public String getPostMsg() {
                return postMsg;
            }

            public void setPostMsg(String postMsg) {
                this.postMsg = postMsg;
            }

            public int getPostTimeout() {
                return postTimeout;
            }

            public void setPostTimeout(int postTimeout) {
                this.postTimeout = postTimeout;
            }
        }
    }
}
