package com.prilerex.lib.migration.util

import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.prilerex.lib.migration.entity.DownloadBean
import com.prilerex.lib.migration.entity.DownloadBundle
import com.liulishuo.filedownloader.util.FileDownloadUtils
import java.io.File

/**
 * 下载缓存数据库下载的信息实体类转换为播放缓存数据库缓存下载信息实体类
 */
fun DownloadBundle.toDownloadCourseWare() = DownloadCourseWare().apply {
    userId = "${this@toDownloadCourseWare.userId}"
    courseWareType = 1
    courseWareId = "$cwId"
    courseWareName = cwName
    sSubjectId = "${this@toDownloadCourseWare.sSubjectId}"
    courseId = "$classId"
    chapterId = "$sessionId"
    downloadHandoutId = 0
    downloadVideoId = 0
    downloadAudioId = 0
    clarity = "标清 480P"
    sort = "${this@toDownloadCourseWare.sort}"
    status = -3
}

/**
 * FileDownload内部引擎下载缓存下载的信息实体类转换为播放缓存数据库缓存下载信息实体类
 */
fun DownloadBean.toDownload(userId: String, group: String) = Download().apply {
    this.userId = userId
    this.url = this@toDownload.url
    // The stored path is the directory joined with the file name. This full path, with
    // pathAsDirectory false, is what generateId uses, so the id is tied to that single file.
    this.path = this@toDownload.path + File.separator + this@toDownload.fileName
    this.filename = this@toDownload.fileName
    this.soFar = this@toDownload.completedSize
    this.total = this@toDownload.totalSize
    this.connectionCount = 1
    this.pathAsDirectory = false
    this.group = group
    this.status = -3
    this.id = FileDownloadUtils.generateId(this@toDownload.url, this.path, false)
}
