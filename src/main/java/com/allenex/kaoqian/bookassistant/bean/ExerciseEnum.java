/*
 * Maps numeric question type codes to question kinds, each paired with a display name; codes 1008
 * and 1018 carry the same name but remain separate constants.
 */
package com.allenex.kaoqian.bookassistant.bean;

public enum ExerciseEnum {
    UNKNOW(-1,"试题"),
    OPTION_SINGL(1001, "单项选择题"),
    OPTION_MULTI(1002, "多项选择题"),
    JUDGE(1003, "判断题"),
    OPTION_UNKNOW(1004, "不定项选择题"),
    SHORT_ANSWER(1005, "简答题"),
    SYNTHETICAL(1006, "综合题"),
    CALCULATION_ANALYSIS(1007, "计算分析题"),
    CASE_ANALYSIS(1008, "案例分析题"),
    CALCULATION_ANSWER(1009, "计算问答题"),
    CALCULATION(1010, "计算题"),
    SYNTHETICAL_ANALYSIS(1011, "综合分析题"),
    CASE(1016, "案例题"),
    CASE_ANALYSIS_V2(1018, "案例分析题");
    private int tag;
    private String displayName;

    ExerciseEnum(int tag, String displayName) {
        this.tag = tag;
        this.displayName = displayName;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Scans every constant in declaration order: code 1007 returns CALCULATION_ANALYSIS, while an
     * unlisted code such as 1012 or 0 returns UNKNOW.
     */
    public static ExerciseEnum get(int tag) {
        for (ExerciseEnum e : ExerciseEnum.values()) {
            if (e.getTag() == tag) {
                return e;
            }
        }
        return UNKNOW;
    }
}
