/*
 * Maps a list of ids to a deletion: queryEasyLearnIds narrows them to those stored for
 * userExtendId, deleteFileAndDataByIds removes that result, and apply returns true.
 */
package com.allenex.lib.download

import io.reactivex.functions.Function

private class EasyLearnIdsDeleter(private val downloader: DownloadManager.EasyLearnDownloader,private val userExtendId:String): Function<List<String>, Boolean> {
    override fun apply(ids: List<String>): Boolean {
        val queryEasyLearnIds =
            downloader.manager.db.downloadDao.queryEasyLearnIds(userExtendId, ids)
        downloader.deleteFileAndDataByIds(queryEasyLearnIds)
        return true
    }
}
