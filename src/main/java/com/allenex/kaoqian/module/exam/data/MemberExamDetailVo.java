/*
 * Serializable holder of one answer's details: the answer text, time spent as a long, a list of
 * attachment strings, a raw hasScore int and a float userScore.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;
import java.util.List;

public class MemberExamDetailVo implements Serializable {
    private String myAnswer;
    private long wasteTime;
    private List<String> attachment;
    /**
     * hasScore is exposed only as the raw int through getHasScore, unlike CacheMemberExamVo, whose
     * hasScore() tests for 1; the value is 0 until set.
     */
    private int hasScore;
    private float userScore;

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public long getWasteTime() {
        return wasteTime;
    }

    public void setWasteTime(long wasteTime) {
        this.wasteTime = wasteTime;
    }

    public List<String> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<String> attachment) {
        this.attachment = attachment;
    }

    public int getHasScore() {
        return hasScore;
    }

    public void setHasScore(int hasScore) {
        this.hasScore = hasScore;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }
}
