/*
 * A page of message-centre entries. The items live in messageList, and getList is overridden to
 * return that field, so paging code built on BasePageResponseBean reads messages from it. Both the
 * page and each entry are Serializable, so the whole page can be passed in serialized form.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 类的描述：消息中心
 */
public class MessageBean extends BasePageResponseBean<MessageBean.MessageListBean> implements Serializable {

    /**
     * Backs getList; it stays null until set, and getList then returns that null.
     */
    private List<MessageListBean> messageList;

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageListBean> messageList) {
        this.messageList = messageList;
    }

    /**
     * Overrides the base getter so list consumers see messageList; setMessageList is what fills
     * it.
     */
    @Override
    public List<MessageListBean> getList() {
        return messageList;
    }

    /**
     * One message entry. It must stay Serializable, since the list inside a serialized MessageBean
     * carries these objects. clickActionType and readStatus are ints that read 0 until set, and
     * the other fields are Strings that read null.
     */
    public static class MessageListBean implements Serializable{

        private String msPushId;
        private String msgBody;
        private String typeName;
        private int clickActionType;
        private int readStatus;
        private String clickAction;
        private String bizTypeName;
        private String iconPath;
        private String date;
        private String msgTitle;

        public String getMsPushId() {
            return msPushId;
        }

        public void setMsPushId(String msPushId) {
            this.msPushId = msPushId;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMsgBody() {
            return msgBody;
        }

        public void setMsgBody(String msgBody) {
            this.msgBody = msgBody;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getClickActionType() {
            return clickActionType;
        }

        public void setClickActionType(int clickActionType) {
            this.clickActionType = clickActionType;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getClickAction() {
            return clickAction;
        }

        public void setClickAction(String clickAction) {
            this.clickAction = clickAction;
        }

        public String getBizTypeName() {
            return bizTypeName;
        }

        public void setBizTypeName(String bizTypeName) {
            this.bizTypeName = bizTypeName;
        }
    }
}
