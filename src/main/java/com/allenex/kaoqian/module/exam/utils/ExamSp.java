/*
 * Reads and writes exam preferences in the preference store named "exam": font size, auto-next,
 * two one-time flags, a removal count and a course paper list id. Each accessor fetches the store
 * through SPUtils and applies its own default when the key is unset.
 */
package com.allenex.kaoqian.module.exam.utils;

import com.allenex.lib.base.utils.SPUtils;

public class ExamSp {
    private static final String NAME = "exam";
    private static final String COURSE_PAPERLIST_ID = "course_paperlist_id";

    private static final String PAPER_FOUNT_SIZE = "paper_font_size";
    private static final String PAPER_AnysHint = "paper_AnysHint";
    private static final String REMOVE_COUNT = "remove_count";
    private static final String WRONG_QUESTION_REMOVE_CLICKED = "WrongQuestionRemoveClicked";
    private static final String IS_AUTO_NEXT = "paper_auto_next";

    private static SPUtils getSp() {
        return SPUtils.getInstance(NAME);
    }

    public static int getRemoveCount(){
        // Returns 999 until a count has been stored.
        return getSp().getInt(REMOVE_COUNT, 999);
    }

    public static void setRemoveCount(int count){
        getSp().put(REMOVE_COUNT, count);
    }

    public static void setFontSize(int font_size) {
        getSp().put(PAPER_FOUNT_SIZE, font_size);
    }

    /**
     * @return 未设置时为 -1
     */
    public static int getFontSize() {
        return getSp().getInt(PAPER_FOUNT_SIZE, -1);
    }

    /** 知识点提醒动画是否对该用户展示过*/
    public static boolean isAnysHintShow() {
        // Uses the single-argument getter, so the default for an unset key comes from SPUtils
        // rather than from this class.
        return getSp().getBoolean(PAPER_AnysHint);
    }

    /** 设置知识点提醒动画对该用户已展示*/
    public static void setAnysHintShow() {
        getSp().put(PAPER_AnysHint, true);
    }

    public static long getCoursePaperlistId(){
        // Returns 0 when no id has been stored.
        return getSp().getLong(COURSE_PAPERLIST_ID, 0);
    }
    public static void setCoursePaperlistId(long id){
        getSp().put(COURSE_PAPERLIST_ID, id);
    }
    /**错题删除按钮是否点开过 */
    public static boolean isWrongQuestionBtnClicked() {
        return getSp().getBoolean(WRONG_QUESTION_REMOVE_CLICKED, false);
    }
    /**设置错题删除按钮是否点开过 */
    public static void setWrongQuestionBtnClicked(boolean isClicked) {
        getSp().put(WRONG_QUESTION_REMOVE_CLICKED,isClicked);
    }
    /**设置是否自动下一题*/
    public static void setIsAutoNext(boolean isAutoNext){
        getSp().put(IS_AUTO_NEXT, isAutoNext);
    }
    /**是否自动下一题*/
    public static boolean isAutoNext(){
        // Defaults to true, so auto-advance stays on until the user turns it off.
        return getSp().getBoolean(IS_AUTO_NEXT, true);
    }
}
