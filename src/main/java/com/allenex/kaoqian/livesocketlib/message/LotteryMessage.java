/*
 * Holds a lottery box sent as two optional entries, app and common. getLottery picks which entry
 * to use, and handleMessage passes the message to ILiveManager.liveLotteryMessage.
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

/**
 * "adLottery": a lottery box shows in the room; tapping it opens a link or draws.
 */
public class LotteryMessage extends LiveMessage implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The app's lottery when there is one, else the common one; null when the message has neither.
     */
    public Data.LotteryBean getLottery() {
        // Guards a message that arrived without a data object, so callers need only one null
        // check, on the returned value.
        if (data == null) {
            return null;
        }
        return data.getApp() != null ? data.getApp() : data.getCommon();
    }

    @Override
    public void handleMessage(ILiveManager manager) {
        manager.liveLotteryMessage(this);
    }

    public static class Data implements Serializable {
        /**
         * app and common share the LotteryBean type, so getLottery can return either one.
         */
        private LotteryBean app;
        private LotteryBean common;

        public LotteryBean getApp() {
            return app;
        }

        public void setApp(LotteryBean app) {
            this.app = app;
        }

        public LotteryBean getCommon() {
            return common;
        }

        public void setCommon(LotteryBean common) {
            this.common = common;
        }

        public static class LotteryBean implements Serializable {
            /**
             * Id is an int and reads 0 until set.
             */
            private int Id;
            private String CoverImageUrl;
            private String LinkUrl;
            /**
             * IsLink and LinkUrl are stored as given; this class does not check that LinkUrl is
             * present when IsLink is true.
             */
            private boolean IsLink;

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }

            public String getCoverImageUrl() {
                return CoverImageUrl;
            }

            public void setCoverImageUrl(String coverImageUrl) {
                CoverImageUrl = coverImageUrl;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                LinkUrl = linkUrl;
            }

            public boolean isLink() {
                return IsLink;
            }

            public void setLink(boolean link) {
                IsLink = link;
            }
        }
    }
}
