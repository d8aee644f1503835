/*
 * A question summary: a title, content, creation date and knowledgeNames, all as Strings, plus
 * childrenNum as an int.
 */
package com.allenex.data.model.query;

import java.io.Serializable;

public class QueryAddKnowledgeQueryBean implements Serializable {
    /**
     * An int, so a missing value reads as 0, which cannot be told apart from a real zero.
     */
    private int childrenNum;
    private String content;
    private String createDate;
    /**
     * Holds the names in one String; any splitting into separate names is left to the reader.
     */
    private String knowledgeNames;
    private String title;

    public int getChildrenNum() { return childrenNum; }
    public void setChildrenNum(int childrenNum) { this.childrenNum = childrenNum; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }

    public String getKnowledgeNames() { return knowledgeNames; }
    public void setKnowledgeNames(String knowledgeNames) { this.knowledgeNames = knowledgeNames; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
