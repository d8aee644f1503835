/*
 * Recommendation list entry whose itemType picks the row kind in a multi-type list; it also
 * carries an exam id, a top flag, a String item and an untyped realItem.
 */
package com.allenex.kaoqian.module.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * description: 首页 推荐实体类
 */
public class RecommendBean implements MultiItemEntity {
    public static final int TYPE_LIVE = -1;
    public static final int TYPE_INFO = 0;
    public static final int TYPE_WIKI = 1;
    public static final int TYPE_PUBLIC_CLASS = 3;
    public static final int TYPE_AD = 5;

    private String examId;
    private int itemType;
    private boolean topFlag;
    private String item;
    /**
     * Typed as Object, so readers must cast it to use it.
     */
    private Object realItem;

    /**
     * MultiItemEntity hands this to the adapter to choose a layout; an entry never given a type
     * reads 0, which is TYPE_INFO.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isTopFlag() {
        return topFlag;
    }

    public void setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public Object getRealItem() {
        return realItem;
    }

    public void setRealItem(Object realItem) {
        this.realItem = realItem;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }
}
