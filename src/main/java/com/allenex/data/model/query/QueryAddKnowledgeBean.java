/*
 * Parsed into both lists of QueryAddKnowledgeDataBean by ApiService.getQueryKnowledge; one type
 * serves both lists.
 */
package com.allenex.data.model.query;

import java.io.Serializable;

/** A knowledge point (type 0) or question (type 1) of a book page. */
public class QueryAddKnowledgeBean implements Serializable {
    private String id;
    private String showName;
    /**
     * An int, so an absent type reads as 0, the same value as a knowledge point.
     */
    private int type;
    private String chapterId;
    /**
     * Stored as text, so comparing two values orders them as text, not as numbers.
     */
    private String questionNum;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getShowName() { return showName; }
    public void setShowName(String showName) { this.showName = showName; }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }

    public String getQuestionNum() { return questionNum; }
    public void setQuestionNum(String questionNum) { this.questionNum = questionNum; }
}
