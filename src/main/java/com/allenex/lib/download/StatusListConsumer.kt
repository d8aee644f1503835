/*
 * Stores a new course-ware status list on the downloader, then refreshes the working task queue. A
 * null or empty list is stored as null rather than as an AtomicReference. The status is assigned
 * before the refresh runs.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.DownloadCourseWareStatus
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

class StatusListConsumer(private val downloader: DownloadManager.CourseWareDownloader) :
    Consumer<List<DownloadCourseWareStatus>> {

    override fun accept(list: List<DownloadCourseWareStatus>?) {
        downloader.status =
            if (list == null || list.isEmpty()) null
            else AtomicReference(list)
        // 刷新任务队列
        downloader.refreshWorkingTaskQueue()
    }
}
