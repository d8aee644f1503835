package com.allenex.lib.download

/**
 * Course ware kinds as stored in DownloadCourseWare.courseWareType.
 */
enum class DownloadCourseWareType(val value: Int) {
    NORMAL_COURSE(1)
}
