/*
 * Rx step that ignores the incoming Boolean and switches to the downloader's delete of the ids
 * fixed at construction.
 */
package com.allenex.lib.download

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ClearByIdsFunction(
        private val downloader: DownloadManager.CourseWareDownloader,
        private val ids: List<Long>)
    : Function<Boolean, Observable<Boolean>> {
    @Throws(Exception::class)
    override fun apply(it: Boolean): Observable<Boolean> =
            downloader.delete(ids)
}
