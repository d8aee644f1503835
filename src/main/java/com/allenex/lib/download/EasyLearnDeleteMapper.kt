/*
 * Mapper that deletes files and data for the given ids through the downloader and always emits
 * true, ignoring any outcome of that call.
 */
package com.allenex.lib.download

import io.reactivex.functions.Function

class EasyLearnDeleteMapper(private val downloader: DownloadManager.EasyLearnDownloader) : Function<List<Long>, Boolean> {
    override fun apply(it: List<Long>): Boolean {
        downloader.deleteFileAndDataByIds(it)
        return true
    }
}
