/*
 * Serializable record of one answer entry. It holds ids for the question, paper, section, exam
 * record, member, subject and group, plus the answer text, time spent, score fields and a list of
 * child entries of the same type, so entries can nest. Most members are plain get/set pairs.
 * groupId is stored as a string built from a long, and hasScore can be read either as the raw int
 * or as a boolean.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;
import java.util.List;

public class CacheMemberExamVo implements Serializable {
    /**
     * answerStrategy and indexInTotalQuesList are plain ints with no range check, and each is 0
     * until set.
     */
    private int answerStrategy;
    private int indexInTotalQuesList;
    private long choicetypeId;
    private long questionId;
    private long paperId;
    private String paperSectionId;
    private String examRecordId;
    private String memberId;
    private String myAnswer;
    /**
     * isRight and isGroup hold strings rather than booleans; nothing here turns them into
     * booleans, unlike hasScore.
     */
    private String isRight;
    private String isGroup;
    private String subObjType;
    private String subjectId;
    private String examId;
    /**
     * wasteTime is a long and userScore a float; neither setter checks range or sign, so negative
     * values are kept as given.
     */
    private long wasteTime;
    private float userScore;
    /**
     * Child entries use this same class, so an entry can hold nested entries to any depth;
     * serializing the parent walks the whole tree, and the list is null until set.
     */
    private List<CacheMemberExamVo> subQuestions;
    private String sSubjectId;
    private String groupId;
    private int hasScore;

    /**
     * The getsSubjectId/setsSubjectId pair serves sSubjectId, a string kept apart from subjectId;
     * the two are never linked here.
     */
    public String getsSubjectId() {
        return sSubjectId;
    }
    
    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }
    
    public String getGroupId() {
        return groupId;
    }
    
    /**
     * Takes a long but stores its decimal text, so getGroupId returns a string: setGroupId(1024)
     * makes it "1024". Before any call it returns null.
     */
    public void setGroupId(long groupId) {
        this.groupId = String.valueOf(groupId);
    }
    
    public int getHasScore() {
        return hasScore;
    }
    
    public void setHasScore(int hasScore) {
        this.hasScore = hasScore;
    }
    
    /**
     * True only when hasScore is exactly 1; 0, 2 or any other value gives false, while getHasScore
     * still returns the raw int.
     */
    public boolean hasScore() {
        return hasScore == 1;
    }

    public int getAnswerStrategy() {
        return answerStrategy;
    }

    public void setAnswerStrategy(int answerStrategy) {
        this.answerStrategy = answerStrategy;
    }

    public int getIndexInTotalQuesList() {
        return indexInTotalQuesList;
    }

    public void setIndexInTotalQuesList(int indexInTotalQuesList) {
        this.indexInTotalQuesList = indexInTotalQuesList;
    }

    public long getChoicetypeId() {
        return choicetypeId;
    }

    public void setChoicetypeId(long choicetypeId) {
        this.choicetypeId = choicetypeId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public String getPaperSectionId() {
        return paperSectionId;
    }

    public void setPaperSectionId(String paperSectionId) {
        this.paperSectionId = paperSectionId;
    }

    public String getExamRecordId() {
        return examRecordId;
    }

    public void setExamRecordId(String examRecordId) {
        this.examRecordId = examRecordId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getSubObjType() {
        return subObjType;
    }

    public void setSubObjType(String subObjType) {
        this.subObjType = subObjType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public long getWasteTime() {
        return wasteTime;
    }

    public void setWasteTime(long wasteTime) {
        this.wasteTime = wasteTime;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public List<CacheMemberExamVo> getSubQuestions() {
        return subQuestions;
    }

    public void setSubQuestions(List<CacheMemberExamVo> subQuestions) {
        this.subQuestions = subQuestions;
    }
}
