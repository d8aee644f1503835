/*
 * Carries one answer from chapter practice: user, paper, question, type and group ids, time spent
 * and the answer text. There is no no-argument constructor, so an instance can only be made
 * through the seven-argument one; the setters still allow changes afterwards.
 */
package com.allenex.kaoqian.module.exam.independent.doexercise.bean;

import java.io.Serializable;

public class PostExamChapterBean implements Serializable {
    private String userId;
    private String paperId;
    private long questionId;
    private long choicetypeId;
    /**
     * A string here although SeasonQuestionVo keeps groupId as a long, so callers convert it when
     * filling this bean.
     */
    private String groupId;
    private long wasteTime;
    private String myAnswer;

    /**
     * Argument order matters: questionId, choicetypeId and wasteTime are all long, and the four
     * string arguments share a type too, so swapping two of them still compiles.
     */
    public PostExamChapterBean(String userId, String paperId, long questionId, long choicetypeId, String groupId, long wasteTime, String myAnswer) {
        this.userId = userId;
        this.paperId = paperId;
        this.questionId = questionId;
        this.choicetypeId = choicetypeId;
        this.groupId = groupId;
        this.wasteTime = wasteTime;
        this.myAnswer = myAnswer;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getChoicetypeId() {
        return choicetypeId;
    }

    public void setChoicetypeId(long choicetypeId) {
        this.choicetypeId = choicetypeId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getWasteTime() {
        return wasteTime;
    }

    public void setWasteTime(long wasteTime) {
        this.wasteTime = wasteTime;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }
}
