/*
 * Holds one leaf row for a BaseRecyclerViewAdapterHelper multi-type list, carrying a name, a wrong
 * count, a total count and a position. It reports item type 2 so that the adapter can pick its
 * layout.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

 public class ExamLevel2Item implements MultiItemEntity {

    private String kpName;
    private long wrongCount;
    private long totalCount;
    private int position;


    public ExamLevel2Item(String kpName, long wrongCount, long totalCount, int position) {
        super();
        this.kpName = kpName;
        this.wrongCount = wrongCount;
        this.totalCount = totalCount;
        this.position = position;
    }

    public String getKpName() {
        return kpName;
    }

    public void setKpName(String kpName) {
        this.kpName = kpName;
    }

    public long getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(long wrongCount) {
        this.wrongCount = wrongCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Fixed at 2 for every instance. RecordLevel2Item also returns 2, so an adapter that holds
     * both cannot tell them apart by type alone.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
