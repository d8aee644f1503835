/*
 * Runnable that removes easy-learn database rows without touching any files. It first looks up the
 * item rows for userId within the given groups and deletes them, then deletes the course records
 * passed in.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.DownloadEasyLearn

internal class EasyLearnFileAndDataDeleteTask(private val downloader: DownloadManager.EasyLearnDownloader,
                                             private val userId: String,
                                             private val groups: List<String>,
                                             private val learns: List<DownloadEasyLearn>) : Runnable {

    override fun run() {
        //删除条目
        val items = downloader.manager.db.downloadDao.queryEasyLearnItemsByIds(userId, groups)
        // The spread operator turns the query result into varargs; an empty result is passed as an
        // empty array.
        downloader.manager.db.downloadDao.delete(*items.toTypedArray())
        //删除课程
        downloader.manager.db.downloadDao.deleteEasyLearn(*learns.toTypedArray())
    }
}
