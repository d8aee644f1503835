/*
 * Builds a new EasyLearnDownloader as an inner object of the shared DownloadManager instance.
 */
package com.allenex.lib.download

internal object EasyLearnDownloaderInitializer : () -> DownloadManager.EasyLearnDownloader {
    override fun invoke(): DownloadManager.EasyLearnDownloader = DownloadManager.instance.EasyLearnDownloader()
}
