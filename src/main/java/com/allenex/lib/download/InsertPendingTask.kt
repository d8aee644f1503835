/*
 * Runnable that inserts a documentation row, then a download row grouped under it, and writes the
 * new documentation id into a LongRef shared with the caller.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadDocumentation

import kotlin.jvm.internal.Ref

class InsertPendingTask(private val downloader: DownloadManager.DocumentationDownloader,
                        private val documentation: DownloadDocumentation,
                        private val download: Download,
                        private val result : Ref.LongRef) : Runnable {
    override fun run() {
        // The id returned by the insert is stored on the entity, because the next two lines read
        // it from there.
        documentation.id = downloader.manager.db.downloadDao.insertDocumentation(documentation)
        // The group string is built from the id just assigned, for example id 42 gives "d_42", so
        // the documentation insert must come first.
        downloader.manager.db.downloadDao.insert(download.apply { group = "d_${documentation.id}" })
        result.element = documentation.id!!
    }
}
