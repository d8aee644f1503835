/*
 * Holds one shared LivePaperInstance through which timed-exam screens exchange the current
 * ExamAnswerBean, teacher icon URL and the status and result listeners; every field is mutable and
 * starts null.
 */
package com.allenex.kaoqian.module.live.paper.util

import com.allenex.kaoqian.module.live.bean.ExamAnswerBean

/**
 * 限时考生成单例
 */
class LivePaperInstance private constructor() {
    var examAnswerBean: ExamAnswerBean? = null
    var resultListener: LivePaperResultListener? = null
    var listener: LivePaperStatusListener? = null
    var teacherIconUrl: String? = null
    companion object {
        private val instance: LivePaperInstance = LivePaperInstance()
        fun getInstance() = instance
    }

    /**
     * The listener is cleared only when the caller is still the registered one, so a newer
     * listener set by another screen survives.
     */
    fun removeListener(listener: LivePaperStatusListener) {
        if (this.listener == listener) {
            this.listener = null
        }
    }
}
