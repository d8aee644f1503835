/*
 * Starts a handout download. It builds the local directory and file name from the constructor
 * params, records the download with insertToDownload, then creates and starts a FileDownloader
 * task and returns the task's id.
 */
package com.allenex.lib.download

import com.allenex.lib.db.bean.HandoutInfoBean
import com.allenex.lib.download.util.HandoutFileImpl
import com.allenex.lib.download.util.getFileNameFromUrl
import com.allenex.lib.download.util.insertToDownload
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import io.reactivex.functions.Function

/**
 * 创建队列下载讲义
 *
 * @property params HandoutInfoBean
 * @property callback FileDownloadSampleListener
 */
internal class HandoutDownloadFunction(private val params: HandoutInfoBean, private val callback: FileDownloadSampleListener) : Function<HandoutInfoBean, Int> {
    override fun apply(handoutInfoBean: HandoutInfoBean): Int {
        // Spaces in the URL become underscores before the file name is taken, but the download
        // itself uses the unchanged URL; the directory is named courseId_id, so courseId 7 and id
        // 3 give "7_3".
        val handoutFile = HandoutFileImpl(parentDirectoryName = "${params.courseId}_${params.id}", fileNameWithSuffix = getFileNameFromUrl(params.downloadUrl.replace(" ", "_")))
        // The record is inserted before the task starts and uses params, not the apply argument.
        insertToDownload(params.userId, params.downloadUrl, handoutFile.handoutFilePath, handoutFile.fileNameWithSuffix)
        // The task URL comes from the apply argument while the path comes from params; setPath
        // with false treats the path as a file rather than a directory, and one automatic retry is
        // allowed.
        return FileDownloader.getImpl().create(handoutInfoBean.downloadUrl)
                .setPath(handoutFile.handoutFilePath, false)
                .setListener(callback)
                .setAutoRetryTimes(1)
                .start()
    }
}
