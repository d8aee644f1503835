package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

import java.util.List;

public class ExamPaperReport implements Serializable {
    private String isShowError;
    private List<String> paperChoiceTypeLinkList;
    private int quesCount;
    private int rightNum;
    private String score;
    private String timeCost;
    private int totleNum;

    public String getIsShowError() { return isShowError; }
    public void setIsShowError(String isShowError) { this.isShowError = isShowError; }

    public List<String> getPaperChoiceTypeLinkList() { return paperChoiceTypeLinkList; }
    public void setPaperChoiceTypeLinkList(List<String> paperChoiceTypeLinkList) { this.paperChoiceTypeLinkList = paperChoiceTypeLinkList; }

    public int getQuesCount() { return quesCount; }
    public void setQuesCount(int quesCount) { this.quesCount = quesCount; }

    public int getRightNum() { return rightNum; }
    public void setRightNum(int rightNum) { this.rightNum = rightNum; }

    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }

    public String getTimeCost() { return timeCost; }
    public void setTimeCost(String timeCost) { this.timeCost = timeCost; }

    public int getTotleNum() { return totleNum; }
    public void setTotleNum(int totleNum) { this.totleNum = totleNum; }
}
