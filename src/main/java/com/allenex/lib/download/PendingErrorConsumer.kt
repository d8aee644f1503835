/*
 * Error consumer that only logs the throwable under the downloader's TAG.
 */
package com.allenex.lib.download

import com.allenex.lib.base.utils.L

import io.reactivex.functions.Consumer

class PendingErrorConsumer(private val downloader: DownloadManager.DocumentationDownloader) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        L.e(downloader.TAG, e)
    }
}
