/*
 * Holds a smart-exam analysis result: right percentage, written summaries, ids, time spent, status
 * and mode, plus the recorded questions and their collected state. Every member is a plain field
 * with a getter and setter; nothing is checked or derived, and the lists stay null until set.
 */
package com.allenex.kaoqian.module.exam.data.smartExam;

import com.allenex.kaoqian.module.exam.data.CollectQuesVo;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;

import java.util.List;

public class SmartAnysResponseBean {

    /**
     * Stored as a double exactly as received; this class neither computes it from the question
     * list nor limits its range.
     */
    private double answerQuestionRightPercent;
    private String knowledgeMasterySummarize;
    private int chapterId;
    private int wasteTime;
    private int subjectId;
    private int memberId;
    /**
     * All question ids in one String; nothing here splits or parses it, so callers that need
     * separate ids must do that themselves.
     */
    private String questionIds;
    private String rightPercentSummarize;
    private int sSubjectId;
    /**
     * Typed Object, so any value, including null or a nested structure, can be held; check its
     * type before casting.
     */
    private Object examPointId;
    private int status;
    private int examModel;
    /**
     * Recorded questions of this exam; null until set, so check before iterating.
     */
    private List<PaperQuestionLinkVo> recordQuestionVoList;

    public double getAnswerQuestionRightPercent() {
        return answerQuestionRightPercent;
    }

    public void setAnswerQuestionRightPercent(double answerQuestionRightPercent) {
        this.answerQuestionRightPercent = answerQuestionRightPercent;
    }

    public String getKnowledgeMasterySummarize() {
        return knowledgeMasterySummarize;
    }

    public void setKnowledgeMasterySummarize(String knowledgeMasterySummarize) {
        this.knowledgeMasterySummarize = knowledgeMasterySummarize;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getWasteTime() {
        return wasteTime;
    }

    public void setWasteTime(int wasteTime) {
        this.wasteTime = wasteTime;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public String getRightPercentSummarize() {
        return rightPercentSummarize;
    }

    public void setRightPercentSummarize(String rightPercentSummarize) {
        this.rightPercentSummarize = rightPercentSummarize;
    }

    public int getSSubjectId() {
        return sSubjectId;
    }

    public void setSSubjectId(int sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public Object getExamPointId() {
        return examPointId;
    }

    public void setExamPointId(Object examPointId) {
        this.examPointId = examPointId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Collected state for the questions; declared among the accessors but a field like the rest,
     * and null until set.
     */
    private List<CollectQuesVo> isCollectQuesVo;

    public List<CollectQuesVo> getIsCollectQuesVo() {
        return isCollectQuesVo;
    }

    public void setIsCollectQuesVo(List<CollectQuesVo> isCollectQuesVo) {
        this.isCollectQuesVo = isCollectQuesVo;
    }

    public int getExamModel() {
        return examModel;
    }

    public void setExamModel(int examModel) {
        this.examModel = examModel;
    }


    public List<PaperQuestionLinkVo> getRecordQuestionVoList() {
        return recordQuestionVoList;
    }

    public void setRecordQuestionVoList(List<PaperQuestionLinkVo> recordQuestionVoList) {
        this.recordQuestionVoList = recordQuestionVoList;
    }


}
