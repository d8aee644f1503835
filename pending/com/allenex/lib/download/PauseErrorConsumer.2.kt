package com.allenex.lib.download

import com.allenex.lib.base.utils.L

import io.reactivex.functions.Consumer

/**
 * Pause failures are only logged, with nothing passed on.
 */
class PauseErrorConsumer(private val downloader: DownloadManager.DocumentationDownloader) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        L.e(downloader.TAG, e)
    }
}
