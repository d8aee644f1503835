/*
 * Models one chapter's result in a paper report and lets the chart base class plot it: the chart
 * reads the chapter's full score as the total, the scored part as the current value and a
 * shortened chapter name as the label. Status, importance and score fields are held as set; only
 * the three overrides compute anything.
 */
package com.allenex.kaoqian.module.exam.data.report;

import com.allenex.kaoqian.module.exam.data.widget.MyCharViewBaseModel;

/**
 * Describe: 试卷类型分布
 */
public class MemberChapterRecordVo extends MyCharViewBaseModel{
    private int realChapterStatus;// 章节完成状态 0全错 1部分做对 2全对 3跳过 4没做
    private float chapterLoseScore;// 章节丢分
    private String chapterId;// 章节序号
    private String chapterName;// 章节名称
    private int chapterImportance;// 重要性
    private String chapterAverageScore;// 章节平均得分
    private int chapterLearnImportance;// 学习重点
    private float chapterTotalScore;// 该章满分
    private String sort;// 排序号

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getChapterAverageScore() {
        return chapterAverageScore;
    }

    public void setChapterAverageScore(String chapterAverageScore) {
        this.chapterAverageScore = chapterAverageScore;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getRealChapterStatus() {
        return realChapterStatus;
    }

    public void setRealChapterStatus(int realChapterStatus) {
        this.realChapterStatus = realChapterStatus;
    }

    public float getChapterLoseScore() {
        return chapterLoseScore;
    }

    public void setChapterLoseScore(float chapterLoseScore) {
        this.chapterLoseScore = chapterLoseScore;
    }

    public int getChapterImportance() {
        return chapterImportance;
    }

    public void setChapterImportance(int chapterImportance) {
        this.chapterImportance = chapterImportance;
    }

    public float getChapterTotalScore() {
        return chapterTotalScore;
    }

    public void setChapterTotalScore(float chapterTotalScore) {
        this.chapterTotalScore = chapterTotalScore;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterLearnImportance() {
        return chapterLearnImportance;
    }

    public void setChapterLearnImportance(int chapterLearnImportance) {
        this.chapterLearnImportance = chapterLearnImportance;
    }

    @Override
    public float getMyTotalValue() {
        return chapterTotalScore;
    }

    /**
     * Derived as full score minus lost score, e.g. 20 - 6.5 = 13.5; nothing clamps it, so a loss
     * above the full score gives a negative value.
     */
    @Override
    public float getMyCurrentValue() {
        return chapterTotalScore-chapterLoseScore;
    }

    /**
     * Keeps the text before the first space, e.g. "Chapter3 Functions" gives "Chapter3"; a name
     * without spaces is returned whole, and one starting with a space gives an empty label.
     * chapterName must be set first, since it is dereferenced here.
     */
    @Override
    public String getLebal() {
        return chapterName.contains(" ") ? chapterName.split(" ")[0]:chapterName;
    }
}
