/*
 * Turns a VideoProtect into a started FileDownloader task and emits its download id; the file
 * location comes from the constructor's params, while the source URL comes from the emitted value.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.VideoProtect
import com.allenex.lib.download.util.ProtectFileImpl
import com.allenex.lib.download.util.insertToDownload
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader

import io.reactivex.functions.Function

internal class ProtectDownloadFunction(private val params: VideoProtect, private val callback: FileDownloadSampleListener) : Function<VideoProtect, Int> {
    override fun apply(it: VideoProtect): Int {
        val protectFileImpl = ProtectFileImpl(parentDirectoryName = params.courseId, fileNameWithoutSuffix = params.materialId)
        // Records the task through insertToDownload before the download begins.
        insertToDownload(params.userId, params.zipFilePath, protectFileImpl.protectFilePath, protectFileImpl.protectFileName)
        return FileDownloader.getImpl()
                .create(it.zipFilePath)
                .setPath(protectFileImpl.protectFilePath, false)
                .setListener(callback)
                .setSyncCallback(true)
                .setAutoRetryTimes(1)
                .start()

    }
}
