package com.allenex.kaoqian.lib.communication.mine;

import java.io.Serializable;
import java.util.List;

public class NoteDetail implements Serializable {
    private String id;
    private String subjectId;
    private String sSubjectId;
    private String chapterId;
    private String choicetypeId;
    private String questionId;
    private String noteTableFlag;
    private String title;
    private String content;
    private List<String> urls;
    private String updateTime;
    private String showTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSubjectId() { return subjectId; }
    public void setSubjectId(String subjectId) { this.subjectId = subjectId; }
    public String getsSubjectId() { return sSubjectId; }
    public void setsSubjectId(String sSubjectId) { this.sSubjectId = sSubjectId; }
    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }
    public String getChoicetypeId() { return choicetypeId; }
    public void setChoicetypeId(String choicetypeId) { this.choicetypeId = choicetypeId; }
    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public String getNoteTableFlag() { return noteTableFlag; }
    public void setNoteTableFlag(String noteTableFlag) { this.noteTableFlag = noteTableFlag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<String> getUrls() { return urls; }
    public void setUrls(List<String> urls) { this.urls = urls; }
    public String getUpdateTime() { return updateTime; }
    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
    public String getShowTime() { return showTime; }
    public void setShowTime(String showTime) { this.showTime = showTime; }
}
