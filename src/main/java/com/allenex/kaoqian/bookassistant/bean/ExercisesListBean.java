/*
 * Holds a whole exercise set: paper and book identity, a print link, page and count values, the
 * question type descriptors, and the questions grouped by type. Nothing here ties Types to
 * Exercises or checks that Total or ExercisesCount match any list size.
 */
package com.allenex.kaoqian.bookassistant.bean;

import java.util.List;

/**
 * Describe: 所有试题列表（包含如下所有信息）
 */
public class ExercisesListBean {

    private String PrintUrl;
    private int PageNum;
    /**
     * Type descriptors only; the questions themselves sit in the per-type ExercisesBean groups of
     * Exercises.
     */
    private List<QuestionTypeBean> Types;
    /**
     * Kept apart from Total; both are stored exactly as set.
     */
    private int ExercisesCount;
    private String PaperName;
    /**
     * A long, matching the PaperId type of the paper list entries.
     */
    private long PaperId;
    private int Total;
    private List<ExercisesBean> Exercises;
    private String BookName;

    public int getPageNum() {
        return PageNum;
    }

    public void setPageNum(int PageNum) {
        this.PageNum = PageNum;
    }

    public List<QuestionTypeBean> getTypes() {
        return Types;
    }

    public void setTypes(List<QuestionTypeBean> Types) {
        this.Types = Types;
    }

    public int getExercisesCount() {
        return ExercisesCount;
    }

    public void setExercisesCount(int ExercisesCount) {
        this.ExercisesCount = ExercisesCount;
    }

    public String getPaperName() {
        return PaperName;
    }

    public void setPaperName(String PaperName) {
        this.PaperName = PaperName;
    }

    public long getPaperId() {
        return PaperId;
    }

    public void setPaperId(long PaperId) {
        this.PaperId = PaperId;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<ExercisesBean> getExercises() {
        return Exercises;
    }

    public void setExercises(List<ExercisesBean> Exercises) {
        this.Exercises = Exercises;
    }

    public String getPrintUrl() {
        return PrintUrl;
    }

    public void setPrintUrl(String printUrl) {
        PrintUrl = printUrl;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }
}
