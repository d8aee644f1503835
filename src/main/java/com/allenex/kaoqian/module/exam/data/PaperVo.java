/*
 * Serializable paper with its id, name, exam record id, time limit, time cost and a scqLinkId
 * string, plus three lists: choice-type groups, question entries and cached answer entries. Two
 * helpers return string forms of the ids, and the rest are plain get/set pairs.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;
import java.util.List;

public class PaperVo implements Serializable {
    private long id;
    private String name;
    private long examRecordId;
    private int limitedTime; // 分钟
    /**
     * timeCost is a long stored as given; nothing here compares it with limitedTime.
     */
    private long timeCost;
    private String scqLinkId;
    /**
     * choicetypeList, paperQuestionLinkVoList and cacheMemberExamVoList are kept separately;
     * nothing here links a group's questions to the flat question list or to the cached answers.
     */
    private List<PaperChoicetypeLinkVo> choicetypeList;
    private List<PaperQuestionLinkVo> paperQuestionLinkVoList;
    private List<CacheMemberExamVo> cacheMemberExamVoList;

    /**
     * Always returns the decimal text of id, so an unset id gives "0", unlike getExamRecordIdStr.
     */
    public String getStringId() {
        return String.valueOf(id);
    }
    
    /**
     * Maps an examRecordId of 0 to an empty string and any other value to its decimal text; for
     * example, 5021 gives "5021".
     */
    public String getExamRecordIdStr() {
        return examRecordId == 0 ? "" : String.valueOf(examRecordId);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getExamRecordId() {
        return examRecordId;
    }

    public void setExamRecordId(long examRecordId) {
        this.examRecordId = examRecordId;
    }

    public int getLimitedTime() {
        return limitedTime;
    }

    public void setLimitedTime(int limitedTime) {
        this.limitedTime = limitedTime;
    }

    public long getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(long timeCost) {
        this.timeCost = timeCost;
    }

    public String getScqLinkId() {
        return scqLinkId;
    }

    public void setScqLinkId(String scqLinkId) {
        this.scqLinkId = scqLinkId;
    }

    public List<PaperChoicetypeLinkVo> getChoicetypeList() {
        return choicetypeList;
    }

    public void setChoicetypeList(List<PaperChoicetypeLinkVo> choicetypeList) {
        this.choicetypeList = choicetypeList;
    }

    public List<PaperQuestionLinkVo> getPaperQuestionLinkVoList() {
        return paperQuestionLinkVoList;
    }

    public void setPaperQuestionLinkVoList(List<PaperQuestionLinkVo> paperQuestionLinkVoList) {
        this.paperQuestionLinkVoList = paperQuestionLinkVoList;
    }

    public List<CacheMemberExamVo> getCacheMemberExamVoList() {
        return cacheMemberExamVoList;
    }

    public void setCacheMemberExamVoList(List<CacheMemberExamVo> cacheMemberExamVoList) {
        this.cacheMemberExamVoList = cacheMemberExamVoList;
    }
}
