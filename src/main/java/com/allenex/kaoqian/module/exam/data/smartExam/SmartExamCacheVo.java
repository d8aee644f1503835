/*
 * Holds one cached smart-exam answer: the question, its chapter and group, the learner's answer
 * and correctness, the flag state, the time spent and the smart record it belongs to. It has no
 * logic; values are stored exactly as set.
 */
package com.allenex.kaoqian.module.exam.data.smartExam;

public class SmartExamCacheVo {
    private String chapterId;
    private int flagStatus;
    /**
     * The group, new-question and index markers are Strings while isRight and flagStatus are ints,
     * so compare the String ones with equals, not with ==.
     */
    private String isGroup;
    /**
     * Stays null until set, which is a different state from an empty answer string.
     */
    private String myAnswer;
    private String isAddNewQuestion;
    private String answerQuestionIndex;
    private int isRight;
    /**
     * The long ids and wasteTime start at 0 until set, so a 0 cannot be told apart from a value
     * that was never filled in.
     */
    private long questionId;
    private long wasteTime;
    private String groupId;
    private long smartRecordId;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getFlagStatus() {
        return flagStatus;
    }

    public void setFlagStatus(int flagStatus) {
        this.flagStatus = flagStatus;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getIsAddNewQuestion() {
        return isAddNewQuestion;
    }

    public void setIsAddNewQuestion(String isAddNewQuestion) {
        this.isAddNewQuestion = isAddNewQuestion;
    }

    public String getAnswerQuestionIndex() {
        return answerQuestionIndex;
    }

    public void setAnswerQuestionIndex(String answerQuestionIndex) {
        this.answerQuestionIndex = answerQuestionIndex;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getWasteTime() {
        return wasteTime;
    }

    public void setWasteTime(long wasteTime) {
        this.wasteTime = wasteTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getSmartRecordId() {
        return smartRecordId;
    }

    public void setSmartRecordId(long smartRecordId) {
        this.smartRecordId = smartRecordId;
    }

}
