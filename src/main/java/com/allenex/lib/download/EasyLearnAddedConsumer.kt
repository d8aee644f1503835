/*
 * Success handler for adding an EasyLearn download: it notifies the optional callback, then takes
 * the lecture id out of the downloader's pending-add queue.
 */
package com.allenex.lib.download

import com.allenex.lib.db.bean.EasyLearnDownloadInfoBean
import com.allenex.lib.download.callback.DownloadCallback

import io.reactivex.functions.Consumer

class EasyLearnAddedConsumer(private val downloader: DownloadManager.EasyLearnDownloader,
                             private val callback: DownloadCallback?,
                             private val params: EasyLearnDownloadInfoBean) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        callback?.added()
        // This mirrors the cleanup in EasyLearnAddErrorConsumer, so the id leaves the queue
        // whether the add succeeds or fails.
        if (downloader.pendingAddEasyLearnQueue.contains(params.mediaBaseInfo.lectureId)) {
            downloader.pendingAddEasyLearnQueue.remove(params.mediaBaseInfo.lectureId)
        }
    }
}
