/*
 * Builds the lists of Download records for a courseware item by fetching its HLS playlist and HTML
 * handout, saving local copies of both, and turning the segments, stylesheets, scripts and images
 * they reference into further Download entries. The parseTogether entry points zip the
 * per-resource parsers, so callers get one pair of video list and handout-plus-extras list once
 * every source has emitted, or an error if any source fails. The playlist parsers go through
 * getResponseBody, which adds the time parameter, runs on the io scheduler and hands the body on;
 * they must read it before it is closed. Failures are reported to AnalyticsManager with a code and
 * then surfaced as UploadedException.
 */
package com.allenex.lib.download.util

import android.text.TextUtils
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.analytics.util.ThrowableUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RegexUtils
import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.allenex.lib.db.entity.download.DownloadDocumentation
import com.allenex.lib.db.entity.download.DownloadEasyLearn
import com.allenex.lib.download.api.DownloadApi
import com.allenex.lib.download.exception.UploadedException
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Scanner
import okhttp3.ResponseBody
import org.jsoup.HttpStatusException
import org.jsoup.Jsoup

/**
 * One service instance shared by every playlist fetch in this file; all network calls for m3u8
 * files go through getResponseBody, which uses it.
 */
private val downloadApi: DownloadApi = ServiceGenerator.createService(DownloadApi::class.java)

/**
 * Course variant: the first element of the pair is always the video playlist plus its segments,
 * and the second starts with the handout entries, followed by subtitle and then audio entries when
 * those URLs are present.
 */
fun parseTogether(
    cw: DownloadCourseWare,
    fileImpl: CourseFileImpl
): Observable<Pair<List<Download>, List<Download>>> {
    // The branch only decides which optional sources take part in the zip; zip waits for one item
    // from each source, so a source that completes without emitting makes the whole result
    // complete empty.
    return when {
        cw.downloadAudioUrl.isNullOrEmpty() && cw.downloadMainSubtitleUrl.isNullOrEmpty() ->
            Observable.zip(
                videoM3u8Parser(fileImpl, cw),
                handoutHtmlParser(fileImpl, cw),
                BiFunction<List<Download>, List<Download>, Pair<List<Download>, List<Download>>> { t1, t2 ->
                    t1 to t2
                }
            )
        // Subtitle present, no audio: the one-element subtitle list is appended after the handout
        // entries.
        cw.downloadAudioUrl.isNullOrEmpty() && !cw.downloadMainSubtitleUrl.isNullOrEmpty() ->
            Observable.zip(
                videoM3u8Parser(fileImpl, cw),
                handoutHtmlParser(fileImpl, cw),
                subtitleAssParser(fileImpl, cw),
                Function3<List<Download>, List<Download>, List<Download>, Pair<List<Download>, List<Download>>> { t1, t2, t3 ->
                    t1 to (t2 + t3)
                }
            )
        // Audio present, no subtitle: the audio parser emits a single Download rather than a list,
        // so it is appended with the list-plus-element form of +. The else branch below covers
        // both being present and appends subtitle first, then audio.
        !cw.downloadAudioUrl.isNullOrEmpty() && cw.downloadMainSubtitleUrl.isNullOrEmpty() ->
            Observable.zip(
                videoM3u8Parser(fileImpl, cw),
                handoutHtmlParser(fileImpl, cw),
                audioMp3Parser(fileImpl, cw),
                Function3<List<Download>, List<Download>, Download, Pair<List<Download>, List<Download>>> { t1, t2, t3 ->
                    t1 to (t2 + t3)
                }
            )
        else ->
            Observable.zip(
                videoM3u8Parser(fileImpl, cw),
                handoutHtmlParser(fileImpl, cw),
                subtitleAssParser(fileImpl, cw),
                audioMp3Parser(fileImpl, cw),
                Function4<List<Download>, List<Download>, List<Download>, Download, Pair<List<Download>, List<Download>>> { t1, t2, t3, t4 ->
                    t1 to (t2 + t3 + t4) })
    }
}

fun parseTogether(
    cw: DownloadCourseWare,
    fileImpl: LiveFileImpl
): Observable<Pair<List<Download>, List<Download>>> {
    // Live variant: only video and handout are combined here, with no audio or subtitle sources.
    return Observable.zip(
        videoM3u8Parser(fileImpl, cw),
        handoutHtmlParser(fileImpl, cw),
        BiFunction<List<Download>, List<Download>, Pair<List<Download>, List<Download>>> { t1, t2 ->
            Pair(t1, t2)
        }
    )
}

/**
 * 解析下载网址，返回下载信息
 * */
private fun videoM3u8Parser(
    courseFileImpl: CourseFileImpl,
    downloadCourseWare: DownloadCourseWare
): Observable<List<Download>> {
    // The raw URL, without the time parameter, is what gets recorded in the playlist's own
    // Download entry below; the time parameter is added only for the request.
    val url = downloadCourseWare.downloadVideoUrl
    val userId = downloadCourseWare.userId
    val courseWareId = downloadCourseWare.courseWareId
    // flatMap runs this inner create synchronously inside getResponseBody's onNext, which is why
    // the body can still be read here before getResponseBody closes it.
    return getResponseBody(url, userId, courseWareId).flatMap { responseBody ->
        Observable.create<List<Download>> { emitter ->
            try {
                // Entry order matters to consumers: index 0 is the saved playlist itself, and the
                // segments follow in playlist order.
                val downloadList = arrayListOf<Download>()
                val m3u8String = responseBody.string()
                val m3u8Path = courseFileImpl.courseVideoFilePath
                // Strips the query from every segment line that ends in a newline, e.g.
                // "seg1.ts?k=1\n" becomes "seg1.ts\n", so the saved playlist names segments the
                // way they are stored locally.
                val removeTsParam = RegexUtils
                    .getReplaceAll(m3u8String, "\\.ts\\?.+\\n", ".ts\n") //去掉ts后面的参数
                // Only the playlist entry gets a size, taken from the saved file; the segment
                // entries are created without one.
                val m3u8File = saveFile(m3u8Path, removeTsParam)
                downloadList.add(
                    createDownload(SaveType.Video, url, courseFileImpl, downloadCourseWare, m3u8File.length())
                )
                //解析m3u8
                val scanner = Scanner(m3u8String).useDelimiter("#EXTINF")
                // The first token is the playlist header before any EXTINF tag; it is logged and
                // skipped so the loop sees only segment chunks.
                if (scanner.hasNext()) {
                    L.i("m3u8 ${scanner.next()}")
                }
                while (scanner.hasNext()) {
                    // For a chunk ":10.0,\nseg1.ts?k=1\n" this gives [":10.0,", "seg1.ts?k=1"];
                    // trailing empty strings are dropped, but a chunk with fewer than two lines
                    // makes lines[1] throw, which the catch below turns into an error.
                    val lines = scanner.next().split("\\r?\\n".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    //更换m3u8文件行内容, 拼接网址 第二行为ts文件网址
                    val baseUrl = url.substring(0, url.lastIndexOf("/") + 1)
                    // Segment URLs come from the unmodified playlist text, so they keep their
                    // original query, and checkUrl then appends time with &.
                    val lineUrl = lines[1]
                    val checkUrl = checkUrl(baseUrl, lineUrl, downloadCourseWare.userId)
                    downloadList.add(
                        createDownload(
                            SaveType.Video, checkUrl, courseFileImpl, downloadCourseWare
                        )
                    )
                }
                emitter.onNext(downloadList)
                emitter.onComplete()
            } catch (t: Exception) {
                // Any failure while reading, saving or parsing the playlist is tracked under code
                // "21004" before being passed downstream.
                AnalyticsManager.getInstance().trackOperationEvent(
                    "21004",
                    "2",
                    downloadCourseWare.courseWareId,
                    listOf(url),
                    url,
                    ThrowableUtils.throwable(t)
                )
                emitter.onError(UploadedException(t.message, t))
            }
        }
    }
}

/**
 * Same flow as the course variant, but the playlist is saved to the live video path.
 */
private fun videoM3u8Parser(
    liveFileImpl: LiveFileImpl,
    downloadCourseWare: DownloadCourseWare
): Observable<List<Download>> {
    val url = downloadCourseWare.downloadVideoUrl
    val userId = downloadCourseWare.userId
    val courseWareId = downloadCourseWare.courseWareId
    return getResponseBody(url, userId, courseWareId).flatMap { responseBody ->
        Observable.create<List<Download>> { emitter ->
            try {
                val downloadList = arrayListOf<Download>()
                val m3u8String = responseBody.string()
                // The live video path is the only difference in storage from the course variant
                // above.
                val m3u8Path = liveFileImpl.liveVideoFilePath
                val removeTsParam = RegexUtils
                    .getReplaceAll(m3u8String, "\\.ts\\?.+\\n", ".ts\n") //去掉ts后面的参数
                val m3u8File = saveFile(m3u8Path, removeTsParam)
                downloadList.add(
                    createDownload(SaveType.Video, url, liveFileImpl, downloadCourseWare, m3u8File.length())
                )
                //解析m3u8
                val scanner = Scanner(m3u8String).useDelimiter("#EXTINF")
                if (scanner.hasNext()) {
                    L.i("m3u8 ${scanner.next()}")
                }
                while (scanner.hasNext()) {
                    val lines = scanner.next().split("\\r?\\n".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    //更换m3u8文件行内容, 拼接网址 第二行为ts文件网址
                    val baseUrl = url.substring(0, url.lastIndexOf("/") + 1)
                    val lineUrl = lines[1]
                    val checkUrl = checkUrl(baseUrl, lineUrl, downloadCourseWare.userId)
                    downloadList.add(
                        createDownload(
                            SaveType.Video, checkUrl, liveFileImpl, downloadCourseWare
                        )
                    )
                }
                emitter.onNext(downloadList)
                emitter.onComplete()
            } catch (t: Exception) {
                AnalyticsManager.getInstance().trackOperationEvent(
                    "21004",
                    "2",
                    downloadCourseWare.courseWareId,
                    listOf(url),
                    url,
                    ThrowableUtils.throwable(t)
                )
                emitter.onError(UploadedException(t.message, t))
            }
        }
    }
}

/**
 * Public variant for easy-learn items: the same playlist flow, reading URL, user and courseware
 * ids from DownloadEasyLearn and saving to its own video path.
 */
fun videoM3u8Parser(
    easyLearnFileImpl: EasyLearnFileImpl,
    downloadEasyLearn: DownloadEasyLearn
): Observable<List<Download>> {
    val url = downloadEasyLearn.downloadVideoUrl
    val userId = downloadEasyLearn.userId
    val courseWareId = downloadEasyLearn.courseWareId
    return getResponseBody(url, userId, courseWareId).flatMap { responseBody ->
        Observable.create<List<Download>> { emitter ->
            try {
                val downloadList = arrayListOf<Download>()
                val m3u8String = responseBody.string()
                val m3u8Path = easyLearnFileImpl.easyLearnVideoFilePath
                val removeTsParam = RegexUtils
                    .getReplaceAll(m3u8String, "\\.ts\\?.+\\n", ".ts\n") //去掉ts后面的参数
                val m3u8File = saveFile(m3u8Path, removeTsParam)
                downloadList.add(
                    createDownload(SaveType.Video, url, easyLearnFileImpl, downloadEasyLearn, m3u8File.length())
                )
                //解析m3u8
                val scanner = Scanner(m3u8String).useDelimiter("#EXTINF")
                if (scanner.hasNext()) {
                    L.i("m3u8 ${scanner.next()}")
                }
                while (scanner.hasNext()) {
                    val lines = scanner.next().split("\\r?\\n".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    //更换m3u8文件行内容, 拼接网址 第二行为ts文件网址
                    val baseUrl = url.substring(0, url.lastIndexOf("/") + 1)
                    val lineUrl = lines[1]
                    // The time value appended to every segment URL is the user id of this
                    // easy-learn item.
                    val checkUrl = checkUrl(baseUrl, lineUrl, downloadEasyLearn.userId)
                    downloadList.add(
                        createDownload(
                            SaveType.Video, checkUrl, easyLearnFileImpl, downloadEasyLearn
                        )
                    )
                }
                emitter.onNext(downloadList)
                emitter.onComplete()
            } catch (t: Exception) {
                // Errors are tracked with the easy-learn item's courseware id under the same code
                // as the other playlist parsers.
                AnalyticsManager.getInstance().trackOperationEvent(
                    "21004",
                    "2",
                    downloadEasyLearn.courseWareId,
                    listOf(url),
                    url,
                    ThrowableUtils.throwable(t)
                )
                emitter.onError(UploadedException(t.message, t))
            }
        }
    }
}

/**
 * 获取讲义地址下载信息
 * */
private fun handoutHtmlParser(
    courseFileImpl: CourseFileImpl,
    downloadCourseWare: DownloadCourseWare
): Observable<List<Download>> {
    // The page is fetched with Jsoup inside create, so the blocking request runs on whatever
    // thread subscribes; zip in parseTogether subscribes to it together with the io-scheduled
    // playlist source.
    return Observable.create { emitter ->
        val downloadUrl = downloadCourseWare.downloadHandoutUrl
        try {
            // ignoreContentType lets Jsoup parse the response even when the server does not label
            // it as HTML.
            val htmlDoc = Jsoup.connect(downloadUrl).ignoreContentType(true).get()
            if (htmlDoc != null) {
                val downloadList = arrayListOf<Download>()
                val fileList = arrayListOf<String>()

                // Every link element is taken, not only stylesheets; the checks below filter out
                // hrefs ending in "/" or ".ico".
                val cssList = htmlDoc.select("link")
                val jsList = htmlDoc.select("script")
                val imgList = htmlDoc.select("img")

                val baseUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1)

//                css链接
                cssList.forEachIndexed { index, element ->
                    val href = element.attr("href")
                    if (href != null && !href.endsWith("/") && !href.endsWith(".ico")) {
                        // The element index is passed along with the href, and the element's href
                        // is then rewritten from the resulting path so the saved page points to
                        // the local file.
                        val itemUrl = toParamsPathForCss(href, index)
                        // fileList keeps insertion order and skips repeats, so a resource
                        // referenced several times yields one Download.
                        if (!fileList.contains(itemUrl)) {
                            fileList.add(itemUrl)
                        }
                        element.attr("href", getFileNameFromUrlForCss(itemUrl))
                    }
                }

//                js链接
                jsList.forEach { element ->
                    val src = element.attr("src")
                    if (src != null && src.isNotEmpty() && !src.endsWith("/")) {
                        val itemUrl = toAbsolutePath(baseUrl, src)
                        if (!fileList.contains(itemUrl)) {
                            fileList.add(itemUrl)
                        }
                        // The tag is rewritten to the last path segment of the original src, e.g.
                        // "js/app.js" becomes "app.js", so the saved HTML loads the file from
                        // beside itself.
                        val fileName = src.substring(src.lastIndexOf("/") + 1)
                        element.attr("src", fileName)
                    }
                }

//                图片链接
                imgList.forEach { element ->
                    val src = element.attr("src")
                    if (src != null && src.isNotEmpty() && !src.endsWith("/")) {
                        val itemUrl = toAbsolutePath(baseUrl, src)
                        if (!fileList.contains(itemUrl)) {
                            fileList.add(itemUrl)
                        }
                        val fileName = src.substring(src.lastIndexOf("/") + 1)
                        element.attr("src", fileName)
                    }
                }

                // The HTML is saved only after all link, script and img tags have been rewritten,
                // so the local copy refers to local file names.
                val htmlPath = courseFileImpl.courseHandoutFilePath
                val html = htmlDoc.html()
                val htmlFile = saveFile(htmlPath, html)
                // As with playlists, the page itself is the first entry and the only one given a
                // size.
                downloadList.add(
                    createDownload(
                        SaveType.Handout,
                        downloadUrl,
                        courseFileImpl,
                        downloadCourseWare,
                        htmlFile.length()
                    )
                )

                fileList.forEach { url ->
                    downloadList.add(
                        createDownload(SaveType.Handout, url, courseFileImpl, downloadCourseWare)
                    )
                }

                emitter.onNext(downloadList)
            }
            emitter.onComplete()
        } catch (e: HttpStatusException) {
            // An HTTP error is tracked under the server's status code itself, for example "404".
            AnalyticsManager.getInstance().trackOperationEvent(
                e.statusCode.toString(),
                "2",
                downloadCourseWare.courseWareId,
                listOf(downloadUrl),
                downloadUrl,
                ThrowableUtils.throwable(e)
            )
            emitter.onError(UploadedException(e.message, e))
        } catch (e: SocketTimeoutException) {
            // A timeout is tracked under code "10001"; any other IOException is tracked under
            // "31001".
            AnalyticsManager.getInstance().trackOperationEvent(
                "10001",
                "2",
                downloadCourseWare.courseWareId,
                listOf(downloadUrl),
                downloadUrl,
                ThrowableUtils.throwable(e)
            )
            emitter.onError(UploadedException(e.message, e))
        } catch (e: IOException) {
            AnalyticsManager.getInstance().trackOperationEvent(
                "31001",
                "2",
                downloadCourseWare.courseWareId,
                listOf(downloadUrl),
                downloadUrl,
                ThrowableUtils.throwable(e)
            )
            emitter.onError(UploadedException(e.message, e))
        }
    }
}

/**
 * 获取讲义地址下载信息
 * */
private fun handoutHtmlParser(
    liveFileImpl: LiveFileImpl,
    downloadCourseWare: DownloadCourseWare
): Observable<List<Download>> {
    // Live handout variant: the same fetch and rewrite flow, saving to the live handout path.
    return Observable.create { emitter ->
        val downloadUrl = downloadCourseWare.downloadHandoutUrl
        try {
            val htmlDoc = Jsoup.connect(downloadUrl).ignoreContentType(true).get()
            if (htmlDoc != null) {
                val downloadList = arrayListOf<Download>()
                val fileList = arrayListOf<String>()

                val cssList = htmlDoc.select("link")
                val jsList = htmlDoc.select("script")
                val imgList = htmlDoc.select("img")

                val baseUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1)

//                css链接
                cssList.forEachIndexed { index, element ->
                    val href = element.attr("href")
                    if (href != null && !href.endsWith("/") && !href.endsWith(".ico")) {
                        val itemUrl = toParamsPathForCss(href, index)
                        // Stylesheet URLs are added here without a contains check, while the
                        // script and image URLs below are still added only once.
                        fileList.add(itemUrl)
                        element.attr("href", getFileNameFromUrlForCss(itemUrl))
                    }
                }

//                js链接
                jsList.forEach { element ->
                    val src = element.attr("src")
                    if (src != null && src.isNotEmpty() && !src.endsWith("/")) {
                        val itemUrl = toAbsolutePath(baseUrl, src)
                        if (!fileList.contains(itemUrl)) {
                            fileList.add(itemUrl)
                        }
                        val fileName = src.substring(src.lastIndexOf("/") + 1)
                        element.attr("src", fileName)
                    }
                }

//                图片链接
                imgList.forEach { element ->
                    val src = element.attr("src")
                    if (src != null && src.isNotEmpty() && !src.endsWith("/")) {
                        val itemUrl = toAbsolutePath(baseUrl, src)
                        if (!fileList.contains(itemUrl)) {
                            fileList.add(itemUrl)
                        }
                        val fileName = src.substring(src.lastIndexOf("/") + 1)
                        element.attr("src", fileName)
                    }
                }

                // The rewritten page is stored at the live handout path and recorded as the first
                // handout entry.
                val htmlPath = liveFileImpl.liveHandoutFilePath
                val html = htmlDoc.html()
                val htmlFile = saveFile(htmlPath, html)
                downloadList.add(
                    createDownload(
                        SaveType.Handout,
                        downloadUrl,
                        liveFileImpl,
                        downloadCourseWare,
                        htmlFile.length()
                    )
                )

                fileList.forEach { url ->
                    downloadList.add(
                        createDownload(SaveType.Handout, url, liveFileImpl, downloadCourseWare)
                    )
                }

                emitter.onNext(downloadList)
            }
            emitter.onComplete()
        } catch (e: HttpStatusException) {
            AnalyticsManager.getInstance().trackOperationEvent(
                e.statusCode.toString(),
                "2",
                downloadCourseWare.courseWareId,
                listOf(downloadUrl),
                downloadUrl,
                ThrowableUtils.throwable(e)
            )
            emitter.onError(UploadedException(e.message, e))
        } catch (e: SocketTimeoutException) {
            AnalyticsManager.getInstance().trackOperationEvent(
                "10001",
                "2",
                downloadCourseWare.courseWareId,
                listOf(downloadUrl),
                downloadUrl,
                ThrowableUtils.throwable(e)
            )
            emitter.onError(UploadedException(e.message, e))
        } catch (e: IOException) {
            AnalyticsManager.getInstance().trackOperationEvent(
                "31001",
                "2",
                downloadCourseWare.courseWareId,
                listOf(downloadUrl),
                downloadUrl,
                ThrowableUtils.throwable(e)
            )
            emitter.onError(UploadedException(e.message, e))
        }
    }
}

/**
 * 音频
 * */
private fun audioMp3Parser(
    courseFileImpl: CourseFileImpl,
    downloadCourseWare: DownloadCourseWare
): Observable<Download> {
    // No network access is needed here; one audio Download is emitted from the stored URL.
    return Observable.create<Download> { emitter ->
        emitter.onNext(createDownload(SaveType.Audio_MP3, downloadCourseWare.downloadAudioUrl, courseFileImpl, downloadCourseWare))
        emitter.onComplete()
    }
}

/**
 * 字幕
 * */
private fun subtitleAssParser(
    courseFileImpl: CourseFileImpl,
    downloadCourseWare: DownloadCourseWare
): Observable<List<Download>> {
    // Wrapped in a one-element list so it can be concatenated with the handout list in
    // parseTogether.
    return Observable.create<List<Download>> { emitter ->
        val downloadList = arrayListOf<Download>()
        downloadList.add(createDownload(SaveType.Subtitle_ASS, downloadCourseWare.downloadMainSubtitleUrl, courseFileImpl, downloadCourseWare))
        emitter.onNext(downloadList)
        emitter.onComplete()
    }
}

/**
 * 直播语音
 * */
private fun audioM3u8Parser(
    liveFileImpl: LiveFileImpl,
    downloadCourseWare: DownloadCourseWare
): Observable<List<Download>> {
    // Live audio playlist: the same segment-splitting flow as the video parsers, but every entry
    // is tagged Audio_M3U8 and the playlist is saved to the live audio path.
    val url = downloadCourseWare.downloadAudioUrl
    val userId = downloadCourseWare.userId
    val courseWareId = downloadCourseWare.courseWareId
    return getResponseBody(url, userId, courseWareId).flatMap { responseBody ->
        Observable.create<List<Download>> { emitter ->
            try {
                val downloadList = arrayListOf<Download>()
                val m3u8String = responseBody.string()
                val m3u8Path = liveFileImpl.liveAudioFilePath
                // Same query stripping as the video parsers, so the saved audio playlist names
                // segments by their local file names.
                val removeTsParam = RegexUtils.getReplaceAll(m3u8String, "\\.ts\\?.+\\n", ".ts\n") //去掉ts后面的参数
                val m3u8File = saveFile(m3u8Path, removeTsParam)
                downloadList.add(
                    createDownload(SaveType.Audio_M3U8, url, liveFileImpl, downloadCourseWare, m3u8File.length())
                )
                //解析m3u8
                val scanner = Scanner(m3u8String).useDelimiter("#EXTINF")
                if (scanner.hasNext()) {
                    L.i("m3u8 ${scanner.next()}")
                }
                while (scanner.hasNext()) {
                    val lines = scanner.next().split("\\r?\\n".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    //更换m3u8文件行内容, 拼接网址 第二行为ts文件网址
                    val baseUrl = url.substring(0, url.lastIndexOf("/") + 1)
                    // As with video, the second line of each chunk is taken as the segment URI.
                    val lineUrl = lines[1]
                    val checkUrl = checkUrl(baseUrl, lineUrl, downloadCourseWare.userId)
                    downloadList.add(
                    createDownload(SaveType.Audio_M3U8, checkUrl, liveFileImpl, downloadCourseWare)
                    )
                }
                emitter.onNext(downloadList)
                emitter.onComplete()
            } catch (t: Exception) {
                // Audio playlist failures share code "21004" with the video playlist parsers.
                AnalyticsManager.getInstance().trackOperationEvent(
                    "21004",
                    "2",
                    downloadCourseWare.courseWareId,
                    listOf(url),
                    url,
                    ThrowableUtils.throwable(t)
                )
                emitter.onError(UploadedException(t.message, t))
            }
        }
    }
}

/**
 * 资料文件
 * */
fun documentationParser(
    documentationFileImpl: DocumentationFileImpl,
    downloadDocumentation: DownloadDocumentation
): Observable<Download> {
    // Observable.just means createDownload runs immediately when documentationParser is called,
    // not when the result is subscribed to.
    return Observable.just(createDownload(documentationFileImpl, downloadDocumentation))
}

/**
 * 补全ts地址并附加time参数
 * */
private fun checkUrl(baseUrl: String, checkUrl: String, userId: String): String {
    val finalUrl = if (!checkUrl.contains("http://") && !checkUrl.contains("https://")) {
        if (checkUrl.endsWith(".ts?")) {
            "$baseUrl${checkUrl}time=$userId"
        } else if (checkUrl.endsWith(".ts")) {
            "$baseUrl$checkUrl?time=$userId"
        } else {
            "$baseUrl$checkUrl&time=$userId"
        }
    } else {
        if (checkUrl.endsWith(".ts?")) {
            "${checkUrl}time=$userId"
        } else if (checkUrl.endsWith(".ts")) {
            "$checkUrl?time=$userId"
        } else {
            "$checkUrl&time=$userId"
        }
    }
    return finalUrl
}

/**
 * oldUrl is kept for the analytics event, while the rewritten url is what is requested and logged.
 */
private fun getResponseBody(oldUrl: String, userId: String, cwId: String): Observable<ResponseBody> {
    val url = if (TextUtils.isEmpty(userId)) {
        oldUrl
    } else {
        "$oldUrl${if (oldUrl.contains("?")) "&" else "?"}time=$userId"
    }
    // subscribeOn puts the request, and the synchronous parsing that flatMap runs downstream, on
    // the io scheduler.
    return downloadApi.download(url)
        .toObservable()
        .subscribeOn(Schedulers.io())
        .flatMap { response ->
            Observable.create<ResponseBody> { emitter ->
                if (response.isSuccessful) {
                    // The body is handed downstream unread; the downstream parser must consume it
                    // before this onNext call returns, because it is closed right after.
                    emitter.onNext(response.body()!!)
                    emitter.onComplete()
                } else {
                    // The message has the form "Code: 404; Url: <requested url>; Message:
                    // <reason>" and is reused for the log, the analytics event and the exception.
                    val errorMessageBuilder = StringBuilder().apply {
                        append("Code: ")
                        append(response.code())
                        append("; ")
                        append("Url: ")
                        append(url)
                        append("; ")
                        append("Message: ")
                        append(response.message())
                    }
                    L.e(errorMessageBuilder.toString())
                    // Non-success responses are tracked with the HTTP status code and "3", unlike
                    // the "2" used by the parsers.
                    AnalyticsManager.getInstance().trackOperationEvent(
                        response.code().toString(),
                        "3",
                        cwId,
                        listOf(url),
                        oldUrl,
                        errorMessageBuilder.toString()
                    )
                    emitter.onError(UploadedException(errorMessageBuilder.toString()))
                }
                // Runs after onNext or onError have returned, in both cases, so the connection is
                // released whether or not the request succeeded.
                response.body()?.close()
            }
        }
}
