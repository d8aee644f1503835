/*
 * Serializable holder of six String fields with a plain getter and setter each and no other logic;
 * time is kept as text, not parsed, and any field left unset is null.
 */
package com.allenex.kaoqian.module.search.bean;

import java.io.Serializable;

/**
 * A Q&A answer found by the search.
 */
public class AnswerBean implements Serializable {
    private String sSubjectId;
    private String title;
    private String contentId;
    private String type;
    private String content;
    /**
     * Stored as given; no format is enforced, so sorting or comparing times is left to callers.
     */
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The accessors keep the field's lowercase s right after get, so callers write getsSubjectId
     * and setsSubjectId.
     */
    public String getsSubjectId() {
        return sSubjectId;
    }

    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }
}
