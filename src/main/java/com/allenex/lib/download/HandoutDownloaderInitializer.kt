/*
 * Builds a new HandoutDownloader as an inner object of the shared DownloadManager instance.
 */
package com.allenex.lib.download

internal object HandoutDownloaderInitializer : () -> DownloadManager.HandoutDownloader {
    override fun invoke(): DownloadManager.HandoutDownloader = DownloadManager.instance.HandoutDownloader()
}
