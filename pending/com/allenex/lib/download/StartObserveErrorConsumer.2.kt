package com.allenex.lib.download

import com.allenex.lib.base.utils.L

import io.reactivex.functions.Consumer

/**
 * Observation errors are only logged, and the stream ends after one.
 */
class StartObserveErrorConsumer(private val downloader: DownloadManager.DocumentationDownloader) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        L.e(downloader.TAG, e)
    }
}
