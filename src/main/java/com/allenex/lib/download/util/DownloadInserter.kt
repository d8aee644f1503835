/*
 * Saves a pending download row for a user in the app database, with zero progress and one
 * connection, and takes its id from FileDownloader's id generator.
 */
package com.allenex.lib.download.util

import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.entity.download.Download
import com.liulishuo.filedownloader.model.FileDownloadStatus

/**
 * 下载文件插入
 */
fun insertToDownload(userId: String, url: String, downloadPathAsDirectory: String,
                     downloadFilename: String) {
    AllenexDataBase.getInstance().downloadDao.insert(Download().apply {
        this.userId = userId
        this.url = url
        this.filename = downloadFilename
        this.path = downloadPathAsDirectory
        this.total = 0
        this.soFar = 0
        this.status = FileDownloadStatus.pending
        this.connectionCount = 1
        this.pathAsDirectory = false
        // This must stay last, after url, path and pathAsDirectory are set, because the id is
        // computed from those three fields.
        this.id = com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(this.url, this.path, this.pathAsDirectory)
    })
}
