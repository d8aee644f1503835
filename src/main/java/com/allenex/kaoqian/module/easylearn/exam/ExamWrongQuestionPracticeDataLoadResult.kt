/*
 * Callbacks the practice pages use to report load results and the wrong-question total to their
 * host, on top of IStatusView's status methods.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.allenex.lib.base.core.IStatusView

interface ExamWrongQuestionPracticeDataLoadResult : IStatusView {
    /**
     * 数据加载结果回调
     */
    fun dataLoadResult(isKp: Boolean, success: Boolean)

    /**
     * 更新错题数量
     */
    fun totalWrongQuestionCount(totalCount: Int)
}
