/*
 * Holds a finished paper's summary figures: question and total counts, the correct count, a score
 * kept as text, elapsed time, an error-display flag and per-type answer lists.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;
import java.util.List;

public class ExamPaperReport implements Serializable {
    /**
     * An int rather than a boolean, so any value is accepted; this class gives no meaning to
     * particular values, and it defaults to 0.
     */
    private int isShowError;
    private List<SimplePaperChoiceTypeLinkVo> paperChoiceTypeLinkList;
    private int quesCount;
    private int rightNum;
    private String score;
    /**
     * Stored as a long, unlike the int counts; its unit is not fixed by this class.
     */
    private long timeCost;
    private int totleNum;

    public int getIsShowError() { return isShowError; }
    public void setIsShowError(int isShowError) { this.isShowError = isShowError; }

    public List<SimplePaperChoiceTypeLinkVo> getPaperChoiceTypeLinkList() { return paperChoiceTypeLinkList; }
    public void setPaperChoiceTypeLinkList(List<SimplePaperChoiceTypeLinkVo> paperChoiceTypeLinkList) { this.paperChoiceTypeLinkList = paperChoiceTypeLinkList; }

    public int getQuesCount() { return quesCount; }
    public void setQuesCount(int quesCount) { this.quesCount = quesCount; }

    public int getRightNum() { return rightNum; }
    public void setRightNum(int rightNum) { this.rightNum = rightNum; }

    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }

    public long getTimeCost() { return timeCost; }
    public void setTimeCost(long timeCost) { this.timeCost = timeCost; }

    public int getTotleNum() { return totleNum; }
    public void setTotleNum(int totleNum) { this.totleNum = totleNum; }
}
