/*
 * Consumer that passes each String it receives, unchanged, to L.d under the downloader's TAG.
 */
package com.allenex.lib.download

import com.allenex.lib.base.utils.L
import io.reactivex.functions.Consumer

private class EasyLearnNetConnectedLogger(private val downloader: DownloadManager.EasyLearnDownloader) : Consumer<String> {
    override fun accept(s: String) {
        L.d(downloader.TAG, s)
    }
}
