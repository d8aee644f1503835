/*
 * Middle-tier expandable row for a recorded-course list. It holds RecordLevel2Item children
 * through AbstractExpandableItem and reports type 1 at level 1, one tier below the outermost.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

 public class RecordLevel1Item extends AbstractExpandableItem<RecordLevel2Item> implements MultiItemEntity {
    private String speakerName;
    private String chapterName;
    /**
     * Both durations are Strings, so no arithmetic or comparison happens here, and any formatting
     * is up to the caller.
     */
    private String allDuration;
    private String thisDuration;
    private int position;

    /**
     * The chapter name comes first and the speaker name second in the arguments, the reverse of
     * the field order. Swapped arguments would compile and silently misfile the names.
     */
    public RecordLevel1Item(String chapterName, String speakerName, String allDuration, String thisDuration, int position) {
        super();
        this.speakerName = speakerName;
        this.chapterName = chapterName;
        this.allDuration = allDuration;
        this.thisDuration = thisDuration;
        this.position = position;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Keep this at 1 so the row sits one tier below level-0 rows and above its RecordLevel2Item
     * children.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}
