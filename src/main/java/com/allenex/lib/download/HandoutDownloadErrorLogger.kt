/*
 * Logs errors from a handout download pipeline under the downloader's tag.
 */
package com.allenex.lib.download

import com.allenex.lib.base.utils.L

import io.reactivex.functions.Consumer

internal class HandoutDownloadErrorLogger(private val downloader: DownloadManager.HandoutDownloader) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        L.e(downloader.TAG, t)
    }
}
