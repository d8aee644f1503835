/*
 * RxJava mapper that passes a list of ids to the downloader's deleteFileAndData and emits the
 * boolean it returns.
 */
package com.allenex.lib.download

import io.reactivex.functions.Function

class DocumentationDeleteMapper(private val downloader: DownloadManager.DocumentationDownloader) : Function<List<Long>, Boolean> {
    override fun apply(it: List<Long>): Boolean {
        return downloader.deleteFileAndData(it)
    }
}
