/*
 * Logs pause errors under the tag of the downloader that created it. The two public constructors
 * differ only in downloader type and both forward its TAG to the private one.
 */
package com.allenex.lib.download

import com.allenex.lib.base.utils.L
import io.reactivex.functions.Consumer

class PauseErrorConsumer private constructor(private val tag: String) :
    Consumer<Throwable> {

    constructor(downloader: DownloadManager.CourseWareDownloader) : this(downloader.TAG)

    constructor(downloader: DownloadManager.DocumentationDownloader) : this(downloader.TAG)

    override fun accept(e: Throwable) {
        L.e(tag, e)
    }
}
