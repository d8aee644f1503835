/*
 * One question as listed in QueryMainBean and QueryRecommendBean, the objs of the question list
 * calls: ids, title, content, dates and two status numbers.
 */
package com.allenex.data.model.query;

import java.io.Serializable;

public class QueryFragmentBean implements Serializable {
    private String id;
    /**
     * answerDate, createDate and endDate are raw Strings; nothing here parses or orders them.
     */
    private String answerDate;
    /**
     * answerStatus and readStatus are ints and read as 0 when the answer omits them.
     */
    private int answerStatus;
    private String content;
    /**
     * Holds whatever text the answer sends for the creator; no lookup happens here.
     */
    private String createBy;
    private String createDate;
    private String endDate;
    /**
     * A String, not a boolean, so a test of it compares text.
     */
    private String essence;
    private int readStatus;
    private String title;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getAnswerDate() { return answerDate; }
    public void setAnswerDate(String answerDate) { this.answerDate = answerDate; }

    public int getAnswerStatus() { return answerStatus; }
    public void setAnswerStatus(int answerStatus) { this.answerStatus = answerStatus; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public String getCreateBy() { return createBy; }
    public void setCreateBy(String createBy) { this.createBy = createBy; }

    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }

    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }

    public String getEssence() { return essence; }
    public void setEssence(String essence) { this.essence = essence; }

    public int getReadStatus() { return readStatus; }
    public void setReadStatus(int readStatus) { this.readStatus = readStatus; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
