package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

import java.util.List;

public class ContinueRecordExam implements Serializable {
    private List<String> cacheMemberExamVoList;
    private List<String> choicetypeList;
    private String detailMap;
    private String examRecordId;
    private String id;
    private String isCollectQuesVo;
    private String isCollectVideoVo;
    private List<String> paperQuestionLinkVoList;
    private String paperVo;
    private String SSubjectId;
    private String timeCost;
    private String videoMap;

    public List<String> getCacheMemberExamVoList() { return cacheMemberExamVoList; }
    public void setCacheMemberExamVoList(List<String> cacheMemberExamVoList) { this.cacheMemberExamVoList = cacheMemberExamVoList; }

    public List<String> getChoicetypeList() { return choicetypeList; }
    public void setChoicetypeList(List<String> choicetypeList) { this.choicetypeList = choicetypeList; }

    public String getDetailMap() { return detailMap; }
    public void setDetailMap(String detailMap) { this.detailMap = detailMap; }

    public String getExamRecordId() { return examRecordId; }
    public void setExamRecordId(String examRecordId) { this.examRecordId = examRecordId; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getIsCollectQuesVo() { return isCollectQuesVo; }
    public void setIsCollectQuesVo(String isCollectQuesVo) { this.isCollectQuesVo = isCollectQuesVo; }

    public String getIsCollectVideoVo() { return isCollectVideoVo; }
    public void setIsCollectVideoVo(String isCollectVideoVo) { this.isCollectVideoVo = isCollectVideoVo; }

    public List<String> getPaperQuestionLinkVoList() { return paperQuestionLinkVoList; }
    public void setPaperQuestionLinkVoList(List<String> paperQuestionLinkVoList) { this.paperQuestionLinkVoList = paperQuestionLinkVoList; }

    public String getPaperVo() { return paperVo; }
    public void setPaperVo(String paperVo) { this.paperVo = paperVo; }

    public String getSSubjectId() { return SSubjectId; }
    public void setSSubjectId(String SSubjectId) { this.SSubjectId = SSubjectId; }

    public String getTimeCost() { return timeCost; }
    public void setTimeCost(String timeCost) { this.timeCost = timeCost; }

    public String getVideoMap() { return videoMap; }
    public void setVideoMap(String videoMap) { this.videoMap = videoMap; }
}
