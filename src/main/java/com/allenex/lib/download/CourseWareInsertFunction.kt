/*
 * Rx mapping step with the same body as CourseWareInsertFallbackFunction: passes the course ware
 * and the pair of Download lists to insertPendingTask and returns its Boolean.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadCourseWare
import io.reactivex.functions.Function

internal class CourseWareInsertFunction(private val downloader: DownloadManager.CourseWareDownloader, private val courseWare: DownloadCourseWare) : Function<Pair<List<Download>, List<Download>>, Boolean> {
    @Throws(Exception::class)
    override fun apply(pair: Pair<List<Download>, List<Download>>): Boolean {
        return downloader.insertPendingTask(courseWare, pair)
    }
}
