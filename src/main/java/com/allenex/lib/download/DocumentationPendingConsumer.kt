/*
 * Singleton consumer that sets each received documentation's status to 1 through
 * DownloadDatabaseHelper; being an object, one instance serves every stream.
 */
package com.allenex.lib.download

import com.allenex.lib.db.entity.download.DownloadDocumentation
import com.allenex.lib.download.db.DownloadDatabaseHelper

import io.reactivex.functions.Consumer

object DocumentationPendingConsumer : Consumer<DownloadDocumentation> {
    override fun accept(documentation: DownloadDocumentation) {
        DownloadDatabaseHelper.updateDocumentation(documentation, 1.toByte())
    }
}
