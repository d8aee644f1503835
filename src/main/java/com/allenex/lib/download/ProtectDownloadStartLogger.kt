/*
 * Logs, at debug level, that a protected-video download started, with the params' course and
 * material ids and the emitted download id.
 */
package com.allenex.lib.download

import com.allenex.lib.base.utils.L
import com.allenex.lib.db.entity.VideoProtect

import io.reactivex.functions.Consumer

internal class ProtectDownloadStartLogger(
        private val downloader: DownloadManager.ProtectDownloader,
        private val params: VideoProtect
) : Consumer<Int> {
    override fun accept(integer: Int?) {
        L.d(downloader.TAG, "防盗版下载任务启动 -> courseId:${params.courseId}  materialId:${params.materialId} downloadId:$integer")
    }
}
