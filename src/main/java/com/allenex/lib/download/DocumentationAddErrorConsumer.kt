/*
 * Handles failure when adding a documentation download. It removes the datumId from
 * pendingAddDocumentationQueue, passes the throwable to the callback if one exists, logs it under
 * the downloader's tag, and shows a failure toast.
 */
package com.allenex.lib.download

import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.db.bean.DocumentationDownloadInfoBean
import com.allenex.lib.download.callback.DownloadCallback
import io.reactivex.functions.Consumer

class DocumentationAddErrorConsumer(
    private val downloader: DownloadManager.DocumentationDownloader,
    private val params: DocumentationDownloadInfoBean,
    private val callback: DownloadCallback?
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        // 文档添加失败，从集合中删除引用
        if (downloader.pendingAddDocumentationQueue.contains(params.datumId))
            downloader.pendingAddDocumentationQueue.remove(params.datumId)

        // 调用callback失败回调
        callback?.error(e)
        // 异常日志输出
        L.e(downloader.TAG, e)
        // 添加失败，提示用户
        ToastUtils.showToast("添加下载列表失败")
    }
}
