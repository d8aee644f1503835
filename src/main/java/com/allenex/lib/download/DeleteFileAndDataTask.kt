/*
 * Runnable that removes the download rows found for one user and the given ids, then removes the
 * given documentation entities, through a single DAO.
 */
package com.allenex.lib.download

import com.allenex.lib.db.dao.DownloadDao
import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadDocumentation

class DeleteFileAndDataTask(private val dao: DownloadDao,
                            private val userId: String,
                            private val downloadIds: List<Int>,
                            private val documentations: List<DownloadDocumentation>) : Runnable {
    override fun run() {
        // Download entities are fetched first because delete takes entities, not ids.
        val downloads = dao.query(userId, downloadIds)
        dao.delete(*downloads.toTypedArray())
        dao.deleteDocumentation(*documentations.toTypedArray())
    }
}
