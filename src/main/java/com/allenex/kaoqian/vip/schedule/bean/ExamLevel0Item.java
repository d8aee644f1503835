/*
 * Top row of the exam tree: a subject name whose children are ExamLevel1Item rows. It returns item
 * type 0 and level 0, and the name can be set only through the constructor.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExamLevel0Item extends AbstractExpandableItem<ExamLevel1Item> implements MultiItemEntity {
    private String subjectName;

    public ExamLevel0Item(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectName() {
        return subjectName;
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
