/*
 * Completion action that writes status -3, the value its comment marks as fully downloaded, for
 * the given documentation through DownloadDatabaseHelper.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.DownloadDocumentation
import com.allenex.lib.download.db.DownloadDatabaseHelper

class DocumentationCompletedAction(private val documentation: DownloadDocumentation) : () -> Unit {

    override fun invoke() {
        // 完全下载成功，更新此文档下载状态为下载成功
        DownloadDatabaseHelper.updateDocumentation(documentation, (-3).toByte())
    }
}
