/*
 * Holds a paper id and a name. The id is a primitive long, so it reads 0 when never set.
 */
package com.allenex.kaoqian.module.course.home.bean;

public class ContinuePager {
    private long paperId;
    private String paperName;

    public long getPaperId() { return paperId; }
    public void setPaperId(long paperId) { this.paperId = paperId; }
    public String getPaperName() { return paperName; }
    public void setPaperName(String paperName) { this.paperName = paperName; }
}
