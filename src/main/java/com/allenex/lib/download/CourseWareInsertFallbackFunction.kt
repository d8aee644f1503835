/*
 * Rx mapping step: takes a pair of Download lists and returns the result of the downloader's
 * insertPendingTask for the fixed course ware and that pair.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadCourseWare
import io.reactivex.functions.Function

internal class CourseWareInsertFallbackFunction(private val downloader: DownloadManager.CourseWareDownloader, private val courseWare: DownloadCourseWare) : Function<Pair<List<Download>, List<Download>>, Boolean> {
    @Throws(Exception::class)
    override fun apply(pair: Pair<List<Download>, List<Download>>): Boolean {
        return downloader.insertPendingTask(courseWare, pair)
    }
}
