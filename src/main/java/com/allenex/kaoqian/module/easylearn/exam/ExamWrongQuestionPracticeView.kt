/*
 * The view contract that receives the refreshed total error-question count.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.allenex.lib.base.mvp.IView

interface ExamWrongQuestionPracticeView : IView {

    /**
     * 通知数据已更新
     */
    fun notifyDataChanged(totalCount: Int)
}
