/*
 * Holds one subject: an id, a name and a year, with accessors such as getsSubjectId.
 */
package com.allenex.kaoqian.module.course.home.bean;

public class SSubjectBean {
    private String sSubjectId;
    private String sSubjectName;
    /**
     * A primitive int, so an unset year reads 0.
     */
    private int sSubjectYear;

    public String getsSubjectId() { return sSubjectId; }
    public void setsSubjectId(String sSubjectId) { this.sSubjectId = sSubjectId; }
    public String getsSubjectName() { return sSubjectName; }
    public void setsSubjectName(String sSubjectName) { this.sSubjectName = sSubjectName; }
    public int getsSubjectYear() { return sSubjectYear; }
    public void setsSubjectYear(int sSubjectYear) { this.sSubjectYear = sSubjectYear; }
}
