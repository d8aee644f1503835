/*
 * Logs errors from a protected-video download pipeline under the downloader's tag.
 */
package com.allenex.lib.download

import com.allenex.lib.base.utils.L

import io.reactivex.functions.Consumer

internal class ProtectDownloadErrorLogger(private val downloader: DownloadManager.ProtectDownloader) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        L.e(downloader.TAG, t)
    }
}
