/*
 * Runnable that records a new easy-learn course with its download items. It inserts the course and
 * stores the returned id on it, tags every item with a group built from that id, inserts the
 * items, then inserts a status row. The order matters, because both the group names and the status
 * row need the id assigned by the course insert.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadEasyLearn
import com.allenex.lib.download.util.createDownloadEasyLearnStatus

internal class EasyLearnPendingTaskInserter(private val downloader: DownloadManager.EasyLearnDownloader,
                                           private val courseWare: DownloadEasyLearn,
                                           private val pause: Boolean,
                                           private val list: List<Download>) : Runnable {

    override fun run() {
        //课程
        courseWare.id = downloader.manager.db.downloadDao.insertEasyLearn(courseWare.apply {
            // Status is -2 when created paused and 1 otherwise; the status row below uses the same
            // value as a Byte.
            status = if (pause) -2 else 1
        })
        //条目
        list.forEach { item ->
            item.group = "el_${courseWare.id}"//课程group的id也是课程id加前缀
        }
        // Items are inserted only after their group is set, so course id 42 gives each item the
        // group "el_42".
        downloader.manager.db.downloadDao.insert(*list.toTypedArray())
        //下载状态
        val status = createDownloadEasyLearnStatus(courseWare.userExtendId, courseWare.id,
                (if (pause) -2 else 1).toByte(), list.size)
        // The status row carries the item count list.size, so three items give a count of 3.
        downloader.manager.db.downloadDao.insertDownloadEasyLearnStatus(status)
    }
}
