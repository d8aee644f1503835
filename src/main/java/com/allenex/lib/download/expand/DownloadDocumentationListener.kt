/*
 * Tracks one FileDownloader task for a single DownloadDocumentation. Each lifecycle callback is
 * logged, and the progress, pause, completion and error events are passed on to
 * DownloadManager.documentationDownloader together with that documentation. The pending, started,
 * retry, blockComplete and warn callbacks only log, so the downloader sees no state change from
 * them. The byte counts in the log lines are read from the task, not from the callback parameters.
 */
package com.allenex.lib.download.expand

import com.allenex.lib.base.utils.L
import com.allenex.lib.db.entity.download.DownloadDocumentation
import com.allenex.lib.download.DownloadManager
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener

/**
 * documentation is a var that the callbacks read when they run, so assigning a new value sends
 * later events for this task to the new record.
 */
open class DownloadDocumentationListener(var documentation: DownloadDocumentation) :
    FileDownloadSampleListener() {

    companion object {
        /**
         * The tag names this class explicitly, so subclasses log under the same tag.
         */
        private val TAG = DownloadDocumentationListener::class.java.simpleName
    }

    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        L.d(
            TAG, "pending -> url:${task.url}" +
                    " path:${task.path}" +
                    " soFarBytes:${task.soFarBytes}" +
                    " totalBytes:${task.totalBytes}"
        )
    }

    override fun started(task: BaseDownloadTask) {
        L.d(
            TAG, "started -> url:${task.url}" +
                    " path:${task.path}" +
                    " soFarBytes:${task.soFarBytes}" +
                    " totalBytes:${task.totalBytes}"
        )
    }

    /**
     * A retry is only logged. The downloader learns the outcome from a later progress, completed
     * or error callback.
     */
    override fun retry(
        task: BaseDownloadTask,
        t: Throwable?,
        retryingTimes: Int,
        soFarBytes: Int
    ) {
        L.d(
            TAG, "retry -> times:$retryingTimes" +
                    " url:${task.url}" +
                    " path:${task.path}" +
                    " soFarBytes:${task.soFarBytes}" +
                    " totalBytes:${task.totalBytes}" +
                    " throwable:${t?.message}"
        )
    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        L.d(
            TAG, "progress -> url:${task.url}" +
                    " path:${task.path}" +
                    " soFarBytes:${task.soFarBytes}" +
                    " totalBytes:${task.totalBytes}"
        )
        // The callback's own byte counts are passed on here, while the line above logs the task's
        // fields.
        DownloadManager.documentationDownloader.progress(documentation, soFarBytes, totalBytes)
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        L.d(
            TAG, "paused -> url:${task.url}" +
                    " path:${task.path}" +
                    " soFarBytes:${task.soFarBytes}" +
                    " totalBytes:${task.totalBytes}"
        )
        DownloadManager.documentationDownloader.pause(documentation)
    }

    /**
     * Only logs. The finished state is reported in completed.
     */
    override fun blockComplete(task: BaseDownloadTask) {
        L.d(
            TAG, "blockComplete -> url:${task.url}" +
                    " path:${task.path}" +
                    " soFarBytes:${task.soFarBytes}" +
                    " totalBytes:${task.totalBytes}"
        )
    }

    override fun completed(task: BaseDownloadTask) {
        L.d(
            TAG,
            "completed -> 数据库完成 ${task.soFarBytes}/${task.totalBytes} documentation:$documentation id:${documentation.downloadId}"
        )
        // The log above includes downloadId so that completion log lines can be matched to the
        // database record.
        DownloadManager.documentationDownloader.completed(documentation)
    }

    override fun error(task: BaseDownloadTask, t: Throwable?) {
        L.e(TAG, "error -> url:${task.url} path:${task.path} message:${t?.message}")
        // Logged at error level, then the documentation and the throwable go to the downloader.
        DownloadManager.documentationDownloader.error(documentation, t!!)
    }

    override fun warn(task: BaseDownloadTask) {
        // Warnings go only to the log, so the documentation's state is not changed.
        L.w(TAG, "warn -> url:${task.url} path:${task.path}")
    }
}
