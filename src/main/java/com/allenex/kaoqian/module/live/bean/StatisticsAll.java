/*
 * Groups three summary values kept as Strings with a list of StatisticalBean entries; nothing here
 * computes the totals from the list or checks them against it.
 */
package com.allenex.kaoqian.module.live.bean;

import java.util.List;

public class StatisticsAll {


    /**
     * These totals are Strings rather than numbers, so callers must parse them before any
     * arithmetic and must handle null or non-numeric text themselves.
     */
    private String LearnNum;
    private String LearnTotalHourDuration;
    private String LearnTotalDuration;
    private List<StatisticalBean> LearnInfo;

    public String getLearnNum() {
        return LearnNum;
    }

    public void setLearnNum(String learnNum) {
        LearnNum = learnNum;
    }

    public String getLearnTotalHourDuration() {
        return LearnTotalHourDuration;
    }

    public void setLearnTotalHourDuration(String learnTotalHourDuration) {
        LearnTotalHourDuration = learnTotalHourDuration;
    }

    public String getLearnTotalDuration() {
        return LearnTotalDuration;
    }

    public void setLearnTotalDuration(String learnTotalDuration) {
        LearnTotalDuration = learnTotalDuration;
    }

    public List<StatisticalBean> getLearnInfo() {
        return LearnInfo;
    }

    public void setLearnInfo(List<StatisticalBean> learnInfo) {
        LearnInfo = learnInfo;
    }
}
