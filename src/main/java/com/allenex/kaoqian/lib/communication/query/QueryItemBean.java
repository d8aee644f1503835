package com.allenex.kaoqian.lib.communication.query;

import java.io.Serializable;

/**
 * 答疑列表中的一条（全部/我的/收藏/推荐/电子书答疑）
 */
public class QueryItemBean implements Serializable {

    /** 答疑 id */
    private String id;
    /** 问题 */
    private String title;
    /** "1" 为精华 */
    private String essence;
    /** "1" 或空为老师回答，"2" 为学员回答 */
    private String sourceType;
    /** 一条回答，可能写成 ["..."] */
    private String oneAnswer;
    /** 提问时间；收藏列表中为收藏时间 */
    private String createDate;
    /** 收藏列表中的提问时间 */
    private String qaCreateDate;
    /** 点赞数 */
    private int likeNum;
    /** 收藏数 */
    private int collectNum;
    /** 0 待解决 */
    private int answerStatus;
    /** 追问数 */
    private int childrenNum;
    /** 预计回复时间 */
    private String endDate;
    /** 回复时间 */
    private String answerDate;
    /** 1 为有未读回复 */
    private int readStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEssence() {
        return essence;
    }

    public void setEssence(String essence) {
        this.essence = essence;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getOneAnswer() {
        return oneAnswer;
    }

    public void setOneAnswer(String oneAnswer) {
        this.oneAnswer = oneAnswer;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getQaCreateDate() {
        return qaCreateDate;
    }

    public void setQaCreateDate(String qaCreateDate) {
        this.qaCreateDate = qaCreateDate;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getChildrenNum() {
        return childrenNum;
    }

    public void setChildrenNum(int childrenNum) {
        this.childrenNum = childrenNum;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
