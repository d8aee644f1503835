package com.allenex.kaoqian.module.exam.paperdetail.constants;

/**
 * 智能考试类型
 */
public interface SmartExamMode {
    /**
     * 模式1 按章节
     */
    int SMART_EXAM_MODE_CHAPTER = 1;
    /**
     * 模式2 按考点
     */
    int SMART_EXAM_MODE_KNOWLEDGE = 2;
    /**
     * 模式3 指定解析
     */
    int SMART_EXAM_MODE_ANYS = 3;
    /**
     * 模式4 普通模式
     */
    int SMART_EXAM_MODE_NORMAL = 4;

    /**
     * 类型
     */
    String SMART_EXAM_MODE_TGG = "smartExamMode";

    /**
     * 动作码，显示答案 1
     */
    int SMART_POST_QUESTION_ACTION_CODE_SHOW_ANSWER = 1;

    /**
     * 动作码，跳下一题 2
     */
    int SMART_POST_QUESTION_ACTION_CODE_SHOW_NEXT = 2;
}
