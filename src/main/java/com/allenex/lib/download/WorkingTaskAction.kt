/*
 * Action that starts a download for one documentation: it builds a task, adds it to the
 * downloader's working queue, then starts it.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.DownloadDocumentation
import com.allenex.lib.download.util.createDocumentationDownloadTask

class WorkingTaskAction(private val item: DownloadDocumentation,
                        private val downloader: DownloadManager.DocumentationDownloader) : () -> Unit {
    override fun invoke() {
        // compareAndSet turns isMobileDataDownload from false to true and leaves it unchanged if
        // it is already true.
        downloader.isMobileDataDownload.compareAndSet(false, true)
        val task = createDocumentationDownloadTask(item)
        downloader.workingTaskQueue.add(task)
        task.start()
    }
}
