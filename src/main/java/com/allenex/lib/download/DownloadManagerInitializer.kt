/*
 * Creates a new DownloadManager each time it is invoked.
 */
package com.allenex.lib.download

internal object DownloadManagerInitializer : () -> DownloadManager {
    override fun invoke(): DownloadManager = DownloadManager()
}
