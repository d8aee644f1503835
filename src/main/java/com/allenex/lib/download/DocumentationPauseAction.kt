/*
 * Action bound to one documentation that asks the downloader to record it as paused through
 * pauseWriteInDb.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.DownloadDocumentation

class DocumentationPauseAction(private val downloader: DownloadManager.DocumentationDownloader,
                               private val documentation: DownloadDocumentation) : () -> Unit {
    override fun invoke() {
        downloader.pauseWriteInDb(documentation)
    }
}
