/*
 * Middle row of the exam tree: a chapter name and a position, with ExamLevel2Item rows as
 * children. It returns item type 1 and level 1, one step below ExamLevel0Item, and both fields are
 * fixed by the constructor.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExamLevel1Item extends AbstractExpandableItem<ExamLevel2Item> implements MultiItemEntity {
    private String chapterName;
    private int position;

    public ExamLevel1Item(String chapterName, int position) {
        this.chapterName = chapterName;
        this.position = position;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
