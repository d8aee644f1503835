/*
 * Pauses every uncompleted course ware of the current user. It reads their IDs from the DAO, then,
 * while holding the downloader's lock, pauses and removes each matching working task and marks all
 * those IDs paused in the database.
 */
package com.allenex.lib.download

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.db.dao.DownloadDao
import com.allenex.lib.download.db.DownloadDatabaseHelper
import io.reactivex.functions.Consumer

class PauseAllConsumer(private val downloader: DownloadManager.CourseWareDownloader) :
    Consumer<DownloadDao> {

    override fun accept(dao: DownloadDao) {
        // 查询所有未下载完成的课件的ID
        val ids = dao.queryUncompletedCourseWareIds(CommunicationSp.getUserId())

        // Iterating over a toList copy lets tasks be removed from workingTaskQueue during the loop
        // without changing the collection being walked. Tasks are paused with true here, while the
        // single course-ware pause uses false.
        synchronized(downloader) {
            // 从当前下载任务队列中找到需要暂停的任务
            downloader.workingTaskQueue.toList().forEach { task ->
                if (ids.contains(task.id)) {
                    // 调用pause方法进行暂停操作
                    task.pause(true)
                    // 从正在下载的任务队列中移除任务
                    downloader.workingTaskQueue.remove(task)
                }
            }

            // 更新课件下载状态为暂停状态
            DownloadDatabaseHelper.updatePauseCourseWares(ids)
        }
    }
}
