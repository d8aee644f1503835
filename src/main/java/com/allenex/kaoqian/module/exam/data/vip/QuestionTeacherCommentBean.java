/*
 * Carries one question's teacher review: question, group and choice-type ids, two int flags, the
 * score given and the comment text, in a plain bean with no logic.
 */
package com.allenex.kaoqian.module.exam.data.vip;

import java.math.BigDecimal;

public class QuestionTeacherCommentBean {


    private long questionId;
    /**
     * isGroup and isRight are plain ints rather than booleans, and their setters enforce no range.
     */
    private int isGroup;
    private int isRight;
    private long groupId;
    private long choicetypeId;
    /**
     * BigDecimal keeps the score as an exact decimal, so a value such as 2.5 is not rounded by
     * binary floating point; it is null until set.
     */
    private BigDecimal questionScore;
    private String comment;
    /**
     * Typed as Object, so callers must check the runtime type before using it.
     */
    private Object paperSectionId;

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getChoicetypeId() {
        return choicetypeId;
    }

    public void setChoicetypeId(long choicetypeId) {
        this.choicetypeId = choicetypeId;
    }

    public BigDecimal getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(BigDecimal questionScore) {
        this.questionScore = questionScore;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Object getPaperSectionId() {
        return paperSectionId;
    }

    public void setPaperSectionId(Object paperSectionId) {
        this.paperSectionId = paperSectionId;
    }
}
