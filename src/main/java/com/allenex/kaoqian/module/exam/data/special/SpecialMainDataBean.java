/*
 * Holds the figures for a key-question practice summary: question totals split into needing
 * strengthening, not practised, already mastered and already practised, a knowledge-point total,
 * and three display texts for the schedule, a tip and the mastery degree. It is a plain mutable
 * bean with no logic, so each getter returns what was last set and each int reads 0 until set.
 */
package com.allenex.kaoqian.module.exam.data.special;

/**
 * @Description : 重点题萃好，各种计数/进度
 */
public class SpecialMainDataBean {

    private int wholeQuestionsCount ;//全部试题
    /**
     * Nothing here ties the separate counts to wholeQuestionsCount; their sum is not checked, and
     * any int, negative included, is accepted.
     */
    private int needStrengthenCount ;
    private int notPractisingCount ;
    private String workSchedule ;//掌握进度
    private String learningTip ;//温馨提示
    private int alreadyMasteredCount ;
    private int wholeKnowledgeCount ;
    /**
     * Kept as text rather than a number, so it is shown as given and must be parsed before any
     * arithmetic; it is null until set.
     */
    private String masteryDegreePercent ;//掌握程度，百分比文本

    //已练习题目数量
    private int alreadyPractisingQuestionsCount ;

    public int getWholeQuestionsCount() {
        return wholeQuestionsCount;
    }

    public void setWholeQuestionsCount(int wholeQuestionsCount) {
        this.wholeQuestionsCount = wholeQuestionsCount;
    }

    public int getNeedStrengthenCount() {
        return needStrengthenCount;
    }

    public void setNeedStrengthenCount(int needStrengthenCount) {
        this.needStrengthenCount = needStrengthenCount;
    }

    public int getNotPractisingCount() {
        return notPractisingCount;
    }

    public void setNotPractisingCount(int notPractisingCount) {
        this.notPractisingCount = notPractisingCount;
    }

    public String getWorkSchedule() {
        return workSchedule;
    }

    public void setWorkSchedule(String workSchedule) {
        this.workSchedule = workSchedule;
    }

    public String getLearningTip() {
        return learningTip;
    }

    public void setLearningTip(String learningTip) {
        this.learningTip = learningTip;
    }

    public int getAlreadyMasteredCount() {
        return alreadyMasteredCount;
    }

    public void setAlreadyMasteredCount(int alreadyMasteredCount) {
        this.alreadyMasteredCount = alreadyMasteredCount;
    }

    public int getWholeKnowledgeCount() {
        return wholeKnowledgeCount;
    }

    public void setWholeKnowledgeCount(int wholeKnowledgeCount) {
        this.wholeKnowledgeCount = wholeKnowledgeCount;
    }

    public String getMasteryDegreePercent() {
        return masteryDegreePercent;
    }

    public void setMasteryDegreePercent(String masteryDegreePercent) {
        this.masteryDegreePercent = masteryDegreePercent;
    }

    public int getAlreadyPractisingQuestionsCount() {
        return alreadyPractisingQuestionsCount;
    }

    public void setAlreadyPractisingQuestionsCount(int alreadyPractisingQuestionsCount) {
        this.alreadyPractisingQuestionsCount = alreadyPractisingQuestionsCount;
    }
}
