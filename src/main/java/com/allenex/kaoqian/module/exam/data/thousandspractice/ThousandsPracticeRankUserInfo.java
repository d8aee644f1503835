/*
 * Holds one user's own ranking entry, with class rank, paper name, score and time cost; it matches
 * the rank row fields except that paperName takes the place of userName.
 */
package com.allenex.kaoqian.module.exam.data.thousandspractice;

import java.io.Serializable;

public class ThousandsPracticeRankUserInfo implements Serializable {
    /**
     * Defaults to 0 when no rank is set.
     */
    private int classRank;
    private String paperName;
    private float score;
    private long timeCost;

    public int getClassRank() {
        return classRank;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(long timeCost) {
        this.timeCost = timeCost;
    }
}
