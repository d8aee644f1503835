/*
 * Groups courses under one stage header in an expandable list: item type 0 and level 0 place it at
 * the top of the tree, with CourseBean rows of type 1 beneath it.
 */
package com.allenex.kaoqian.module.course.home.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CourseStageBean extends AbstractExpandableItem<CourseBean> implements MultiItemEntity {
    private int stageFlag;
    private String stageName;
    private String stageSuggsetion;
    /**
     * Stored apart from the sub-item list kept by AbstractExpandableItem, so setting it alone
     * gives the header no children to expand; they have to be added through the base class as
     * well.
     */
    private List<CourseBean> courseList;

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public int getStageFlag() {
        return stageFlag;
    }

    public void setStageFlag(int stageFlag) {
        this.stageFlag = stageFlag;
    }

    public String getStageSuggsetion() {
        return stageSuggsetion;
    }

    public void setStageSuggsetion(String stageSuggsetion) {
        this.stageSuggsetion = stageSuggsetion;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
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
