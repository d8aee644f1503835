/*
 * Handles a successful add of a live review download. A true value shows a dialog pointing to
 * settings, whose message says the task is paused on a carrier network. The optional callback then
 * gets added(), and the channel id is removed from the downloader's pending live-add queue.
 */
package com.allenex.lib.download

import com.allenex.lib.db.bean.LiveReviewPlayerInfoBean
import com.allenex.lib.download.callback.DownloadCallback
import com.allenex.lib.download.widget.showGoToSettingsDialog
import io.reactivex.functions.Consumer

internal class LiveReviewAddedConsumer(private val downloader: DownloadManager.CourseWareDownloader, private val callback: DownloadCallback?, private val params: LiveReviewPlayerInfoBean) : Consumer<Boolean> {
    @Throws(Exception::class)
    override fun accept(b: Boolean) {
        if (b) {
            showGoToSettingsDialog("成功添加，运营商网络下已为您暂停，如仍需下载可到[设置]里开启")
        }
        callback?.added()
        if (downloader.pendingAddLiveQueue.contains(params.channelId)) {
            downloader.pendingAddLiveQueue.remove(params.channelId)
        }
    }
}
