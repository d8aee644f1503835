/*
 * Calls pauseAndRemove with the emitted ID list and the fixed write-pause flag, then always
 * returns true so the side effect becomes a stream value.
 */
package com.allenex.lib.download

import io.reactivex.functions.Function

class PauseAndRemoveMapper(
    private val downloader: DownloadManager.CourseWareDownloader,
    private val isProgressTaskWritePauseToDb: Boolean
) : Function<List<Long>, Boolean> {

    override fun apply(it: List<Long>): Boolean {
        downloader.pauseAndRemove(it, isProgressTaskWritePauseToDb)
        return true
    }
}
