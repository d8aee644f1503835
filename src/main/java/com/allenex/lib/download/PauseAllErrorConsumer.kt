/*
 * Error handler that only logs the throwable under the course-ware downloader's tag. It calls no
 * callback and shows no toast.
 */
package com.allenex.lib.download

import com.allenex.lib.base.utils.L
import io.reactivex.functions.Consumer

class PauseAllErrorConsumer(private val downloader: DownloadManager.CourseWareDownloader) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        L.e(downloader.TAG, e)
    }
}
