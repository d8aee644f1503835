/*
 * Top row of the record tree: a course with its subject name, hasChapter value and course number,
 * whose children are RecordLevel1Item rows. Its constructor takes the same four values that
 * WeekReportDetailBean.RecordDataBean carries, and none of them can change afterwards. Like
 * ExamLevel0Item, it returns item type 0 and level 0.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecordLevel0Item extends AbstractExpandableItem<RecordLevel1Item> implements MultiItemEntity {
    private String courseName;
    private String subjectName;
    private long hasChapter;
    private int courseNo;

    public RecordLevel0Item(String courseName, String subjectName, long hasChapter, int courseNo) {
        this.courseName = courseName;
        this.subjectName = subjectName;
        this.hasChapter = hasChapter;
        this.courseNo = courseNo;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public long getHasChapter() {
        return hasChapter;
    }

    public int getCourseNo() {
        return courseNo;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
