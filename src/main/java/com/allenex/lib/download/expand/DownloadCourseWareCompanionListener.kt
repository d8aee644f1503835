/*
 * Logs each FileDownloader callback for a companion download of a course ware and reports failed
 * downloads to analytics. At construction the entity's id is copied into id and the download dao
 * is taken from the database singleton. Most callbacks only log; error maps the throwable to an
 * event code and picks the course ware url that matches the failed task, by its extension.
 */
package com.allenex.lib.download.expand

import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.analytics.util.ThrowableUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.dao.DownloadDao
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.exception.FileDownloadHttpException
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException

import java.net.SocketTimeoutException

open class DownloadCourseWareCompanionListener(private var courseWare: DownloadCourseWare) : FileDownloadSampleListener() {
    /**
     * Copied from courseWare once at construction, so later changes to either side are not
     * mirrored.
     */
    var id: Long = 0
    private val dao: DownloadDao

    init {
        id = courseWare.id
        dao = AllenexDataBase.getInstance().downloadDao
    }

    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        L.d(TAG, "pending -> url:${task.url} path:${task.path}" +
            " soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes}")
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        L.d(TAG, "paused -> url:${task.url} path:${task.path}" +
            " soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes}")
    }

    override fun blockComplete(task: BaseDownloadTask) {
        L.d(TAG, "blockComplete -> url:${task.url} path:${task.path}" +
            " soFarBytes:${task.soFarBytes} totalBytes:${task.totalBytes}")
    }

    /**
     * Only logs; unlike the primary listener it never reports progress or completion to the
     * downloader.
     */
    override fun completed(task: BaseDownloadTask) {
        L.d(TAG, "completed1 -> courseWare:$courseWare url:${task.url} path:${task.path}")
    }

    override fun error(task: BaseDownloadTask, t: Throwable?) {
        L.e(TAG, "error -> url:${task.url} path:${task.path} message:${t?.message}")

        // HTTP failures report their status code, so 404 becomes "404". Out of space gives
        // "31002", network policy and socket timeout share "10001", and anything else, null
        // included, falls to "30999".
        AnalyticsManager.getInstance().trackOperationEvent(
            when (t) {
                is FileDownloadHttpException -> t.code.toString()
                is FileDownloadOutOfSpaceException -> "31002"
                is FileDownloadNetworkPolicyException,
                is SocketTimeoutException -> "10001"
                else -> "30999"
            }, "2",
            courseWare.courseWareId,
            listOf(when {
                // Tasks whose url ends in ".mp3" are reported against the audio url, and all
                // others against the handout url. A null url becomes "", so the list always has
                // one element.
                task.url.endsWith(".mp3") -> courseWare.downloadAudioUrl ?: ""
                else -> courseWare.downloadHandoutUrl ?: ""
            }),
            task.url,
            ThrowableUtils.throwable(t)
        )
    }

    override fun warn(task: BaseDownloadTask) {
        L.w(TAG, "warn -> url:${task.url} path:${task.path}")
    }

    companion object{
        private val TAG = DownloadCourseWareCompanionListener::class.java.simpleName
    }
}
