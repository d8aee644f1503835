package com.allenex.kaoqian.lib.communication.constains;

/**
 * Values are strings, so compare them with equals rather than ==.
 */
public class Constant {
    /**
     * 学习方式 : 知识卡
     */
    public static final String EASY_LEARN_EXAM_BUILD_TYPE_KNOWLEDGE_CARD = "8";
    /**
     * 从 知识点 : > 跳转到 知识卡 , Subject 标题 : 相关音频
     */
    public static final String EASY_LEARN_EXAM_KP_TO_KPCARD_SUBJECT_TITLE = "相关音频";
}
