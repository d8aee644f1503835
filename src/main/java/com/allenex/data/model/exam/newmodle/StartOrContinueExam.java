package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class StartOrContinueExam implements Serializable {
    private String detailMap;
    private String examRecordId;
    private String isCollectQuesVo;
    private String isCollectVideoVo;
    private String paperVo;
    private String timeCost;
    private String videoMap;

    public String getDetailMap() { return detailMap; }
    public void setDetailMap(String detailMap) { this.detailMap = detailMap; }

    public String getExamRecordId() { return examRecordId; }
    public void setExamRecordId(String examRecordId) { this.examRecordId = examRecordId; }

    public String getIsCollectQuesVo() { return isCollectQuesVo; }
    public void setIsCollectQuesVo(String isCollectQuesVo) { this.isCollectQuesVo = isCollectQuesVo; }

    public String getIsCollectVideoVo() { return isCollectVideoVo; }
    public void setIsCollectVideoVo(String isCollectVideoVo) { this.isCollectVideoVo = isCollectVideoVo; }

    public String getPaperVo() { return paperVo; }
    public void setPaperVo(String paperVo) { this.paperVo = paperVo; }

    public String getTimeCost() { return timeCost; }
    public void setTimeCost(String timeCost) { this.timeCost = timeCost; }

    public String getVideoMap() { return videoMap; }
    public void setVideoMap(String videoMap) { this.videoMap = videoMap; }
}
