/*
 * Turns FileDownloader events for one DownloadEasyLearn item into progress, completion and error
 * updates. Most events are only logged. The completed, error and warn events act only when the
 * task's listener is this instance. A completed task carries a Pair(total, position) tag under
 * TASK_PRIMARY_ITEM_QUEUE_POSITION, and the item counts as done only when position reaches total.
 * Errors go to easyLearnDownloader, to the callback on the UI thread and to analytics, while
 * warnings go to the database and the callback.
 */
package com.allenex.lib.download.expand

import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.analytics.util.ThrowableUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.Utils
import com.allenex.lib.db.entity.download.DownloadEasyLearn
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.download.callback.DownloadCallback
import com.allenex.lib.download.db.DownloadDatabaseHelper
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.exception.FileDownloadHttpException
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException

import java.lang.ref.WeakReference
import java.net.SocketTimeoutException

/**
 * Describe: 便利贴主任务下载监听
 */
open class DownloadEasyLearnPrimaryListener(private val courseWare: DownloadEasyLearn,
                                            callback: DownloadCallback?) : FileDownloadSampleListener() {

    companion object {
        private val TAG = DownloadEasyLearnPrimaryListener::class.java.simpleName
    }

    /**
     * Weak reference to the callback, so that its owner (Activity/Service...) can be garbage collected.
     */
    private var callbackWeakReference: WeakReference<DownloadCallback>? = null

    /**
     * Reads through the weak reference, so it yields null once the owner has been collected or
     * when no callback was given; assigning always wraps the value, including null, in a new
     * WeakReference.
     */
    var downloadCallback: DownloadCallback?
        get() = callbackWeakReference?.get()
        set(value) {
            this.callbackWeakReference = WeakReference(value)
        }

    var id: Long = 0

    init {
        // A null callback leaves the reference null, so downloadCallback reads null until a
        // callback is assigned.
        if (callback != null) {
            this.callbackWeakReference = WeakReference(callback)
        }
        this.id = courseWare.id
    }

    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        L.d(TAG, "pending -> url:${task.url} path:${task.path} soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes}")
    }

    override fun started(task: BaseDownloadTask) {
        L.d(TAG, "started -> url:${task.url} path:${task.path} soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes}")
    }

    override fun retry(task: BaseDownloadTask, ex: Throwable?, retryingTimes: Int, soFarBytes: Int) {
        super.retry(task, ex, retryingTimes, soFarBytes)
        L.d(TAG, "retry -> times:$retryingTimes url:${task.url} path:${task.path} soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes} throwable:${ex?.message}")
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        L.d(TAG, "paused -> url:${task.url} path:${task.path} soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes}")
    }

    override fun blockComplete(task: BaseDownloadTask) {
        L.d(TAG, "blockComplete -> url:${task.url} path:${task.path} soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes}")
    }

    override fun completed(task: BaseDownloadTask) {
        L.d(TAG, "completed1 -> courseWare:$courseWare url:${task.url} path:${task.path}")
        // Events for tasks whose listener is some other object are ignored, so only tasks still
        // bound to this instance advance this item.
        if (task.listener != this) return

        // The tag is read as Pair(total, position): Pair(3, 2) goes to serialProgress with soFar 2
        // and total 3, while Pair(3, 3) calls serialCompleted; a tag of another type or a missing
        // tag only logs a warning.
        val tagObj = task.getTag(TASK_PRIMARY_ITEM_QUEUE_POSITION)
        if (tagObj != null) {
            if (tagObj is Pair<*, *>) {
                L.d(TAG, "completed2 -> 子任务完成 ${tagObj.second}/${tagObj.first} courseWare:$courseWare url:${task.url} path:${task.path}")
                val total = tagObj.first
                val position = tagObj.second
                if (total is Int && position is Int) {
                    // A zero total never counts as finished, so Pair(0, 0) is reported as progress
                    // rather than completion.
                    if (total != 0 && total == position) {
                        L.d(TAG, "completed3 -> 数据库完成 ${tagObj.second}/${tagObj.first} courseWare:$courseWare id:$courseWare")
                        serialCompleted()
                    } else {
                        serialProgress(task, position, total)
                    }
                }
            } else {
                L.w(TAG, "completed4 -> 课件下载队列任务 tag 获取失败 -> courseWare:$courseWare DownloadCourseWareListener:${task.listener}")
            }
        } else {
            L.w(TAG, "completed5 -> 课件下载队列任务队列信息为空 -> courseWare:$courseWare DownloadCourseWareListener:${task.listener}")
        }
    }

    /**
     * Hook called by DownloadEasyLearnQueueSet.pause after pausing; empty here so subclasses can
     * react.
     */
    open fun serialPaused() {
    }


    open fun serialProgress(task: BaseDownloadTask, soFar: Int, total: Int) {
        // soFar here is the queue position of the finished task, not a byte count.
        DownloadManager.easyLearnDownloader.progress(courseWare, task.speed, soFar)
    }

    open fun serialCompleted() {
        DownloadManager.easyLearnDownloader.completed(courseWare)
    }


    override fun error(task: BaseDownloadTask, e: Throwable?) {
        L.e(TAG, "error -> url:${task.url} path:${task.path} message:${e?.message}")

        if (task.listener != this) return

        // The downloader is told first, then the UI callback, then analytics.
        DownloadManager.easyLearnDownloader.error(courseWare, task.url, e!!)

        // The callback is read once through the weak reference; if its owner is gone nothing is
        // posted, otherwise error runs on the UI thread.
        downloadCallback?.apply {
            Utils.runOnUiThread(Runnable { error(e) })
        }
        // HTTP failures report their own status code; every other failure is mapped to one of
        // three fixed codes below.
        if (e is FileDownloadHttpException) {
            //点播下载异常监控
            AnalyticsManager.getInstance()
                .trackOperationEvent(
                    e.code.toString(),
                    "2",
                    courseWare.courseWareId,
                    listOf(courseWare.downloadVideoUrl ?: ""),
                    if (task.url.contains("?time=")) {
                        // The reported URL drops everything from the first "?time=" or "&time="
                        // on, so "a.mp4?time=5" is sent as "a.mp4"; URLs with neither marker are
                        // sent whole.
                        task.url.substring(0, task.url.indexOf("?time="))
                    } else if (task.url.contains("&time=")) {
                        task.url.substring(0, task.url.indexOf("&time="))
                    } else {
                        task.url
                    },
                    ThrowableUtils.throwable(e)
                )
        } else {
            // Out-of-space errors get "31002", network-policy errors and socket timeouts share
            // "10001", and anything else falls to "30999".
            val code = when {
                e is FileDownloadOutOfSpaceException -> "31002"
                e is FileDownloadNetworkPolicyException || e is SocketTimeoutException -> "10001"
                else -> "30999"
            }
            AnalyticsManager.getInstance()
                .trackOperationEvent(
                    code,
                    "2",
                    courseWare.courseWareId,
                    listOf(courseWare.downloadVideoUrl ?: ""),
                    if (task.url.contains("?time=")) {
                        task.url.substring(0, task.url.indexOf("?time="))
                    } else if (task.url.contains("&time=")) {
                        task.url.substring(0, task.url.indexOf("&time="))
                    } else {
                        task.url
                    },
                    ThrowableUtils.throwable(e)
                )
        }
    }

    override fun warn(task: BaseDownloadTask) {
        L.w(TAG, "warn -> url:${task.url} path:${task.path}")

        if (task.listener != this) return

        // A warn for a task that reused an existing file skips the database write; otherwise the
        // item is stored with state -4 in a transaction before the callback is posted.
        if (!task.isReusedOldFile)
            DownloadDatabaseHelper.updateEasyLearnInTransaction(courseWare, -4)

        downloadCallback?.apply {
            Utils.runOnUiThread(Runnable { warn(task) })
        }

    }

}
