/*
 * Question kind codes 1 to 5: material, single choice, multiple choice, short answer and
 * indefinite choice.
 */
package com.allenex.kaoqian.module.exam.paperdetail.constants;

public class QuestionType {
    /**
     * 分项分数类型题目
     */
    //资料 1
    public static final int CHARGE = 1;
    //单项选择题 2
    public static final int SIGLE = 2;
    //多项选择题 3
    public static final int MULTI = 3;
    //划简答题,简答题客观题   //4
    public static final int JIANDA = 4;
    //不定项选择题
    public static final int ANALYSE = 5;
}
