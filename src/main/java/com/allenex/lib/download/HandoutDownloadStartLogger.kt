/*
 * Logs, at debug level, that a handout download task started, with the params' course and handout
 * ids and the emitted download id.
 */
package com.allenex.lib.download

import com.allenex.lib.base.utils.L
import com.allenex.lib.db.bean.HandoutInfoBean

import io.reactivex.functions.Consumer

internal class HandoutDownloadStartLogger(
        private val downloader: DownloadManager.HandoutDownloader,
        private val params: HandoutInfoBean
) : Consumer<Int> {
    override fun accept(integer: Int?) {
        L.d(downloader.TAG, "讲义下载任务启动 -> courseId:${params.courseId}  id:${params.id} downloadId:$integer")
    }
}
