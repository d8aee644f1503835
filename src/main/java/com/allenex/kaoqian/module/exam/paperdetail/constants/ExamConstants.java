/*
 * Holds the integer codes the exam screens compare against: record type, how a paper was handed
 * in, the auto-save interval, special pager page kinds, exam kinds and smart-practice modes. They
 * are static final primitives, so Java inlines their values into callers at compile time. A
 * renumbered constant only takes effect in code that is rebuilt.
 */
package com.allenex.kaoqian.module.exam.paperdetail.constants;

public class ExamConstants {

    /*考试记录类型*/
    //经典 20
    public static final int EXAM_RECORD_TYPE_CLASSIC = 20;


    /**
     * 交卷类型
     */
    public static final int EXAM_PAPER_COMMIT_TYPE_USER = 1;

    /**
     * Submission by timeout, as opposed to 1 for a submission the user made.
     */
    public static final int EXAM_PAPER_COMMIT_TYPE_TIMEOUT = 2;


    /**
     * 自动保存记录的时长 3min
     */
    public static final int AUTO_SAVE_RECODE_SECEND = 180;//3min


    /**
     * 考试平台
     */
    public static final int EXAM_PLANTFORM=12;

    /**
     * The page-kind markers run from -100 to -103, apart from every non-negative code here. The
     * empty marker is declared long while the other three are int.
     */
    public static final int QUESTION_PAGE_TYPE_DESCRIPTION = -100;

    public static final int QUESTION_PAGE_TYPE_SUMMARIZE = -101;

    public static final int QUESTION_PAGE_TYPE_LOADING = -102;

    public static final long QUESTION_PAGE_TYPE_EMPTY = -103;

    public static final int EXAM_TYPE_NONE = 0;


//    一、经典考试（1）
    public static final int EXAM_TYPE_CLASSIC =1;
//    二、解析考试（2）
    public static final int EXAM_TYPE_ANALYS = 2;
//    解析错题考试（3）
    public static final int EXAM_TYPE_ANALYS_WRONG = 3;
//    分科目综合考试（4）
    public static final int  EXAM_TYPE_DETAIL = 4;
//    随机考试（5）
    public static final int EXAM_TYPE_RANDOM = 5;
//    错题考试（6）
    public static final int EXAM_TYPE_WRONG = 6;
//    章节考试
    public static final int EXAM_TYPE_CHAPTER = 7;
//    考点考试 考点试题（ 8）
    public static final int EXAM_TYPE_KP =8;


    /**
     * 智能练习
     */
    //普通练习（10）
    public static final int EXAM_TYPE_SPECIAL_SMART_NORMAL = 10;
    //趋势报告练习（11）
    public static final int EXAM_TYPE_SPECIAL_SMART_REPORT = 11;
    //全部解析（12）
    public static final int EXAM_TYPE_SPECIAL_SMART_ANALYS = 12;
    //错题解析（13）
    public static final int EXAM_TYPE_SPECIAL_SMART_ANALYS_WRONG = 13;


    /**
     * 模式 0 练习 考试 1 所有题目解析，2 错题解析
     */
    public static final int SMART_MODE_EXERCISE = 0;
    public static final int SMART_MODE_ALL_ANYS = 1;
    public static final int SMART_MODE_WRONG_ANYS = 2;

}
