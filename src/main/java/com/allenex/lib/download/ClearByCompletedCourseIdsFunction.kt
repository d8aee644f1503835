/*
 * As an Rx step on a DownloadDao, queries which of the given ids are completed course wares of the
 * given type for the current user, then switches to the downloader's clearByIds with that result
 * and false.
 */
package com.allenex.lib.download

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.db.dao.DownloadDao
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ClearByCompletedCourseIdsFunction(
        private val downloader: DownloadManager.CourseWareDownloader,
        private val courseWareType: Int,
        private val ids: List<String>)
    : Function<DownloadDao, Observable<Boolean>> {
    @Throws(Exception::class)
    override fun apply(it: DownloadDao): Observable<Boolean> =
            downloader.clearByIds(
                    it.queryCompletedCourseWareIds(CommunicationSp.getUserId(), courseWareType, ids),
                    false
            )
}
