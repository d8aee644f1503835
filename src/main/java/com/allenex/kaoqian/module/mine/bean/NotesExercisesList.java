/*
 * Serializable note attached to an exercise question. It holds String ids for the note, subject
 * and question, plus a title, content, a list of URLs and a display time string, and it stores one
 * record rather than a collection.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;
import java.util.List;

public class NotesExercisesList implements Serializable {
    private String id;
    private String sSubjectId;
    private String questionId;
    private String title;
    private String content;
    /**
     * Null when unset; the getter returns the stored list.
     */
    private List<String> urls;
    /**
     * The display time is a String and is returned unparsed.
     */
    private String showTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSSubjectId() { return sSubjectId; }
    public void setSSubjectId(String sSubjectId) { this.sSubjectId = sSubjectId; }
    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<String> getUrls() { return urls; }
    public void setUrls(List<String> urls) { this.urls = urls; }
    public String getShowTime() { return showTime; }
    public void setShowTime(String showTime) { this.showTime = showTime; }
}
