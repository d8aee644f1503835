/*
 * Holds the room's QR code card in data.common (title, image URL and WeChat id); handleMessage
 * passes it to ILiveManager.showQrCodeInfo.
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

/**
 * "qrcodeInfo": the QR code (title, picture, WeChat id) the room shows.
 */
public class QrCodeInfoMessage extends LiveMessage implements Serializable {
    /**
     * Null until set; check it and getCommon() before reading the card.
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
        manager.showQrCodeInfo(this);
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
         * All three fields are Strings stored as sent, and none is checked here, so any of them
         * may be null or empty for the receiver to handle.
         */
        public static class CommonBean implements Serializable {
            private String qrcodeTitle;
            private String qrcodeUrl;
            private String wechatId;

            public String getQrcodeTitle() {
                return qrcodeTitle;
            }

            public void setQrcodeTitle(String qrcodeTitle) {
                this.qrcodeTitle = qrcodeTitle;
            }

            public String getQrcodeUrl() {
                return qrcodeUrl;
            }

            public void setQrcodeUrl(String qrcodeUrl) {
                this.qrcodeUrl = qrcodeUrl;
            }

            public String getWechatId() {
                return wechatId;
            }

            public void setWechatId(String wechatId) {
                this.wechatId = wechatId;
            }
        }
    }
}
