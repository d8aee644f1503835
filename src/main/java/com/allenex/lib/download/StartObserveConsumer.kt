/*
 * Consumer of documentation list updates. While the downloader's disposable is set and not
 * disposed, it stores the list as the downloader's status and refreshes the working task queue.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.DownloadDocumentation

import io.reactivex.functions.Consumer

import java.util.concurrent.atomic.AtomicReference

class StartObserveConsumer(private val downloader: DownloadManager.DocumentationDownloader) : Consumer<List<DownloadDocumentation>> {
    override fun accept(list: List<DownloadDocumentation>?) {
        if (downloader.disposable != null && !downloader.disposable!!.isDisposed) {
            // A null or empty list is stored as null rather than as a reference to an empty list.
            downloader.status = if (list.isNullOrEmpty()) null else AtomicReference(list)
            downloader.refreshWorkingTaskQueue()
        }
    }
}
