/*
 * Maps any Int emission to a bulk delete: it queries every easy-learn record stored for the
 * current userExtendId and hands them, with the current userId, to deleteFileAndData.
 */
package com.allenex.lib.download

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import io.reactivex.functions.Function

private class EasyLearnAllDeleter(private val downloader: DownloadManager.EasyLearnDownloader) : Function<Int, Boolean> {
    override fun apply(oneClick: Int): Boolean {
        val list = downloader.manager.db.downloadDao.queryEasyLearns(CommunicationSp.getUserExtendId())
        val userid = CommunicationSp.getUserId()
        downloader.deleteFileAndData(userid, list)
        // The result is true once deleteFileAndData returns; an exception from the query or the
        // delete propagates out of apply instead.
        return true
    }
}
