/*
 * Maps a trigger value to a handout deletion: it looks up the stored handout record for userId,
 * courseId and id, deletes the file at its stored path, then deletes the row.
 */
package com.allenex.lib.download

import com.allenex.lib.base.utils.FileUtils
import io.reactivex.functions.Function

/**
 * 删讲义
 *
 * @property downloader HandoutDownloader
 * @param userId String
 * @param courseId String
 * @param id String
 */
internal class HandoutDeleter(private val downloader: DownloadManager.HandoutDownloader,
                             private val userId: String,
                             private val courseId: String,
                             private val id: String) : Function<Int, Int> {
    override fun apply(syncTime: Int): Int {
        val download = downloader.manager.db.downloadDao.queryDownloadHandout(userId, courseId, id)
        // The file is deleted first, so it is already gone if the row delete then fails.
        FileUtils.delete(download.path)
        // The returned Int comes straight from the DAO delete call.
        return downloader.manager.db.downloadDao.delete(download)
    }
}
