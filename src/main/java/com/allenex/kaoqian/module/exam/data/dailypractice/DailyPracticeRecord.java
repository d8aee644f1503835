/*
 * Holds one saved answer string for a daily practice record, read and written through a plain
 * getter and setter.
 */
package com.allenex.kaoqian.module.exam.data.dailypractice;

import java.io.Serializable;

public class DailyPracticeRecord implements Serializable {
    private String myAnswer;

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }
}
