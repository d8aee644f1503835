/*
 * Handles success when adding a documentation download. It ignores the emitted Long, reports the
 * datumId through the callback's added method, then removes the datumId from
 * pendingAddDocumentationQueue. Together with the error handler, this clears the ID on either
 * outcome.
 */
package com.allenex.lib.download

import com.allenex.lib.db.bean.DocumentationDownloadInfoBean
import com.allenex.lib.download.callback.DownloadCallback
import io.reactivex.functions.Consumer

class DocumentationAddedConsumer(
    private val downloader: DownloadManager.DocumentationDownloader,
    private val callback: DownloadCallback?,
    private val params: DocumentationDownloadInfoBean
) : Consumer<Long> {

    override fun accept(l: Long) {
        // 调用callback添加回调
        callback?.added(params.datumId)
        // 文档插入完毕，从集合中删除引用
        if (downloader.pendingAddDocumentationQueue.contains(params.datumId))
            downloader.pendingAddDocumentationQueue.remove(params.datumId)
    }
}
