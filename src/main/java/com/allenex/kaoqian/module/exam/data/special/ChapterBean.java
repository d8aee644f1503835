/*
 * Describes one chapter for special practice: a long id, a name, two question counts, difficulty
 * and importance as floats, and a score info string.
 */
package com.allenex.kaoqian.module.exam.data.special;

import java.io.Serializable;

public class ChapterBean implements Serializable {
    /**
     * A long here but a string in ChapterExciesData and KpChapterData, so ids cannot be compared
     * across these classes without converting.
     */
    private long chapterId;
    private String chapterName;
    /**
     * The two counts are independent ints; a ratio such as 12 of 40 is left to the caller, and a
     * zero chapterQuestionNum needs guarding before dividing.
     */
    private int chapterQuestionNum;
    private int memberQuestionNum;
    /**
     * difficult and importance are floats with no range checked here.
     */
    private float difficult;
    private float importance;
    private String examScoreInfo;

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterQuestionNum() {
        return chapterQuestionNum;
    }

    public void setChapterQuestionNum(int chapterQuestionNum) {
        this.chapterQuestionNum = chapterQuestionNum;
    }

    public int getMemberQuestionNum() {
        return memberQuestionNum;
    }

    public void setMemberQuestionNum(int memberQuestionNum) {
        this.memberQuestionNum = memberQuestionNum;
    }

    public float getDifficult() {
        return difficult;
    }

    public void setDifficult(float difficult) {
        this.difficult = difficult;
    }

    public float getImportance() {
        return importance;
    }

    public void setImportance(float importance) {
        this.importance = importance;
    }

    public String getExamScoreInfo() {
        return examScoreInfo;
    }

    public void setExamScoreInfo(String examScoreInfo) {
        this.examScoreInfo = examScoreInfo;
    }
}
