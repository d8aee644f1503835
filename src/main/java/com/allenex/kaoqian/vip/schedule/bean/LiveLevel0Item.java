/*
 * Top-level expandable row for a live-course list. It extends AbstractExpandableItem so that it
 * can hold LiveLevel1Item children and be expanded or collapsed, and it reports type 0 and level
 * 0.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

 public class LiveLevel0Item extends AbstractExpandableItem<LiveLevel1Item> implements MultiItemEntity {
    private String subjectName;
    private String liveCoursName;
    private int courseNo;

    public String getLiveCoursName() {
        return liveCoursName;
    }

    public void setLiveCoursName(String liveCoursName) {
        this.liveCoursName = liveCoursName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getCourseNo() {
        return courseNo;
    }

    public void setCourseNo(int courseNo) {
        this.courseNo = courseNo;
    }

    /**
     * The arguments take the course name first and the subject name second, which differs from the
     * field order, so swapped Strings would compile and misfile silently.
     */
    public LiveLevel0Item(String liveCoursName, String subjectName,int courseNo) {
        super();
        this.subjectName = subjectName;
        this.liveCoursName = liveCoursName;
        this.courseNo = courseNo;
    }


    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 marks the outermost tier; the children held by this item are LiveLevel1Item rows.
     */
    @Override
    public int getLevel() {
        return 0;
    }

}
