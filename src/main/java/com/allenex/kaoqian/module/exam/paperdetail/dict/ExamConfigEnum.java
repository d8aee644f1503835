/*
 * Maps exam question types, true/false answers and paper types to ids and Chinese display names.
 * The question-type constants fetch their id from the ExamConfigCenter singleton on every getId
 * call, so they follow server configuration. The two answer constants have fixed numeric ids but
 * read their string tag from the config center through idStr. The paper-type constants return
 * fixed literal ids.
 */
package com.allenex.kaoqian.module.exam.paperdetail.dict;

import com.allenex.kaoqian.module.exam.paperdetail.base.center.ExamConfigCenter;

/**
 * 配置信息枚举值(显示服务器配置数据)
 */
public enum ExamConfigEnum implements ExamBaseEnum {

    /**
     * Like the other question-type constants, this overrides only getId and getName, so its idStr
     * is the interface default.
     */
    EXAM_QUESTION_TYPE_CHARGE {
        @Override
        public int getId() {
            // Read from the singleton at call time rather than stored, so a config change is seen
            // on the next call.
            return ExamConfigCenter.getInstance().getQuestionTypeChargeId();
        }

        @Override
        public String getName() {
            return "判断题";
        }
    },

    /**
     * 单选题
     */
    EXAM_QUESTION_TYPE_SIGLE {
        @Override
        public int getId() {
            return ExamConfigCenter.getInstance().getQuestionTypeSingleId();
        }

        @Override
        public String getName() {
            return "单选题";
        }
    },

    /**
     * 多选题
     */
    EXAM_QUESTION_TYPE_MULTI {
        @Override
        public int getId() {
            return ExamConfigCenter.getInstance().getQuestionTypeMultiId();
        }

        @Override
        public String getName() {
            return "多选题";
        }
    },
    EXAM_TYPE_JIANDA {
        @Override
        public int getId() {
            return ExamConfigCenter.getInstance().getQuestionTypeJianDaId();
        }

        @Override
        public String getName() {
            return "简答题";
        }
    },
    EXAM_TYPE_ANALYSE {
        @Override
        public int getId() {
            return ExamConfigCenter.getInstance().getQuestionTypeAnalyseId();
        }

        @Override
        public String getName() {
            return "计算分析题";
        }
    },

    /**
     * 不定项选择题
     */
    EXAM_QUESTION_TYPE_UNKNOW {
        @Override
        public int getId() {
            return ExamConfigCenter.getInstance().getQuestionTypeUnknowId();
        }

        @Override
        public String getName() {
            return "不定项选择题";
        }
    },

    /**
     * Answer constants pair a fixed numeric id (1 or 2) with a configurable string tag, so code
     * can match answers either way.
     */
    EXAM_QUESTION_CHARGE_ANS_RIGHT {
        @Override
        public String idStr() {
            // The tag comes from server configuration, not from getId, so the two can differ.
            return ExamConfigCenter.getInstance().getChargeRightAnswerTag();
        }

        @Override
        public int getId() {
            return 1;
        }

        @Override
        public String getName() {
            return "对";
        }
    },

    EXAM_QUESTION_CHARGE_ANS_WRONG {
        @Override
        public String idStr() {
            return ExamConfigCenter.getInstance().getChargeWrongAnswerTag();
        }

        @Override
        public int getId() {
            return 2;
        }

        @Override
        public String getName() {
            return "错";
        }
    },

    /**
     * 每日一练
     */
    EXAM_PAPER_TYPE_DAYTEST {
        // Paper-type ids are constants and are not fetched from the config center.
        @Override
        public int getId() {
            return 1001;
        }

        @Override
        public String getName() {
            return "每日一练";
        }
    },

    /**
     * 自主演练
     */
    EXAM_PAPER_TYPE_AUTOPRACTICE {
        @Override
        public int getId() {
            return 1039;
        }

        @Override
        public String getName() {
            return "自主演练";
        }
    },

    /**
     * 历年真题
     */
    EXAM_PAPER_TYPE_PREVIOUS_PAPER {
        @Override
        public int getId() {
            return 1004;
        }

        @Override
        public String getName() {
            return "历年真题";
        }
    },
}
