/*
 * Describes one row of a download list: ids for the row, its lecture and its paper, a name, date
 * and time strings, sort and type numbers, and a downLoad flag. Every member is a plain field with
 * a getter and setter, so the bean holds data and checks nothing.
 */
package com.allenex.kaoqian.module.course.handoutdown.bean;

public class DownLoadListBean {
    private int type;
    private String id;
    private String lectureId;
    private String name;
    private String handoutDate;
    /**
     * Kept as a String and separate from the boolean downLoad field. This class never links the
     * two, so setting one leaves the other as it was.
     */
    private String isDownloadHandout;
    private String lectureOrder;
    private String paperId;
    /**
     * A primitive int, so it reads 0 until set. Nothing here sorts by it.
     */
    private int sort;
    private String startTime;
    private String totalTime;
    /**
     * A primitive boolean, so a new bean reads false. isDownLoad is its getter.
     */
    private boolean downLoad;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLectureId() { return lectureId; }
    public void setLectureId(String lectureId) { this.lectureId = lectureId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHandoutDate() { return handoutDate; }
    public void setHandoutDate(String handoutDate) { this.handoutDate = handoutDate; }
    public String getIsDownloadHandout() { return isDownloadHandout; }
    public void setIsDownloadHandout(String isDownloadHandout) { this.isDownloadHandout = isDownloadHandout; }
    public String getLectureOrder() { return lectureOrder; }
    public void setLectureOrder(String lectureOrder) { this.lectureOrder = lectureOrder; }
    public String getPaperId() { return paperId; }
    public void setPaperId(String paperId) { this.paperId = paperId; }
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getTotalTime() { return totalTime; }
    public void setTotalTime(String totalTime) { this.totalTime = totalTime; }
    public boolean isDownLoad() { return downLoad; }
    public void setDownLoad(boolean downLoad) { this.downLoad = downLoad; }
}
