/*
 * Stateless singleton that marks every course ware in the given ID list as pending in a single
 * DownloadDatabaseHelper call.
 */
package com.allenex.lib.download

import com.allenex.lib.download.db.DownloadDatabaseHelper
import io.reactivex.functions.Consumer

object PendingCourseWaresConsumer : Consumer<List<Long>> {

    override fun accept(list: List<Long>) {
        DownloadDatabaseHelper.updatePendingCourseWares(list)
    }
}
