/*
 * Consumer that pauses a documentation download: it removes the task from the downloader's queue
 * and hands over the pause write to the database as that call's callback.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.DownloadDocumentation

import io.reactivex.functions.Consumer

class DocumentationPauseConsumer(private val downloader: DownloadManager.DocumentationDownloader) : Consumer<DownloadDocumentation> {
    override fun accept(documentation: DownloadDocumentation) {
        downloader.removeTaskFromQueue(documentation, true) {
            downloader.pauseWriteInDb(documentation)
        }
    }
}
