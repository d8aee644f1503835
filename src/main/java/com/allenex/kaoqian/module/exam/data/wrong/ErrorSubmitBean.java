/*
 * Describes one wrong-question submission: the error id, a table flag string and whether the new
 * answer was wrong or correct.
 */
package com.allenex.kaoqian.module.exam.data.wrong;

public class ErrorSubmitBean {
    public static final int QUESTION_ANWSER_WRONG = 0;
    public static final int QUESTION_ANWSER_CORRECT = 1;
    private long errorId;
    private String errorTableFlag;
    /**
     * The setter accepts any int, not only the two constants; an unset bean holds 0, which equals
     * QUESTION_ANWSER_WRONG, so it reads as a wrong answer.
     */
    private int type;//QUESTION_ANWSER_WRONG 或 QUESTION_ANWSER_CORRECT

    public long getErrorId() {
        return errorId;
    }

    public void setErrorId(long errorId) {
        this.errorId = errorId;
    }

    public String getErrorTableFlag() {
        return errorTableFlag;
    }

    public void setErrorTableFlag(String errorTableFlag) {
        this.errorTableFlag = errorTableFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
