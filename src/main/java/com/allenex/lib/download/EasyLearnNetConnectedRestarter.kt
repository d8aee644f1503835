/*
 * Maps the list of pending easy-learn queue sets to a status string: with none it calls
 * checkObserve, otherwise it calls reuseAndStart on each set in order.
 */
package com.allenex.lib.download

import com.allenex.lib.download.expand.DownloadEasyLearnQueueSet
import io.reactivex.functions.Function

/**
 * 轻学习网络连接正常下所有待下载的队列
 *
 * @property downloader EasyLearnDownloader
 */
private class EasyLearnNetConnectedRestarter(private val downloader: DownloadManager.EasyLearnDownloader) :
        Function<List<DownloadEasyLearnQueueSet>, String> {
    override fun apply(queueSets: List<DownloadEasyLearnQueueSet>): String {
        if (queueSets.isEmpty()) {//没有要下载的
            downloader.checkObserve()
            // The returned text only names which branch ran.
            return "startObserve()"
        }
        for (queueSet in queueSets) {
            queueSet.reuseAndStart()
        }
        // contentToString renders each set through its toString, so two sets a and b give
        // "reuseAndStart() [a, b]".
        return "reuseAndStart() ${queueSets.toTypedArray().contentToString()}"
    }
}
