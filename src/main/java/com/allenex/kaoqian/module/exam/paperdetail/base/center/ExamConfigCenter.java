/*
 * Holds one shared instance that keeps two kinds of exam settings: a font size stored through
 * ExamSp, and a switchable table of question-type ids and true/false answer tags. Each getter
 * reads whichever id table was applied last. resetQuestionTypeId and resetQuestionTypeEasyLearn
 * each overwrite the whole table at once. Callers must apply the matching reset before reading ids
 * for a given question source.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.center;

import com.allenex.kaoqian.module.exam.utils.ExamSp;

/**
 * 功能描述：用于存储全局变量或中心处理类
 */
public class ExamConfigCenter {

    /**
     * Created eagerly at class load. Every caller of getInstance shares the same mutable fields,
     * so a reset made by one caller changes what all later getters return.
     */
    private static final ExamConfigCenter INSTENCE = new ExamConfigCenter();

    public static ExamConfigCenter getInstance() {
        return INSTENCE;
    }

    /************************************ 字体大小 *************************************/

    public static class FontSize {
        /**
         * These four presets step by 2. FontSizeM (15) is also the fallback that getFontSize
         * returns.
         */
        public static final int FontSizeS = 13;
        public static final int FontSizeM = 15;
        public static final int FontSizeL = 17;
        public static final int FontSizeXL = 19;
    }

    public int getFontSize() {
        int fontSize = ExamSp.getFontSize();
        // A stored value of zero or below falls back to 15. For example, a stored -1 gives 15,
        // while a stored 17 is returned unchanged.
        return fontSize <= 0 ? 15 : fontSize;
    }

    public void setFontSize(int fontSize) {
        // The value is stored without a range check. Storing 0 or a negative value reads back as
        // 15.
        ExamSp.setFontSize(fontSize);
    }

    /**********************************  考试相关 ***************************************/
    private static final int QUESTION_TYPE_CHARGE_ID = 1;
    private static final int QUESTION_TYPE_SINGLE_ID = 2;
    private static final int QUESTION_TYPE_MULTI_ID = 3;
    private static final int QUESTION_TYPE_JIANDA_ID = 4;
    private static final int QUESTION_TYPE_ANALYSE_ID = 5;
    private static final int QUESTION_TYPE_UNKNOW_ID = 146;
    private static final String QUESTION_CHARGE_RIGHT_ANSWER_TAG = "1";
    private static final String QUESTION_CHARGE_WRONG_ANSWER_TAG = "2";
    /**
     * Instance fields start with the default set, so before any reset call the getters return 1 to
     * 5, 146, "1" and "2".
     */
    private int questionTypeChargeId = QUESTION_TYPE_CHARGE_ID;
    private int questionTypeSingleId = QUESTION_TYPE_SINGLE_ID;
    private int questionTypeMultiId = QUESTION_TYPE_MULTI_ID;
    private int questionTypeJianDaId = QUESTION_TYPE_JIANDA_ID;
    private int questionTypeAnalyseId = QUESTION_TYPE_ANALYSE_ID;
    private int questionTypeUnknowId = QUESTION_TYPE_UNKNOW_ID;
    private String chargeRightAnswerTag = QUESTION_CHARGE_RIGHT_ANSWER_TAG;
    private String chargeWrongAnswerTag = QUESTION_CHARGE_WRONG_ANSWER_TAG;

    /**
     * This alternate set reuses the same small numbers in different roles. For example, 3 means
     * multiple choice in the default set but a true/false question here, so mixing the two sets
     * misreads question types.
     */
    private static final int EASY_LEARN_EXAM_QUESTION_TYPE_CHARGE_ID = 3;
    private static final int EASY_LEARN_EXAM_QUESTION_TYPE_SINGLE_ID = 1;
    private static final int EASY_LEARN_EXAM_QUESTION_TYPE_MULTI_ID = 2;
    private static final int EASY_LEARN_EXAM_QUESTION_TYPE_JIANDA_ID = 5;
    private static final int EASY_LEARN_EXAM_QUESTION_TYPE_UNKNOW_ID = 4;
    private static final String EASY_LEARN_QUESTION_CHARGE_RIGHT_ANSWER_TAG = "Y";
    private static final String EASY_LEARN_QUESTION_CHARGE_WRONG_ANSWER_TAG = "N";

    public int getQuestionTypeChargeId() {
        return questionTypeChargeId;
    }

    public int getQuestionTypeSingleId() {
        return questionTypeSingleId;
    }

    public int getQuestionTypeMultiId() {
        return questionTypeMultiId;
    }

    public int getQuestionTypeJianDaId() {
        return questionTypeJianDaId;
    }

    public int getQuestionTypeAnalyseId() {
        return questionTypeAnalyseId;
    }

    public int getQuestionTypeUnknowId() {
        return questionTypeUnknowId;
    }

    public String getChargeRightAnswerTag() {
        return chargeRightAnswerTag;
    }

    public String getChargeWrongAnswerTag() {
        return chargeWrongAnswerTag;
    }

    public void resetQuestionTypeId() {
        questionTypeChargeId = QUESTION_TYPE_CHARGE_ID;
        questionTypeSingleId = QUESTION_TYPE_SINGLE_ID;
        questionTypeMultiId = QUESTION_TYPE_MULTI_ID;
        questionTypeJianDaId = QUESTION_TYPE_JIANDA_ID;
        questionTypeAnalyseId = QUESTION_TYPE_ANALYSE_ID;
        questionTypeUnknowId = QUESTION_TYPE_UNKNOW_ID;
        chargeRightAnswerTag = QUESTION_CHARGE_RIGHT_ANSWER_TAG;
        chargeWrongAnswerTag = QUESTION_CHARGE_WRONG_ANSWER_TAG;
    }

    /**
     * The six ids and two tags set here replace the default table in one call. resetQuestionTypeId
     * switches back.
     */
    public void resetQuestionTypeEasyLearn() {
        questionTypeChargeId = EASY_LEARN_EXAM_QUESTION_TYPE_CHARGE_ID;
        questionTypeSingleId = EASY_LEARN_EXAM_QUESTION_TYPE_SINGLE_ID;
        questionTypeMultiId = EASY_LEARN_EXAM_QUESTION_TYPE_MULTI_ID;
        questionTypeJianDaId = EASY_LEARN_EXAM_QUESTION_TYPE_JIANDA_ID;
        questionTypeUnknowId = EASY_LEARN_EXAM_QUESTION_TYPE_UNKNOW_ID;
        // This set has no analysis type, so its id becomes -1. That id only matches a question
        // that itself carries -1.
        questionTypeAnalyseId = -1;
        // True/false answers in this set are compared against "Y" and "N" instead of "1" and "2".
        chargeRightAnswerTag = EASY_LEARN_QUESTION_CHARGE_RIGHT_ANSWER_TAG;
        chargeWrongAnswerTag = EASY_LEARN_QUESTION_CHARGE_WRONG_ANSWER_TAG;
    }

}
