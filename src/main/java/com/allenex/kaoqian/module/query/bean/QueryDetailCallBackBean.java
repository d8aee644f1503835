/*
 * Serializable holder of three Strings with plain accessors; isLike is kept as text rather than a
 * boolean, so callers compare its string value, and any unset field is null.
 */
package com.allenex.kaoqian.module.query.bean;

import java.io.Serializable;

/**
 * Answer of the Q&A detail actions.
 */
public class QueryDetailCallBackBean implements Serializable {
    private String callBackName;
    private String isLike;
    private String replyId;

    public String getCallBackName() {
        return callBackName;
    }

    public void setCallBackName(String callBackName) {
        this.callBackName = callBackName;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
