/*
 * Filters which questions get their answering time saved in smart exams: non-real entries and
 * questions whose answer has already been shown are logged and skipped. Only the rest reach the
 * parent timer's saving logic.
 */
package com.allenex.kaoqian.module.exam.utils;

import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.lib.base.utils.L;

/**
 * 智能考试做题计时：非真实问题及已显示答案的问题不记录做题时间
 */

public class SmartQuestionTimer extends QuestionTimer {
    private static final String TAG = "SmartQuestionTimer";

    @Override
    void saveQuestionTimeData(SeasonQuestionVo vo, long startTimeStamp, long endTimeStamp) {
        if (!QuestionUtils.isRealQuestion(vo)) {
            L.i(TAG, "saveQuestionTimeData() NOT real question");
            return;
        }

        if (vo.isHaveShowAns()) {
            L.i(TAG, "saveQuestionTimeData() isHaveShowAns");
            return;
        }

        super.saveQuestionTimeData(vo, startTimeStamp, endTimeStamp);
    }


}
