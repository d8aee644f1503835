package com.allenex.lib.download

import com.allenex.lib.base.utils.L
import io.reactivex.functions.Consumer

class StartObserveErrorConsumer(private val downloader: DownloadManager.CourseWareDownloader) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        // Observation errors are only logged.
        L.e(downloader.TAG, e)
    }
}
