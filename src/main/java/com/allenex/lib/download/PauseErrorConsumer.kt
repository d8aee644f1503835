package com.allenex.lib.download

import com.allenex.lib.base.utils.L
import io.reactivex.functions.Consumer

class PauseErrorConsumer(private val downloader: DownloadManager.CourseWareDownloader) :
    Consumer<Throwable> {

    /**
     * Pause failures are only logged, and no callback is notified.
     */
    override fun accept(e: Throwable) {
        L.e(downloader.TAG, e)
    }
}
