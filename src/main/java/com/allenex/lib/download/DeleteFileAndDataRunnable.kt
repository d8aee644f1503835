/*
 * Runnable that deletes stored download data for one user. It first deletes the course ware items
 * the DAO finds for the given groups, then the given DownloadCourseWare rows.
 */
package com.allenex.lib.download

import com.allenex.lib.db.dao.DownloadDao
import com.allenex.lib.db.entity.download.DownloadCourseWare

internal class DeleteFileAndDataRunnable(
        private val dao: DownloadDao,
        private val userId: String,
        private val groups: List<String>,
        private val courseWares: List<DownloadCourseWare>) :
        Runnable {
    override fun run() {
        // The items are looked up by user and group ids at run time, so only rows that exist then
        // are deleted.
        val list = dao.queryCourseWareItemsByIds(userId, groups)
        dao.delete(*(list.toTypedArray()))
        dao.deleteCoursesWare(*(courseWares.toTypedArray()))
    }
}
