package com.allenex.lib.db.entity;

public class HandoutDateRecord {
    private String userId;
    private String id;
    private String handoutDate;
    private String content;
    private String subjectId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHandoutDate() {
        return handoutDate;
    }

    public void setHandoutDate(String handoutDate) {
        this.handoutDate = handoutDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
