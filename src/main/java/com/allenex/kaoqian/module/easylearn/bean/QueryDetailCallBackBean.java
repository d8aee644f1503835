/*
 * Carries a set of identifiers plus a callback name and a comment flag, all as plain Strings with
 * paired getters and setters and no validation.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class QueryDetailCallBackBean {
    private String userId;
    private String qaId;
    private String replyId;
    private String callBackName;
    /**
     * isComment is a String rather than a boolean, so callers test it by comparing text, and an
     * unset value is null, not false.
     */
    private String isComment;
    private String solveId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQaId() {
        return qaId;
    }

    public void setQaId(String qaId) {
        this.qaId = qaId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getCallBackName() {
        return callBackName;
    }

    public void setCallBackName(String callBackName) {
        this.callBackName = callBackName;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getSolveId() {
        return solveId;
    }

    public void setSolveId(String solveId) {
        this.solveId = solveId;
    }
}
