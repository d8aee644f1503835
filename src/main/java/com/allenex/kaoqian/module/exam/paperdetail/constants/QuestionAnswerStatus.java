/*
 * Answer result codes: wrong 0, correct 1, unanswered 2, and 3 for half-correct multiple choice.
 */
package com.allenex.kaoqian.module.exam.paperdetail.constants;

public class QuestionAnswerStatus {
    //错 0
    public static final int WRONG = 0;
    //对 1
    public static final int CORRECT = 1;
    //未答题 2
    public static final int UN_ANSWERED = 2;
    //多选答对一半 3
    public static final int CORRECT_HALF = 3;

}
