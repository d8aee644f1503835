/*
 * Ignores the emitted Long and maps it to the current size of the course-ware downloader's working
 * task queue.
 */
package com.allenex.lib.download

import io.reactivex.functions.Function

class WorkingTaskCountMapper(private val downloader: DownloadManager.CourseWareDownloader) :
    Function<Long, Int> {

    override fun apply(it: Long): Int {
        // 获取当前下载任务队列长度进行返回
        return downloader.workingTaskQueue.size
    }
}
