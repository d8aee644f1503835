/*
 * Holds one subject entry: its id and year as ints, its name, and a serve list typed as Object.
 */
package com.allenex.kaoqian.module.course.handoutdown.bean;

public class HandoutSeasonListBean {
    private int sSubjectId;
    private String sSubjectName;
    private int sSubjectYear;
    /**
     * Because this is typed as Object, a caller must check and cast whatever was stored before
     * using it.
     */
    private Object sSubjectServeList;

    /**
     * Int fields default to 0, so an unset id or year reads as 0, not null.
     */
    public int getSSubjectId() {
        return sSubjectId;
    }

    public void setSSubjectId(int sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public String getSSubjectName() {
        return sSubjectName;
    }

    public void setSSubjectName(String sSubjectName) {
        this.sSubjectName = sSubjectName;
    }

    public int getSSubjectYear() {
        return sSubjectYear;
    }

    public void setSSubjectYear(int sSubjectYear) {
        this.sSubjectYear = sSubjectYear;
    }

    public Object getSSubjectServeList() {
        return sSubjectServeList;
    }

    public void setSSubjectServeList(Object sSubjectServeList) {
        this.sSubjectServeList = sSubjectServeList;
    }
}
