/*
 * Event asking to switch to a sub question. The target is identified by its main question id and a
 * sub-question index, both final.
 */
package com.allenex.kaoqian.module.exam.paperdetail.events;

/**
 * 切换子题事件
 */
public class ExamSwitchSubQuestionEvent {
    private final long mMainQuestionId;
    private final int mSubQuestionIndex;

    public ExamSwitchSubQuestionEvent(long mainQuestionId, int subQuestionIndex){
        this.mMainQuestionId = mainQuestionId;
        this.mSubQuestionIndex = subQuestionIndex;
    }

    public int getSubQuestionIndex() {
        return mSubQuestionIndex;
    }

    /**
     * Despite its name, this getter returns the main question id.
     */
    public long getmQuestionId() {
        return mMainQuestionId;
    }
}
