package com.allenex.kaoqian.lib.communication.mine;

import java.io.Serializable;
import java.util.List;

public class NoteDetail implements Serializable {
    private String id;
    private String content;
    private String questionId;
    private List<String> urls;
    private String sSubjectId;

    public String getsSubjectId() {
        return sSubjectId;
    }
    
    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
