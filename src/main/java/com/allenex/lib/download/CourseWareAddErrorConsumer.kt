/*
 * Handles a failed add of a course ware download. It removes the lecture id from the downloader's
 * pending-add queue, reports the error to the optional callback, logs it and shows a failure
 * toast. For any error except UploadedException, it also sends an analytics event with the course
 * ware id and its non-null video, handout and audio URLs.
 */
package com.allenex.lib.download

import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.analytics.util.ThrowableUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.db.bean.CoursePlayerInfoBean
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.allenex.lib.download.callback.DownloadCallback
import com.allenex.lib.download.exception.UploadedException
import io.reactivex.functions.Consumer

internal class CourseWareAddErrorConsumer(
        private val downloader: DownloadManager.CourseWareDownloader,
        private val params: CoursePlayerInfoBean,
        private val callback: DownloadCallback?,
        private val courseWare: DownloadCourseWare)
    : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        if (downloader.pendingAddCourseQueue.contains(params.lectureID)) {
            downloader.pendingAddCourseQueue.remove(params.lectureID)
        }
        callback?.error(e)
        L.e(downloader.TAG, e)
        ToastUtils.showToast("添加下载列表失败")
        // An UploadedException still reaches the callback, the log and the toast, but no analytics
        // event is sent for it.
        if (e !is UploadedException) {
            AnalyticsManager.getInstance().trackOperationEvent("30999", "2",
                    courseWare.courseWareId,
                    listOfNotNull(courseWare.downloadVideoUrl, courseWare.downloadHandoutUrl, courseWare.downloadAudioUrl),
                    "", ThrowableUtils.throwable(e))
        }
    }
}
