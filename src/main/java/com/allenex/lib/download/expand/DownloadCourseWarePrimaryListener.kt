/*
 * Follows the main download of a course ware. It logs every FileDownloader callback and, when a
 * serial sub-task completes, reads the queue position stored on the task to either advance the
 * parent's progress or finish it through DownloadManager.courseWareDownloader. Errors go to the
 * downloader, to an optional callback that is held weakly and run on the UI thread, and to
 * analytics. Callbacks from a task now attached to a different listener are only logged.
 * Subclasses may override serialProgress, serialCompleted and serialPaused to change how the
 * parent task is updated.
 */
package com.allenex.lib.download.expand

import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.analytics.util.ThrowableUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.Utils
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.download.callback.DownloadCallback
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.exception.FileDownloadHttpException
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException

import java.lang.ref.WeakReference
import java.net.SocketTimeoutException

open class DownloadCourseWarePrimaryListener(protected var courseWare: DownloadCourseWare, callback: DownloadCallback?) : FileDownloadSampleListener() {
    /**
     * Held weakly so this listener does not keep the callback's owner alive. It stays null when
     * the constructor gets no callback.
     */
    private var callbackWeakReference: WeakReference<DownloadCallback>? = null
    var id: Long = 0

    init {
        id = courseWare.id
        if (callback != null) {
            callbackWeakReference = WeakReference(callback)
        }
    }

    fun setDownloadCallback(callback: DownloadCallback?) {
        // Passing null wraps null, so downloadCallback then returns null.
        callbackWeakReference = WeakReference(callback)
    }

    val downloadCallback: DownloadCallback?
        get() = when {
            // Returns the referent, or null when no reference was set or the callback has been
            // collected.
            callbackWeakReference != null && callbackWeakReference!!.get() != null -> callbackWeakReference!!.get()
            else -> null
        }

    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        L.d(TAG, "pending -> url:${task.url} path:${task.path}" +
            " soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes}")
    }

    override fun started(task: BaseDownloadTask) {
        L.d(TAG, "started -> url:${task.url} path:${task.path}" +
            " soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes}")
    }

    override fun retry(task: BaseDownloadTask, ex: Throwable?, retryingTimes: Int, soFarBytes: Int) {
        super.retry(task, ex, retryingTimes, soFarBytes)
        L.d(TAG, "retry -> times:$retryingTimes url:${task.url} path:${task.path}" +
            " soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes}" +
            " throwable:${ex?.message}")
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        L.d(TAG, "paused -> url:${task.url} path:${task.path}" +
            " soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes}")
    }

    override fun blockComplete(task: BaseDownloadTask) {
        L.d(TAG, "blockComplete -> url:${task.url} path:${task.path}" +
            " soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes}")
    }

    override fun completed(task: BaseDownloadTask) {
        L.d(TAG, "completed1 -> courseWare:$courseWare url:${task.url} path:${task.path}")
        // Only the listener currently attached to the task may update the parent, so a replaced
        // listener cannot report the same sub-task twice.
        if (task.listener != this) return

        // Tag key 8888 is expected to hold Pair(total, soFar) for the serial queue. A missing tag
        // falls through to the completed5 warning.
        task.getTag(8888)?.apply {
            if (this is Pair<*, *>) {
                val pair: Pair<Int?, Int?> = this as Pair<Int?, Int?>
                L.d(TAG, "completed2 -> 子任务完成 ${pair.second}/${pair.first}" +
                    " courseWare:$courseWare url:${task.url} path:${task.path}")
                // If either element is null or not an Int, the parent is left unchanged without a
                // log.
                if (pair.first is Int && pair.second is Int) {
                    val serialTotal = pair.first as Int
                    val serialSoFar = pair.second as Int
                    // Pair(3, 3) completes the parent and Pair(3, 1) reports progress 1. Pair(0,
                    // 0) also reports progress, because a zero total never counts as complete.
                    if (serialTotal != 0 && serialTotal == serialSoFar) {
                        L.d(TAG, "completed3 -> 数据库完成 ${pair.second}/${pair.first}" +
                            " courseWare:$courseWare id:$id")
                        serialCompleted()
                    } else {
                        serialProgress(task, serialSoFar, serialTotal)
                    }
                }
            } else { // 设置 tag 有问题
                L.w(TAG, "completed4 -> 课件下载队列任务 tag 获取失败 -> courseWare:$courseWare" +
                    " DownloadCourseWareListener:${task.listener}")
            }
        } ?: L.w(TAG, "completed5 -> 课件下载队列任务队列信息为空 -> courseWare:$courseWare" +
            " DownloadCourseWareListener:${task.listener}")

    }

    /**
     * 更新父任务进度
     */
    open fun serialProgress(task: BaseDownloadTask, soFar: Int, total: Int) {
        // Forwards the sub-task's current speed and the number of finished sub-tasks; the total is
        // not passed on.
        DownloadManager.courseWareDownloader.progress(courseWare, task.speed, soFar)
    }

    /**
     * 完成父任务
     */
    open fun serialCompleted() {
        DownloadManager.courseWareDownloader.completed(courseWare)
    }


    /**
     * 暂停父任务
     */
    open fun serialPaused() {}


    override fun error(task: BaseDownloadTask, ex: Throwable?) {
        L.e(TAG, "error -> url:${task.url} path:${task.path} message:${ex?.message}")
        if (task.listener != this) return

        // Requires a non-null throwable; a null ex throws NullPointerException here, before the
        // callback and analytics run.
        DownloadManager.courseWareDownloader.error(courseWare, task.url, ex!!)
        downloadCallback?.let {
            // The callback is posted to the UI thread because FileDownloader callbacks need not
            // arrive there.
            Utils.runOnUiThread { it.error(ex) }
        }
        // Uses the same code mapping as the companion listener, but the expected url is always the
        // video url.
        AnalyticsManager.getInstance().trackOperationEvent(
            when (ex) {
                is FileDownloadHttpException -> ex.code.toString()
                is FileDownloadOutOfSpaceException -> "31002"
                is FileDownloadNetworkPolicyException,
                is SocketTimeoutException -> "10001"
                else -> "30999"
            }, "2",
            courseWare.courseWareId,
            listOf(courseWare.downloadVideoUrl ?: ""),
            when {
                // Removes the time parameter and everything after it, so "a.mp4?time=5" is
                // reported as "a.mp4" and "a.mp4?k=1&time=5" as "a.mp4?k=1".
                task.url.contains("?time=") -> task.url.substring(0, task.url.indexOf("?time="))
                task.url.contains("&time=") -> task.url.substring(0, task.url.indexOf("&time="))
                else -> task.url
            },
            ThrowableUtils.throwable(ex)
        )
    }

    override fun warn(task: BaseDownloadTask) {
        L.w(TAG, "warn -> url:${task.url} path:${task.path}")
        if (task.listener != this) return
        task.isReusedOldFile
        downloadCallback?.let {
            // Only the attached listener's callback hears the warning, and it runs on the UI
            // thread.
            Utils.runOnUiThread { it.warn(task) }
        }
    }

    companion object {
        private val TAG = DownloadCourseWarePrimaryListener::class.java.simpleName
    }
}
