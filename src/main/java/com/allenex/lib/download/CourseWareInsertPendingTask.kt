/*
 * Runs on a worker as a Runnable. It inserts the course ware first to get its generated ID, then
 * writes that ID as a string into the group of every Download in both pair lists. It then inserts
 * both lists and finally a status row carrying each list's size. The insert must come first,
 * because each !! below needs the ID to be set.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.allenex.lib.download.util.createDownloadCourseWareStatus
import kotlin.Pair

class CourseWareInsertPendingTask(
    /** 下载器对象 */
    private val downloader: DownloadManager.CourseWareDownloader,
    /** 下载课件 */
    private val courseWare: DownloadCourseWare,
    /** 是否立即暂停 */
    private val pause: Boolean,
    /** 下载文件Pair */
    private val pair: Pair<List<Download>, List<Download>>
) : Runnable {

    override fun run() {
        // 插入课件
        courseWare.id = downloader.manager.db.getDownloadDao()
            .insertCourseWare(courseWare.apply {
                // When pause is true the status is -2, otherwise 1. The status row inserted later
                // gets the same value.
                status = if (pause) (-2).toByte() else 1.toByte()
            })

        // 设置课件ID
        pair.first.forEach {
            it.group = courseWare.id!!.toString()
        }
        downloader.manager.db.getDownloadDao().insert(*pair.first.toTypedArray())

        // 设置课件ID
        pair.second.forEach {
            it.group = courseWare.id!!.toString()
        }
        downloader.manager.db.getDownloadDao().insert(*pair.second.toTypedArray())

        // 插入课件下载状态
        val status = createDownloadCourseWareStatus(
            courseWare.id!!,
            if (pause) (-2).toByte() else 1.toByte(),
            pair.first.size,
            pair.second.size
        )
        downloader.manager.db.getDownloadDao().insertDownloadCourseWareStatus(status)
    }
}
