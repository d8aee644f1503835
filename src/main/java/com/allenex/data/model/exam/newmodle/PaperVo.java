package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

import java.util.List;

public class PaperVo implements Serializable {
    private List<String> cacheMemberExamVoList;
    private List<String> choicetypeList;
    private String examRecordId;
    private String id;
    private String isCollectQuesVo;
    private String isCollectVideoVo;
    private String limitedTime;
    private List<String> paperQuestionLinkVoList;
    private String paperQuestionLinkVoListWrong;
    private String paperVo;
    private String SSubjectId;
    private String timeCost;
    private String videoMap;

    public List<String> getCacheMemberExamVoList() { return cacheMemberExamVoList; }
    public void setCacheMemberExamVoList(List<String> cacheMemberExamVoList) { this.cacheMemberExamVoList = cacheMemberExamVoList; }

    public List<String> getChoicetypeList() { return choicetypeList; }
    public void setChoicetypeList(List<String> choicetypeList) { this.choicetypeList = choicetypeList; }

    public String getExamRecordId() { return examRecordId; }
    public void setExamRecordId(String examRecordId) { this.examRecordId = examRecordId; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getIsCollectQuesVo() { return isCollectQuesVo; }
    public void setIsCollectQuesVo(String isCollectQuesVo) { this.isCollectQuesVo = isCollectQuesVo; }

    public String getIsCollectVideoVo() { return isCollectVideoVo; }
    public void setIsCollectVideoVo(String isCollectVideoVo) { this.isCollectVideoVo = isCollectVideoVo; }

    public String getLimitedTime() { return limitedTime; }
    public void setLimitedTime(String limitedTime) { this.limitedTime = limitedTime; }

    public List<String> getPaperQuestionLinkVoList() { return paperQuestionLinkVoList; }
    public void setPaperQuestionLinkVoList(List<String> paperQuestionLinkVoList) { this.paperQuestionLinkVoList = paperQuestionLinkVoList; }

    public String getPaperQuestionLinkVoListWrong() { return paperQuestionLinkVoListWrong; }
    public void setPaperQuestionLinkVoListWrong(String paperQuestionLinkVoListWrong) { this.paperQuestionLinkVoListWrong = paperQuestionLinkVoListWrong; }

    public String getPaperVo() { return paperVo; }
    public void setPaperVo(String paperVo) { this.paperVo = paperVo; }

    public String getSSubjectId() { return SSubjectId; }
    public void setSSubjectId(String SSubjectId) { this.SSubjectId = SSubjectId; }

    public String getTimeCost() { return timeCost; }
    public void setTimeCost(String timeCost) { this.timeCost = timeCost; }

    public String getVideoMap() { return videoMap; }
    public void setVideoMap(String videoMap) { this.videoMap = videoMap; }
}
