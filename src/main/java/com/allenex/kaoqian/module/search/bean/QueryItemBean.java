/*
 * Carries one Q&A result row as plain fields with getters and setters: text parts (title, essence,
 * oneAnswer, myContent), two counters, a creation date, a source type and an id. No member
 * computes or checks anything, and being Serializable the whole row can go through Java
 * serialization.
 */
package com.allenex.kaoqian.module.search.bean;

import java.io.Serializable;

/**
 * A Q&A item found by the search.
 */
public class QueryItemBean implements Serializable {
    private String sourceType;
    private String essence;
    private String oneAnswer;
    private String myContent;
    /**
     * collectNum and likeNum are primitive ints, so a row whose counts were never set reads as 0
     * rather than as missing.
     */
    private int collectNum;
    /**
     * createDate is held as a String; nothing here parses or formats it.
     */
    private String createDate;
    private int likeNum;
    private String title;
    private String id;

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getEssence() {
        return essence;
    }

    public void setEssence(String essence) {
        this.essence = essence;
    }

    public String getOneAnswer() {
        return oneAnswer;
    }

    public void setOneAnswer(String oneAnswer) {
        this.oneAnswer = oneAnswer;
    }

    public String getMyContent() {
        return myContent;
    }

    public void setMyContent(String myContent) {
        this.myContent = myContent;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
