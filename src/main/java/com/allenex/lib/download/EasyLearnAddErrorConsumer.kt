/*
 * Error handler for adding an EasyLearn course download. It drops the lecture id from the
 * downloader's pending-add queue and reports the error to the optional callback and the log. It
 * sends an analytics event unless the error is an UploadedException.
 */
package com.allenex.lib.download

import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.analytics.util.ThrowableUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.db.bean.EasyLearnDownloadInfoBean
import com.allenex.lib.db.entity.download.DownloadEasyLearn
import com.allenex.lib.download.callback.DownloadCallback
import com.allenex.lib.download.exception.UploadedException

import io.reactivex.functions.Consumer

// uploaded 不上报
class EasyLearnAddErrorConsumer(private val downloader: DownloadManager.EasyLearnDownloader,
                                private val params: EasyLearnDownloadInfoBean,
                                private val callback: DownloadCallback?,
                                private val courseWare: DownloadEasyLearn) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // The id is removed on error as it is on success, so a failed add does not leave the
        // lecture marked pending.
        if (downloader.pendingAddEasyLearnQueue.contains(params.mediaBaseInfo.lectureId)) {
            downloader.pendingAddEasyLearnQueue.remove(params.mediaBaseInfo.lectureId)
        }
        callback?.error(throwable)
        L.e(downloader.TAG, throwable)
        if (throwable !is UploadedException) {
            // The URL list holds at most one entry: filterNotNull drops a null downloadVideoUrl
            // and leaves an empty list.
            AnalyticsManager.getInstance().trackOperationEvent("30999",
                "2",
                courseWare.courseWareId,
                listOf(courseWare.downloadVideoUrl).filterNotNull(), "", ThrowableUtils.throwable(throwable))
        }
    }
}
