/*
 * Rx mapping step that calls the downloader's deleteFileAndData with the id list and then returns
 * true.
 */
package com.allenex.lib.download

import io.reactivex.functions.Function

internal class DeleteFunction(private val downloader: DownloadManager.CourseWareDownloader) : Function<List<Long>, Boolean> {
    @Throws(Exception::class)
    override fun apply(it: List<Long>): Boolean {
        downloader.deleteFileAndData(it)
        return true
    }
}
