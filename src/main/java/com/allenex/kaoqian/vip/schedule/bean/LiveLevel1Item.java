/*
 * Child row under a LiveLevel0Item, holding a session name, a last-listened date kept as an
 * unparsed String, and a position. It reports type 1.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LiveLevel1Item implements MultiItemEntity {
    private String liveNumberName;
    private String lastListenDate;
    private int position;

    /**
     * The arguments are name, then date, then position. The assignments run in a different order,
     * but each value lands in its matching field.
     */
    public LiveLevel1Item(String liveNumberName, String lastListenDate, int position) {
        super();
        this.lastListenDate = lastListenDate;
        this.liveNumberName = liveNumberName;
        this.position = position;
    }

    public String getLiveNumberName() {
        return liveNumberName;
    }

    public void setLiveNumberName(String liveNumberName) {
        this.liveNumberName = liveNumberName;
    }

    public String getLastListenDate() {
        return lastListenDate;
    }

    public void setLastListenDate(String lastListenDate) {
        this.lastListenDate = lastListenDate;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * RecordLevel1Item returns the same type code of 1.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
