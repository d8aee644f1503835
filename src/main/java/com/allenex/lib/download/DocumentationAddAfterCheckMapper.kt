/*
 * Wraps the documentation downloader's insertPendingTask as an RxJava Function. A Download emitted
 * in a stream is stored with the fixed documentation and mapped to the returned Long.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadDocumentation
import io.reactivex.functions.Function

class DocumentationAddAfterCheckMapper(
    private val downloader: DownloadManager.DocumentationDownloader,
    private val documentation: DownloadDocumentation
) : Function<Download, Long> {

    override fun apply(download: Download): Long {
        // 插入待下载任务至数据库
        return downloader.insertPendingTask(documentation, download)
    }
}
