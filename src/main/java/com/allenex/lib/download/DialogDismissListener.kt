/*
 * Resets the downloader's isDialogShowing flag to false whenever the dialog it listens to is
 * dismissed.
 */
package com.allenex.lib.download

import android.content.DialogInterface

class DialogDismissListener(private val downloader: DownloadManager.DocumentationDownloader)
    : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        downloader.isDialogShowing.set(false)
    }
}
