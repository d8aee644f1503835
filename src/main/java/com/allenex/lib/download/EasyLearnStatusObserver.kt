/*
 * Consumer of easy-learn status lists: while the downloader's disposable is still active, it
 * stores the list on the downloader and then calls refreshWorkingTaskQueue.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.DownloadEasyLearnStatus
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

private class EasyLearnStatusObserver(private val downloader: DownloadManager.EasyLearnDownloader) : Consumer<List<DownloadEasyLearnStatus>> {
    override fun accept(downloadEasyLearnStatuses: List<DownloadEasyLearnStatus>?) {
        // Updates that arrive after disposal, or before any disposable is set, are ignored
        // entirely.
        if (downloader.disposable != null && !downloader.disposable!!.isDisposed) {
            // A null or empty list sets status to null instead of storing an empty reference;
            // otherwise the list is wrapped in a new AtomicReference.
            downloader.status = if (downloadEasyLearnStatuses.isNullOrEmpty()) null
            else AtomicReference(downloadEasyLearnStatuses)
            downloader.refreshWorkingTaskQueue()
        }
    }
}
