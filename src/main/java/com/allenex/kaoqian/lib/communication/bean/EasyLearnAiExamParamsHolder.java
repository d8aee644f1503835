/*
 * Holds, all as strings, the parameters for assembling an exam paper: build type, knowledge point
 * ids, question type ids, question count, subject and season. Each has a getter and setter, and
 * none is validated.
 */
package com.allenex.kaoqian.lib.communication.bean;

public class EasyLearnAiExamParamsHolder {
    /**
     * Per the note, 1 avoids repeated questions and 2 takes all questions; the string is stored
     * exactly as given.
     */
    private String buildTypeId;//是否组卷设置类型（是否出重复试题，1、不出重复2出所有试题)',
    /**
     * Several ids share one string; this class does not define or check a separator.
     */
    private String kpIds;//知识点idids',
    private String quesTypeIds;//考试试题类型ids',
    /**
     * The question count is kept as a string, so callers parse it when they need a number.
     */
    private String quesNums;//获取题量',
    private String subjectId;//所组试卷属于的科目',
    private String seasionId;//所组试卷属于的考季',

    public String getBuildTypeId() {
        return buildTypeId;
    }

    public void setBuildTypeId(String buildTypeId) {
        this.buildTypeId = buildTypeId;
    }

    public String getKpIds() {
        return kpIds;
    }

    public void setKpIds(String kpIds) {
        this.kpIds = kpIds;
    }

    public String getQuesTypeIds() {
        return quesTypeIds;
    }

    public void setQuesTypeIds(String quesTypeIds) {
        this.quesTypeIds = quesTypeIds;
    }

    public String getQuesNums() {
        return quesNums;
    }

    public void setQuesNums(String quesNums) {
        this.quesNums = quesNums;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSeasionId() {
        return seasionId;
    }

    public void setSeasionId(String seasionId) {
        this.seasionId = seasionId;
    }
}
