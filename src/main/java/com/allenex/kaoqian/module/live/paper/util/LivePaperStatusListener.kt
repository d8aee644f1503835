/*
 * Callback pair told when a timed exam starts and when it ends.
 */
package com.allenex.kaoqian.module.live.paper.util

/**
 * 限时考开始结束接口
 */
interface LivePaperStatusListener {
    fun examStart()
    fun examEnd()
}
