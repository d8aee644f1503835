/*
 * Holds saved chat content for one user and lecture, together with an init timestamp and a
 * completion flag. The no-argument constructor leaves everything unset. The three-argument
 * constructor fills only the user, lecture and content, so initTime stays 0 and initComplete stays
 * false until their setters run.
 */
package com.allenex.lib.db.entity;

public class EasyLearnChatSaveBean {
    private String userId;
    private String lectureId;
    private String chatContent;
    private long initTime;
    private boolean initComplete;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public boolean isInitComplete() {
        return initComplete;
    }

    public void setInitComplete(boolean initComplete) {
        this.initComplete = initComplete;
    }

    public EasyLearnChatSaveBean() {
    }

    /**
     * Does not touch initTime or initComplete; a caller that needs them must set them afterwards.
     */
    public EasyLearnChatSaveBean(String userId, String lectureId, String chatContent) {
        this.userId = userId;
        this.lectureId = lectureId;
        this.chatContent = chatContent;
    }
}
