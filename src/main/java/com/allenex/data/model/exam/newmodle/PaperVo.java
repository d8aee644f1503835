/*
 * Holds a whole exam paper: id, name, time limit and elapsed time, the type groups, two flat
 * question lists and a list of cached member entries.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;
import java.util.List;

public class PaperVo implements Serializable {
    private List<CacheMemberExamVo> cacheMemberExamVoList;
    private List<PaperChoicetypeLinkVo> choicetypeList;
    private String examRecordId;
    /**
     * A long id kept in a separate field from the String examRecordId.
     */
    private long id;
    private String name;
    /**
     * limitedTime is an int while timeCost is a long; their units are not fixed by this class and
     * both default to 0.
     */
    private int limitedTime;
    /**
     * The full list and the Wrong list use the same PaperQuestionLinkVo type, so one object may be
     * referenced from both and from a PaperChoicetypeLinkVo question list; a change through any
     * reference is seen through all of them.
     */
    private List<PaperQuestionLinkVo> paperQuestionLinkVoList;
    private List<PaperQuestionLinkVo> paperQuestionLinkVoListWrong;
    /**
     * A long here, as in KnowledgeVo, but a String in SeasonQuestionVo.
     */
    private long SSubjectId;
    private long timeCost;

    public List<CacheMemberExamVo> getCacheMemberExamVoList() { return cacheMemberExamVoList; }
    public void setCacheMemberExamVoList(List<CacheMemberExamVo> cacheMemberExamVoList) { this.cacheMemberExamVoList = cacheMemberExamVoList; }

    public List<PaperChoicetypeLinkVo> getChoicetypeList() { return choicetypeList; }
    public void setChoicetypeList(List<PaperChoicetypeLinkVo> choicetypeList) { this.choicetypeList = choicetypeList; }

    public String getExamRecordId() { return examRecordId; }
    public void setExamRecordId(String examRecordId) { this.examRecordId = examRecordId; }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public int getLimitedTime() { return limitedTime; }
    public void setLimitedTime(int limitedTime) { this.limitedTime = limitedTime; }

    public List<PaperQuestionLinkVo> getPaperQuestionLinkVoList() { return paperQuestionLinkVoList; }
    public void setPaperQuestionLinkVoList(List<PaperQuestionLinkVo> paperQuestionLinkVoList) { this.paperQuestionLinkVoList = paperQuestionLinkVoList; }

    public List<PaperQuestionLinkVo> getPaperQuestionLinkVoListWrong() { return paperQuestionLinkVoListWrong; }
    public void setPaperQuestionLinkVoListWrong(List<PaperQuestionLinkVo> paperQuestionLinkVoListWrong) { this.paperQuestionLinkVoListWrong = paperQuestionLinkVoListWrong; }

    public long getSSubjectId() { return SSubjectId; }
    public void setSSubjectId(long SSubjectId) { this.SSubjectId = SSubjectId; }

    public long getTimeCost() { return timeCost; }
    public void setTimeCost(long timeCost) { this.timeCost = timeCost; }
}
