/*
 * Builds a new CourseWareDownloader as an inner object of the shared DownloadManager instance.
 */
package com.allenex.lib.download

internal object CourseWareDownloaderInitializer : () -> DownloadManager.CourseWareDownloader {
    override fun invoke(): DownloadManager.CourseWareDownloader = DownloadManager.instance.CourseWareDownloader()
}
