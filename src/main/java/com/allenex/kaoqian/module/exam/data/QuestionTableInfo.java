/*
 * A mutable holder for one answer row, keyed by question, exam record, member and answer-table
 * ids, with the answer text in three forms and three time stamps; it has no logic beyond getters
 * and setters and validates nothing.
 */
package com.allenex.kaoqian.module.exam.data;

public class QuestionTableInfo {
    private String myAnswer;// 做题结果
    private long examRecordId;// 推送试卷id
    private String createTime;// 创建时间
    private long questionId;// 题目id
    private String myAnswerIntegrallyInfo;// 做题结果（完整）
    private String myAnswerChangeInfo;// 做题结果（变化记录）
    private long specificTableId;// 做题记录表
    /**
     * Every time field is a String, so its format is whatever the producer wrote; nothing here
     * parses the times or checks that the first answer time comes before the last.
     */
    private String lastAnswerTime;// 做题结果最后一次作答时间
    /**
     * Declared as long rather than boolean, so it can hold values other than 0 and 1; like the
     * other long fields it reads 0 until set.
     */
    private long recordTableFlag;// 创建答题记录表标记
    /**
     * This is the only boxed field, so it stays null until setAnswerStatus is called, while the
     * long ids default to 0; callers who unbox getAnswerStatus must handle null.
     */
    private Integer answerStatus;
    private long memberId;// 学员id
    private String firstAnswerTime;// 做题结果第一次作答时间

    public Integer getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(Integer answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getMyAnswerChangeInfo() {
        return myAnswerChangeInfo;
    }

    public void setMyAnswerChangeInfo(String myAnswerChangeInfo) {
        this.myAnswerChangeInfo = myAnswerChangeInfo;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getLastAnswerTime() {
        return lastAnswerTime;
    }

    public void setLastAnswerTime(String lastAnswerTime) {
        this.lastAnswerTime = lastAnswerTime;
    }

    public long getSpecificTableId() {
        return specificTableId;
    }

    public void setSpecificTableId(long specificTableId) {
        this.specificTableId = specificTableId;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getMyAnswerIntegrallyInfo() {
        return myAnswerIntegrallyInfo;
    }

    public void setMyAnswerIntegrallyInfo(String myAnswerIntegrallyInfo) {
        this.myAnswerIntegrallyInfo = myAnswerIntegrallyInfo;
    }

    public long getExamRecordId() {
        return examRecordId;
    }

    public void setExamRecordId(long examRecordId) {
        this.examRecordId = examRecordId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFirstAnswerTime() {
        return firstAnswerTime;
    }

    public void setFirstAnswerTime(String firstAnswerTime) {
        this.firstAnswerTime = firstAnswerTime;
    }

    public long getRecordTableFlag() {
        return recordTableFlag;
    }

    public void setRecordTableFlag(long recordTableFlag) {
        this.recordTableFlag = recordTableFlag;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }
}
