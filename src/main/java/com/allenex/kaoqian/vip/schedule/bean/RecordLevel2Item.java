/*
 * Leaf row under a RecordLevel1Item, holding a speaker name, two String durations, an int total
 * time and a position. It reports type 2, the same code that ExamLevel2Item uses.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

 public class RecordLevel2Item implements MultiItemEntity {
    private String speakerName;
    private String allDuration;
    private String thisDuration;
    private int position;
    /**
     * Unlike the two String durations, totalTime is an int, so it is the only duration here that
     * can be used directly in arithmetic.
     */
    private int totalTime;

    /**
     * totalTime comes before position in the arguments. Both are ints, so swapping them compiles
     * without warning and stores each value in the wrong field.
     */
    public RecordLevel2Item(String speakerName, String allDuration, String thisDuration, int totalTime, int position) {
        super();
        this.totalTime = totalTime;
        this.speakerName = speakerName;
        this.allDuration = allDuration;
        this.thisDuration = thisDuration;
        this.position = position;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getAllDuration() {
        return allDuration;
    }

    public void setAllDuration(String allDuration) {
        this.allDuration = allDuration;
    }

    public String getThisDuration() {
        return thisDuration;
    }

    public void setThisDuration(String thisDuration) {
        this.thisDuration = thisDuration;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
