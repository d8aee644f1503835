/*
 * Success Consumer that ignores its Boolean value and passes a message naming the userExtendId,
 * read at call time, to L.d under the downloader's TAG.
 */
package com.allenex.lib.download

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.utils.L
import io.reactivex.functions.Consumer

private class EasyLearnDeleteDoneLogger(private val downloader: DownloadManager.EasyLearnDownloader) : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {
        L.d(downloader.TAG, "删除 userExtendId 为 ${CommunicationSp.getUserExtendId()} 轻学习过期自动缓存课件完成")
    }
}
