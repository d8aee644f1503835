/*
 * Error Consumer that hands each Throwable it receives to L.e with the downloader's TAG and does
 * not rethrow it.
 */
package com.allenex.lib.download

import com.allenex.lib.base.utils.L
import io.reactivex.functions.Consumer

private class EasyLearnNetConnectedErrorLogger(private val downloader: DownloadManager.EasyLearnDownloader) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        L.e(downloader.TAG, throwable)
    }
}
