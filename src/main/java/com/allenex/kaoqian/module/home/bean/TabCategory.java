/*
 * Plain holder of one tab: the exam it belongs to, the label text and the category's numeric id,
 * each with a getter and a setter.
 */
package com.allenex.kaoqian.module.home.bean;

/**
 * One category tab of a home list menu.
 */
public class TabCategory {

    private int examId;
    private String category;
    /**
     * Defaults to 0 when never set, as examId does.
     */
    private int categoryId;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
