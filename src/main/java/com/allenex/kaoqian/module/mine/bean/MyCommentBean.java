/*
 * One comment entry made of plain getters and setters. clickActionType is a String here, while
 * MessageBean's entries keep the same name as an int, so code shared between the two must convert.
 * status is the only int field and reads 0 until set; the String fields read null.
 */
package com.allenex.kaoqian.module.mine.bean;

public class MyCommentBean {

    private String nickName;
    private String clickActionType;
    private String publishTime;
    private String bizType;
    private String clickAction;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public String getClickActionType() {
        return clickActionType;
    }

    public void setClickActionType(String clickActionType) {
        this.clickActionType = clickActionType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
