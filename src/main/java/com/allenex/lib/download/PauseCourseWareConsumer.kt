/*
 * Pauses one course ware by ID. The first working task with that ID, if any, is paused with false
 * and removed from the queue. The database row is marked paused whether or not a task was found.
 */
package com.allenex.lib.download

import com.allenex.lib.download.db.DownloadDatabaseHelper
import io.reactivex.functions.Consumer

class PauseCourseWareConsumer(private val downloader: DownloadManager.CourseWareDownloader) :
    Consumer<Long> {

    override fun accept(l: Long) {
        // 从当前下载任务队列中找到需要暂停的任务
        downloader.workingTaskQueue.firstOrNull {
            it.id == l
        }?.let { task ->
            // 调用pause方法进行暂停操作
            task.pause(false)
            // 从正在下载的任务队列中移除任务
            downloader.workingTaskQueue.remove(task)
        }

        // 更新此课件下载状态为暂停状态
        DownloadDatabaseHelper.updatePauseCourseWare(l)
    }
}
