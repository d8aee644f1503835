/*
 * One answered question in compact form: the given answer, time spent as a long, its index in a
 * list and an int right/wrong flag; the numbers default to 0, so an unset isRight reads the same
 * as a stored 0.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class SimpleMemberQuestionVo implements Serializable {
    private String myAnswer;
    private long wasteTime;
    private int indexInList;
    private int isRight;

    public String getMyAnswer() { return myAnswer; }
    public void setMyAnswer(String myAnswer) { this.myAnswer = myAnswer; }

    public long getWasteTime() { return wasteTime; }
    public void setWasteTime(long wasteTime) { this.wasteTime = wasteTime; }

    public int getIndexInList() { return indexInList; }
    public void setIndexInList(int indexInList) { this.indexInList = indexInList; }

    public int getIsRight() { return isRight; }
    public void setIsRight(int isRight) { this.isRight = isRight; }
}
