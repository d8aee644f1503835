/*
 * Pairs a paper name with a long match id for a monthly test report entry. The id is 0 and the
 * name is null until their setters run.
 */
package com.allenex.kaoqian.vip.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeYouWannaMonthlyTestReportBean implements Serializable {

    private String paperName;
    private long matchId;

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

}
