/*
 * Mirrors CourseStageBean for exams: a top-level expandable header with type 0 and level 0, whose
 * children are PageTypesBean rows of type 1.
 */
package com.allenex.kaoqian.module.course.home.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExamStageBean extends AbstractExpandableItem<PageTypesBean> implements MultiItemEntity {
    private String stageName;
    private String stage;
    /**
     * Like courseList in CourseStageBean, this list is separate from the base class's sub-items;
     * the lowercase p after get in its accessors matches the field name.
     */
    private List<PageTypesBean> pTypes;

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public List<PageTypesBean> getpTypes() {
        return pTypes;
    }

    public void setpTypes(List<PageTypesBean> pTypes) {
        this.pTypes = pTypes;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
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
