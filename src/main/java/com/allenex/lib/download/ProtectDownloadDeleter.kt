package com.allenex.lib.download

import com.allenex.lib.base.utils.FileUtils
import com.allenex.lib.db.entity.download.Download

import io.reactivex.functions.Function

internal class ProtectDownloadDeleter(private val manager: DownloadManager) : Function<Download, Int> {
    override fun apply(it: Download): Int {
        // Clears the folder that holds the downloaded file, then removes its record
        val path = it.path
        // Keeps everything up to the last slash, e.g. "a/b/c.zip" becomes "a/b/".
        FileUtils.deleteAllInDir(path.substring(0, path.lastIndexOf("/") + 1))
        // Returns the count reported by the dao delete.
        return manager.db.getDownloadDao().delete(it)
    }

}
