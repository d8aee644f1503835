/*
 * Mapper that passes the Download rows built for one course ware, together with it, to the
 * downloader's insertPendingTask and emits its boolean result.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadEasyLearn

import io.reactivex.functions.Function

class EasyLearnAddMapper(private val downloader: DownloadManager.EasyLearnDownloader, private val courseWare: DownloadEasyLearn) : Function<List<Download>, Boolean> {
    override fun apply(it: List<Download>): Boolean {
        return downloader.insertPendingTask(courseWare, it)
    }
}
