/*
 * Action that sets the given documentation's status to -1 through DownloadDatabaseHelper each time
 * it is invoked.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.DownloadDocumentation
import com.allenex.lib.download.db.DownloadDatabaseHelper

class DocumentationErrorAction(private val documentation: DownloadDocumentation) : () -> Unit {
    override fun invoke() {
        DownloadDatabaseHelper.updateDocumentation(documentation, (-1).toByte())
    }
}
