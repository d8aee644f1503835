/*
 * Bundles an exam record id, a PaperVo, a string-to-string video map and collection data; it has
 * the same fields as StartOrContinueExam except timeCost.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MyWrongExamPaper implements Serializable {
    /**
     * PaperVo carries its own examRecordId, and nothing here keeps the two equal.
     */
    private String examRecordId;
    private List<CollectQuesVo> isCollectQuesVo;
    private String isCollectVideoVo;
    private PaperVo paperVo;
    /**
     * Unlike the map in ErrorStatistic, values here are plain strings rather than video objects.
     */
    private HashMap<String, String> videoMap;

    public String getExamRecordId() { return examRecordId; }
    public void setExamRecordId(String examRecordId) { this.examRecordId = examRecordId; }

    public List<CollectQuesVo> getIsCollectQuesVo() { return isCollectQuesVo; }
    public void setIsCollectQuesVo(List<CollectQuesVo> isCollectQuesVo) { this.isCollectQuesVo = isCollectQuesVo; }

    public String getIsCollectVideoVo() { return isCollectVideoVo; }
    public void setIsCollectVideoVo(String isCollectVideoVo) { this.isCollectVideoVo = isCollectVideoVo; }

    public PaperVo getPaperVo() { return paperVo; }
    public void setPaperVo(PaperVo paperVo) { this.paperVo = paperVo; }

    public HashMap<String, String> getVideoMap() { return videoMap; }
    public void setVideoMap(HashMap<String, String> videoMap) { this.videoMap = videoMap; }
}
