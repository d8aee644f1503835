/*
 * Logs any error from a download pipeline under the DownloadManager tag.
 */
package com.allenex.lib.download

import com.allenex.lib.base.utils.L

import io.reactivex.functions.Consumer

internal object DownloadErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) = L.e("DownloadManager", t)
}
