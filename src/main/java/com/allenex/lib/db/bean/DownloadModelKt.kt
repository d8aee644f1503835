/*
 * Converts between the FileDownloader library's download and connection models and the Download
 * and DownloadConnection database entities, field by field. Converting back from Download restores
 * the user id and group into DownloadModel. The connection functions copy the same five offsets in
 * both directions, so a round trip keeps a chunk's progress.
 */
@file:JvmName("DownloadModelKt")

package com.allenex.lib.db.bean

import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadConnection
import com.liulishuo.filedownloader.model.ConnectionModel
import com.liulishuo.filedownloader.model.FileDownloadModel

/**
 * The stored user id comes from the parameter, not from _userId, so the caller decides which user
 * owns the row.
 */
fun DownloadModel.toDownload(userId: String): Download {
    val download = Download()
    download.id = this.id
    download.userId = userId
    download.group = this._group ?: ""
    download.url = this.url
    download.path = this.path
    download.status = this.status
    download.soFar = this.soFar
    download.total = this.total
    download.errMsg = this.errMsg
    download.eTag = this.eTag
    download.connectionCount = this.connectionCount
    download.filename = this.filename
    download.pathAsDirectory = this.isPathAsDirectory
    return download
}

const val DOWNLOAD_MODEL_USER_ID = "user_id"

const val DOWNLOAD_MODEL_GROUP = "group"

const val DOWNLOAD_MODEL_SOFAR = "soFar"

const val DOWNLOAD_MODEL_ETAG = "eTag"

/**
 * Used for plain library models, which have no group, so the Download keeps its default group.
 */
fun FileDownloadModel.toDownload(userId: String): Download {
    val download = Download()
    download.id = this.id
    download.userId = userId
    download.url = this.url
    download.path = this.path
    download.status = this.status
    download.soFar = this.soFar
    download.total = this.total
    download.errMsg = this.errMsg
    download.eTag = this.eTag
    download.connectionCount = this.connectionCount
    download.filename = this.filename
    download.pathAsDirectory = this.isPathAsDirectory
    return download
}


fun Download.toDownloadModel(): DownloadModel {
    val downloadModel = DownloadModel()

    downloadModel.id = this.id
    downloadModel._userId = this.userId
    downloadModel._group = this.group ?: ""
    downloadModel.url = this.url
    // setPath is called instead of assigning the path so the copy, the parent path and the
    // directory flag all get set together.
    downloadModel.setPath(this.path, this.pathAsDirectory)
    downloadModel.status = this.status
    downloadModel.soFar = this.soFar
    // This assigns _total directly and also calls setTotal, so the parent total and _isLargeFile
    // follow the stored size.
    downloadModel._total = this.total
    downloadModel.total = this.total
    downloadModel.errMsg = this.errMsg
    downloadModel.eTag = this.eTag
    downloadModel.connectionCount = this.connectionCount
    downloadModel.filename = this.filename

    return downloadModel
}

fun ConnectionModel.toDownloadConnection(): DownloadConnection {
    val downloadConnection = DownloadConnection()
    downloadConnection.id = this.id
    downloadConnection.index = this.index
    downloadConnection.startOffset = this.startOffset
    downloadConnection.endOffset = this.endOffset
    downloadConnection.currentOffset = this.currentOffset
    return downloadConnection
}


fun DownloadConnection.toConnectionModel(): ConnectionModel {
    val connectionModel = ConnectionModel()
    connectionModel.id = this.id
    connectionModel.index = this.index
    connectionModel.startOffset = this.startOffset
    connectionModel.endOffset = this.endOffset
    connectionModel.currentOffset = this.currentOffset
    return connectionModel
}
