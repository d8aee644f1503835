/*
 * Holds a red-packet event: LiveMessage's base fields plus data.common, with the sender, a
 * receiving user, the amount and a packet id. handleMessage passes it to
 * ILiveManager.showGiftEvent.
 */
package com.allenex.kaoqian.livesocketlib.message;

import com.allenex.kaoqian.livesocketlib.live.ILiveManager;

import java.io.Serializable;

/**
 * "giftEvent": a red packet sent to everyone ("cashToMany") or to one user ("cashToOne").
 */
public class GiftEventMessage extends LiveMessage implements Serializable {
    /**
     * Null until set; check it and getCommon() before reading the packet.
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
        manager.showGiftEvent(this);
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
         * dataType is the String that tells the two kinds apart; toUserId names a receiving user
         * and is stored whatever the kind.
         */
        public static class CommonBean implements Serializable {
            private String dataType;
            private String fromUserName;
            private String fromUserImg;
            private String toUserId;
            /**
             * money is kept as the String that was sent and is not parsed, rounded or checked
             * here. A caller that needs a number must convert it and handle text that does not
             * parse.
             */
            private String money;
            /**
             * cashId is passed through untouched; nothing in this class reads it.
             */
            private String cashId;

            public String getDataType() {
                return dataType;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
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

            public String getToUserId() {
                return toUserId;
            }

            public void setToUserId(String toUserId) {
                this.toUserId = toUserId;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCashId() {
                return cashId;
            }

            public void setCashId(String cashId) {
                this.cashId = cashId;
            }
        }
    }
}
