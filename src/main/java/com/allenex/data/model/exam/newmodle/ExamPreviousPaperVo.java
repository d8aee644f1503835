/*
 * Summarizes one past paper: id, name, time limit, score, accuracy, done count, question count and
 * whether it has been done.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class ExamPreviousPaperVo implements Serializable {
    /**
     * accuracy, doneNum, limitedTime and score are all strings, so nothing here parses or checks
     * them as numbers, whereas questionNum is an int.
     */
    private String accuracy;
    private String doneNum;
    private String id;
    private String limitedTime;
    private String name;
    private int questionNum;
    private String score;
    /**
     * Stored on its own and defaulting to false; it is not derived from doneNum.
     */
    private boolean hasDone;

    public String getAccuracy() { return accuracy; }
    public void setAccuracy(String accuracy) { this.accuracy = accuracy; }

    public String getDoneNum() { return doneNum; }
    public void setDoneNum(String doneNum) { this.doneNum = doneNum; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getLimitedTime() { return limitedTime; }
    public void setLimitedTime(String limitedTime) { this.limitedTime = limitedTime; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public int getQuestionNum() { return questionNum; }
    public void setQuestionNum(int questionNum) { this.questionNum = questionNum; }

    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }

    public boolean isHasDone() { return hasDone; }
    public void setHasDone(boolean hasDone) { this.hasDone = hasDone; }
}
