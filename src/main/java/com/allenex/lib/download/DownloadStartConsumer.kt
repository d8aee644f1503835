/*
 * Starts a FileDownloader task for each emitted Download, saving its url to a fixed file path and
 * reporting progress to the given listener.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.Download
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader

import io.reactivex.functions.Consumer

internal class DownloadStartConsumer(
        private val pathNoDirectory: String,
        private val listener: FileDownloadSampleListener
) : Consumer<Download> {
    override fun accept(t: Download?) {
        // A null Download is skipped, so no task starts.
        t?.apply {
            FileDownloader
                    .getImpl()
                    .create(url)
                    .setPath(pathNoDirectory, false)
                    .setListener(listener)
                    .start()
        }
    }
}
