/*
 * Callback invoked when the timed-exam result screen is closed.
 */
package com.allenex.kaoqian.module.live.paper.util

/**
 * 限时考结果界面关闭
 */
interface LivePaperResultListener {
    fun paperResultClose()
}
