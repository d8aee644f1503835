/*
 * Consumer for network-connected events. It ignores the emitted status reference and only asks the
 * course-ware downloader to refresh its working task queue.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.DownloadCourseWareStatus
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

class NetConnectedRefreshConsumer(private val downloader: DownloadManager.CourseWareDownloader) :
    Consumer<AtomicReference<List<DownloadCourseWareStatus>>> {

    override fun accept(reference: AtomicReference<List<DownloadCourseWareStatus>>) {
        // 刷新任务队列
        downloader.refreshWorkingTaskQueue()
    }
}
