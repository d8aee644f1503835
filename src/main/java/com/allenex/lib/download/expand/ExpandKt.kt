/*
 * Holds the tag keys used on download tasks and an enqueue helper that gives each listed task the
 * same finish listener before adding it to a serial queue in list order.
 */
@file:JvmName("ExpandKt")

package com.allenex.lib.download.expand

import com.allenex.lib.download.util.createItemFinishListener
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.util.FileDownloadSerialQueue

/**
 * 主任务队列位置的 tag key
 */
const val TASK_PRIMARY_ITEM_QUEUE_POSITION = 8888
const val TASK_GROUP_ID = 9999

fun FileDownloadSerialQueue.enqueue(list: List<BaseDownloadTask>): FileDownloadSerialQueue {
    val singleFinishListener = createItemFinishListener()
    list.forEach {
        it.addFinishListener(singleFinishListener)
        enqueue(it)
    }
    return this
}
