/*
 * Row item for a MultiItemEntity list. A row is either a heading that carries only displayTitle or
 * a question row that carries a SeasonQuestionVo and its PaperQuestionLinkVo, optionally as one
 * sub-question of a group. The constructors build displayTitle from the question's
 * indexInTotalQuesList, and getItemType tells the two kinds apart by whether seasonQuestionVo is
 * null.
 */
package com.allenex.kaoqian.module.exam.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class QuestionScoreItem implements MultiItemEntity, Serializable {
    private String displayTitle;
    private SeasonQuestionVo seasonQuestionVo;
    private PaperQuestionLinkVo paperQuestionLinkVo;
    private int subQuestionIndex;
    private boolean group;

    /**
     * 题型标题行
     */
    public QuestionScoreItem(String displayTitle) {
        this.displayTitle = displayTitle;
    }
    
    /**
     * seasonQuestionVo must not be null here, since its index is read at once; an index of 5 gives
     * "第5题".
     */
    public QuestionScoreItem(SeasonQuestionVo seasonQuestionVo, PaperQuestionLinkVo paperQuestionLinkVo) {
        this.seasonQuestionVo = seasonQuestionVo;
        this.paperQuestionLinkVo = paperQuestionLinkVo;
        this.displayTitle = "第" + seasonQuestionVo.getIndexInTotalQuesList() + "题";
    }
    
    /**
     * 题组中的第 subQuestionIndex 个小题
     */
    public QuestionScoreItem(SeasonQuestionVo seasonQuestionVo, PaperQuestionLinkVo paperQuestionLinkVo, int subQuestionIndex) {
        // Runs the two-argument constructor first, then marks the row as grouped and replaces its
        // title with a 1-based sub-number: index 5 with subQuestionIndex 0 gives "第5题(1)".
        this(seasonQuestionVo, paperQuestionLinkVo);
        this.group = true;
        this.subQuestionIndex = subQuestionIndex;
        this.displayTitle = "第" + seasonQuestionVo.getIndexInTotalQuesList() + "题(" + (subQuestionIndex + 1) + ")";
    }
    
    /**
     * 1 题型标题行，0 题目行
     */
    @Override
    public int getItemType() {
        // Only the one-argument constructor leaves seasonQuestionVo null, though
        // setSeasonQuestionVo(null) would turn a question row into a heading row.
        return seasonQuestionVo == null ? 1 : 0;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public SeasonQuestionVo getSeasonQuestionVo() {
        return seasonQuestionVo;
    }

    public void setSeasonQuestionVo(SeasonQuestionVo seasonQuestionVo) {
        this.seasonQuestionVo = seasonQuestionVo;
    }

    public PaperQuestionLinkVo getPaperQuestionLinkVo() {
        return paperQuestionLinkVo;
    }

    public void setPaperQuestionLinkVo(PaperQuestionLinkVo paperQuestionLinkVo) {
        this.paperQuestionLinkVo = paperQuestionLinkVo;
    }

    public int getSubQuestionIndex() {
        return subQuestionIndex;
    }

    public void setSubQuestionIndex(int subQuestionIndex) {
        this.subQuestionIndex = subQuestionIndex;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
