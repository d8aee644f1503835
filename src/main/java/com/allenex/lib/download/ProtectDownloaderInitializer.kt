/*
 * Builds a new ProtectDownloader as an inner object of the shared DownloadManager instance.
 */
package com.allenex.lib.download

internal object ProtectDownloaderInitializer : () -> DownloadManager.ProtectDownloader {
    override fun invoke(): DownloadManager.ProtectDownloader = DownloadManager.instance.ProtectDownloader()
}
