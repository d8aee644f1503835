/*
 * Stateless singleton that marks one course ware, given by ID, as pending through
 * DownloadDatabaseHelper.
 */
package com.allenex.lib.download

import com.allenex.lib.download.db.DownloadDatabaseHelper
import io.reactivex.functions.Consumer

object PendingCourseWareConsumer : Consumer<Long> {

    override fun accept(l: Long) {
        DownloadDatabaseHelper.updatePendingCourseWare(l)
    }
}
