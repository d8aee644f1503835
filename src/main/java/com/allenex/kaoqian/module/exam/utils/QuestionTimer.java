/*
 * Measures how long each question stays on screen and adds that time to the question's stored
 * answer time and to a running local total. Calls must come in order. startExam resets state, each
 * updateLastQuestionTime closes the interval of the question being timed and starts timing the new
 * one, and stop closes the last interval. Group questions and switches with ignoreTimer set leave
 * the previous question still being timed.
 */
package com.allenex.kaoqian.module.exam.utils;

import com.allenex.kaoqian.module.exam.data.CacheMemberExamVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.lib.base.utils.L;

/**
 * 做题时间统计器
 * 根据用户浏览的时间判断，做题时间
 * 1. 总时长统计
 * 2. 单题统计，存到单个对象
 */
public class QuestionTimer {
    private static final String TAG = "QuestionTimer";

    private long mStartTime;
    protected SeasonQuestionVo mTimingQuestion;
    //题目切换的时间
    private long mSwitchTime;

    //本地统计的做题总时间
    private long mLocalTotalTime;

    public void startExam() {
        mStartTime = System.currentTimeMillis();
        mSwitchTime = 0;
        mTimingQuestion = null;
    }

    public long getStartTime() {
        return mStartTime;
    }

    /**
     * question must not be null when ignoreTimer is false, since isGroup is called on it.
     */
    public void updateLastQuestionTime(SeasonQuestionVo question, boolean ignoreTimer) {
        if (ignoreTimer || question.isGroup()) {
            return;
        }
        saveCurrentTime();
        //记录当前计时的题目
        mTimingQuestion = question;
    }

    /**
     * 保存当前题目所花时间
     */
    public void saveCurrentTime() {
        long now = System.currentTimeMillis();
        //这个题目开始做的时间
        long start = mSwitchTime;
        // Moving the switch time before saving makes the next interval start exactly where this
        // one ended, whether or not this one is counted.
        mSwitchTime = now;
        saveQuestionTimeData(mTimingQuestion, now, start);
    }

    /**
     * 把本次展示的时间累加到题目的答题时间
     */
    void saveQuestionTimeData(SeasonQuestionVo question, long currentTimed, long startTime) {
        if (QuestionUtils.isRealQuestion(question) == false) {
            L.i(TAG, "saveQuestionTimeData() NOT real question");
            return;
        }
        // A question shown from 10,000 ms to 25,000 ms with 5,000 ms already stored ends with
        // 20,000 ms, and the local total grows by 15,000.
        long currentShowTime = (currentTimed - startTime);
        //做题的总时间
        mLocalTotalTime += currentShowTime;
        //题目之前累计的时间
        long questionTime = question.getAnswerTime();
        long totalTime = currentShowTime + questionTime;
        //把总时间写回题目
        question.setAnswerTime(totalTime);
        CacheMemberExamVo cacheMemberExamVo = question.getCacheMemberExamVo();
        if (cacheMemberExamVo != null) {
            // The cached exam record gets the same running total, so both copies agree.
            cacheMemberExamVo.setWasteTime(totalTime);
        }
        L.i(TAG, "saveQuestionTimeData() q:" + question + " currentShowTime=" + currentShowTime + " questionTime=" + questionTime + " totalTime=" + totalTime);
        // The total is in milliseconds and is divided by 1000 for the seconds formatter.
        L.i(TAG, "saveQuestionTimeData() mLocalTotalTime:"+ ExamTimingUtils.changeTime(mLocalTotalTime/1000));
    }

    public long getLocalTime(){
        return mLocalTotalTime;
    }

    public void stop() {
        // Closes the final interval; clearing the question afterwards means later saves no longer
        // add to it.
        saveCurrentTime();
        mTimingQuestion = null;
    }

    public boolean isTimingQuestionReal() {
        return QuestionUtils.isRealQuestion(mTimingQuestion);
    }
}
