/*
 * Builds a new DocumentationDownloader as an inner object of the shared DownloadManager instance.
 */
package com.allenex.lib.download

internal object DocumentationDownloaderInitializer : () -> DownloadManager.DocumentationDownloader {
    override fun invoke(): DownloadManager.DocumentationDownloader = DownloadManager.instance.DocumentationDownloader()
}
