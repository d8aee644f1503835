/*
 * Carries what is needed to start or resume an exam attempt: the paper, record identifiers, time
 * already spent, collected-question and video data, and saved answer details in a Long-keyed map.
 * It also holds the server's current time and a session end time as strings, so remaining time can
 * be worked out against the server clock rather than the device clock.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartOrContinueExam implements Serializable {
    private PaperVo paperVo;
    private long examRecordId;
    private String recordTableFlag;
    private String scqLinkId;
    private long timeCost;
    private String isCollectVideoVo; // 视频 json
    /**
     * videoMap holds string pairs separately from the JSON text in isCollectVideoVo; nothing here
     * keeps the two in step.
     */
    private HashMap<String, String> videoMap;
    private List<CollectQuesVo> isCollectQuesVo;
    /**
     * Lookups need Long keys: get(5) autoboxes the int to an Integer, which never equals a Long
     * key, so it returns null even when 5L is present.
     */
    private Map<Long, MemberExamDetailVo> detailMap;
    /**
     * Both times are kept as unparsed strings; comparing them needs parsing in the caller, and a
     * null sessionEndTime means no end time was sent.
     */
    private String currentServerTime;
    private String sessionEndTime; // 万人模考场次结束时间

    public PaperVo getPaperVo() {
        return paperVo;
    }

    public void setPaperVo(PaperVo paperVo) {
        this.paperVo = paperVo;
    }

    public long getExamRecordId() {
        return examRecordId;
    }

    public void setExamRecordId(long examRecordId) {
        this.examRecordId = examRecordId;
    }

    public String getRecordTableFlag() {
        return recordTableFlag;
    }

    public void setRecordTableFlag(String recordTableFlag) {
        this.recordTableFlag = recordTableFlag;
    }

    public String getScqLinkId() {
        return scqLinkId;
    }

    public void setScqLinkId(String scqLinkId) {
        this.scqLinkId = scqLinkId;
    }

    public long getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(long timeCost) {
        this.timeCost = timeCost;
    }

    public String getIsCollectVideoVo() {
        return isCollectVideoVo;
    }

    public void setIsCollectVideoVo(String isCollectVideoVo) {
        this.isCollectVideoVo = isCollectVideoVo;
    }

    public HashMap<String, String> getVideoMap() {
        return videoMap;
    }

    public void setVideoMap(HashMap<String, String> videoMap) {
        this.videoMap = videoMap;
    }

    public List<CollectQuesVo> getIsCollectQuesVo() {
        return isCollectQuesVo;
    }

    public void setIsCollectQuesVo(List<CollectQuesVo> isCollectQuesVo) {
        this.isCollectQuesVo = isCollectQuesVo;
    }

    public Map<Long, MemberExamDetailVo> getDetailMap() {
        return detailMap;
    }

    public void setDetailMap(Map<Long, MemberExamDetailVo> detailMap) {
        this.detailMap = detailMap;
    }

    public String getCurrentServerTime() {
        return currentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        this.currentServerTime = currentServerTime;
    }

    public String getSessionEndTime() {
        return sessionEndTime;
    }

    public void setSessionEndTime(String sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }
}
