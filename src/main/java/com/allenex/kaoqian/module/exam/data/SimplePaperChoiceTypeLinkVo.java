/*
 * Summarises one question-type section of a paper: its names, two scores, time cost, advised time
 * and the short answer records of its questions. The only logic is showAdviceTime, which decides
 * from the advised-time text whether to show it.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;
import java.util.List;

public class SimplePaperChoiceTypeLinkVo implements Serializable {
    private long choicetypeId;
    private String choicetypeName;
    private String paperSectionName;
    /**
     * sectionScore and sectionTotalScore are stored separately; nothing here checks that one does
     * not exceed the other.
     */
    private float sectionScore;
    private float sectionTotalScore;
    private long sectionTimeCost;
    private String adviceTimeCost; // 建议用时，如 "3~5" 分钟
    /**
     * Each entry is a SimpleMemberQuestionVo, so this list can feed an answer card directly
     * through IQuestionCardData.
     */
    private List<SimpleMemberQuestionVo> memberQuestionList;

    public boolean showAdviceTime() {
        // The advised time is shown only when it is a range: "3~5" gives true, while null or a
        // single value such as "5" gives false.
        return adviceTimeCost != null && adviceTimeCost.contains("~");
    }

    public long getChoicetypeId() {
        return choicetypeId;
    }

    public void setChoicetypeId(long choicetypeId) {
        this.choicetypeId = choicetypeId;
    }

    public String getChoicetypeName() {
        return choicetypeName;
    }

    public void setChoicetypeName(String choicetypeName) {
        this.choicetypeName = choicetypeName;
    }

    public String getPaperSectionName() {
        return paperSectionName;
    }

    public void setPaperSectionName(String paperSectionName) {
        this.paperSectionName = paperSectionName;
    }

    public float getSectionScore() {
        return sectionScore;
    }

    public void setSectionScore(float sectionScore) {
        this.sectionScore = sectionScore;
    }

    public float getSectionTotalScore() {
        return sectionTotalScore;
    }

    public void setSectionTotalScore(float sectionTotalScore) {
        this.sectionTotalScore = sectionTotalScore;
    }

    public long getSectionTimeCost() {
        return sectionTimeCost;
    }

    public void setSectionTimeCost(long sectionTimeCost) {
        this.sectionTimeCost = sectionTimeCost;
    }

    public String getAdviceTimeCost() {
        return adviceTimeCost;
    }

    public void setAdviceTimeCost(String adviceTimeCost) {
        this.adviceTimeCost = adviceTimeCost;
    }

    public List<SimpleMemberQuestionVo> getMemberQuestionList() {
        return memberQuestionList;
    }

    public void setMemberQuestionList(List<SimpleMemberQuestionVo> memberQuestionList) {
        this.memberQuestionList = memberQuestionList;
    }
}
