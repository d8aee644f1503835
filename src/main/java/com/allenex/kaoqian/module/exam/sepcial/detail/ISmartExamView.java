/*
 * Extends the exam view with three calls for step-by-step solving: an animation-finished check, a
 * hint display and a data refresh.
 */
package com.allenex.kaoqian.module.exam.sepcial.detail;

import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;

/**
 * 智能刷题页：题目逐题解锁，小奥提示语
 */
public interface ISmartExamView extends IExamView {

    /**
     * 入场动画是否已结束，结束后才显示题目
     */
    boolean ismartAnimationFinished();

    void showXiaoaoHint(String hint);

    /**
     * 解锁了下一题，刷新题目页
     */
    void notifyDataChanged();
}
