/*
 * Builds the database records and FileDownloader tasks for offline presentation course wares, live
 * reviews, easy learn videos and documentation. Info beans go to createDownloadCourseWare,
 * createDownloadEasyLearn or createDownloadDocumentation, which pick the handout, video, audio and
 * subtitle URLs and compute ids with generateId from each URL and its target path. The
 * createDownload overloads then build per-file Download rows whose ids come from the same URL and
 * path, so both sides agree. Overloads that take a size mark a file as completed, and those
 * without one mark it as pending; the task builders at the end wrap the files into FileDownloader
 * tasks or queue sets.
 */
package com.allenex.lib.download.util

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.utils.EncryptUtils
import com.allenex.lib.base.utils.FileUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RegexUtils
import com.allenex.lib.db.bean.CoursePlayerInfoBean
import com.allenex.lib.db.bean.DocumentationDownloadInfoBean
import com.allenex.lib.db.bean.EasyLearnDownloadInfoBean
import com.allenex.lib.db.bean.LiveReviewPlayerInfoBean
import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.allenex.lib.db.entity.download.DownloadCourseWareStatus
import com.allenex.lib.db.entity.download.DownloadDocumentation
import com.allenex.lib.db.entity.download.DownloadEasyLearn
import com.allenex.lib.db.entity.download.DownloadEasyLearnStatus
import com.allenex.lib.download.api.DownloadApi
import com.allenex.lib.download.expand.DownloadCourseWarePrimaryListener
import com.allenex.lib.download.expand.DownloadCourseWareQueueSet
import com.allenex.lib.download.expand.DownloadDocumentationListener
import com.allenex.lib.download.expand.DownloadEasyLearnPrimaryListener
import com.allenex.lib.download.expand.DownloadEasyLearnQueueSet
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.util.FileDownloadUtils.generateId
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/********presentation********/
fun createDownload(
        saveType: SaveType,
        url: String,
        courseFileImpl: CourseFileImpl,
        downloadCourseWare: DownloadCourseWare,
        size: Long
): Download {
    // Records a file already fully on disk: total and soFar both equal size and status is
    // completed. Handout and Video map to the single-file paths of courseFileImpl, the same paths
    // createDownloadCourseWare used for downloadHandoutId and downloadVideoId, so the ids match;
    // any other type leaves filename and path unset.
    val download = Download()
    download.userId = downloadCourseWare.userId
    download.url = url
    when (saveType) {
        SaveType.Handout -> {
            download.filename = "handout.html"
            download.path = courseFileImpl.courseHandoutFilePath
        }
        SaveType.Video -> {
            download.filename = "video.m3u8"
            download.path = courseFileImpl.courseVideoFilePath
        }
        else -> {//do nothing
        }
    }
    download.total = size
    download.soFar = size
    download.status = FileDownloadStatus.completed
    download.connectionCount = 1
    download.pathAsDirectory = false
    // The id depends only on url, path and the directory flag, so repeated calls for one url and
    // path give one id.
    download.id = generateId(url, download.path, download.pathAsDirectory)
    return download
}
/********presentation********/
fun createDownload(
        saveType: SaveType,
        url: String,
        courseFileImpl: CourseFileImpl,
        downloadCourseWare: DownloadCourseWare
): Download {
    // Pending counterpart with zero progress for a file still to fetch; the filename is derived
    // first because most paths are a directory plus that filename.
    val download = Download()
    download.userId = downloadCourseWare.userId
    download.url = url
    download.filename = when (saveType) {
        SaveType.Handout -> {
            // Stylesheet URLs carrying ".css?rename=" are named by getFileNameFromUrlForCss
            // instead of the plain URL name.
            if (url.contains(".css?rename=")) {
                getFileNameFromUrlForCss(url)
            } else {
                getFileNameFromUrl(url)
            }
        }
        SaveType.Subtitle_ASS -> {
            // The subtitle name is the MD5 of the URL plus ".ass", the same formula
            // createDownloadCourseWare uses for downloadMainSubtitleId, so the two ids agree.
            EncryptUtils.encryptMD5String(url) + ".ass"
        }
        SaveType.Audio_MP3 -> {
            "audio.mp3"
        }
        else -> {
            // Drops anything after ".ts?" before naming, e.g. "a/seg1.ts?k=v" becomes "a/seg1.ts",
            // so query strings stay out of file names; URLs without ".ts?" pass through unchanged.
            getFileNameFromUrl(RegexUtils.getReplaceAll(url, "\\.ts\\?.+", ".ts"))
        }
    }
    download.path = when (saveType) {
        SaveType.Handout -> {
            courseFileImpl.courseHandoutDirectory + download.filename
        }
        SaveType.Video -> {
            courseFileImpl.courseVideoDirectory + download.filename
        }
        SaveType.Audio_MP3 -> {
            // Audio is one fixed file path rather than directory plus filename, matching
            // downloadAudioId in createDownloadCourseWare.
            courseFileImpl.courseAudioFilePath
        }
        SaveType.Subtitle_ASS -> {
            courseFileImpl.courseSubtitleDirectory + download.filename
        }
        else -> {
            ""
        }
    }
    // Progress starts at zero with pending status, unlike the sized overload, which marks the file
    // completed.
    download.total = 0
    download.soFar = 0
    download.status = FileDownloadStatus.pending
    download.connectionCount = 1
    download.pathAsDirectory = false
    download.id = generateId(url, download.path, download.pathAsDirectory)
    return download
}
/********presentation live********/
fun createDownload(
        saveType: SaveType,
        url: String,
        liveFileImpl: LiveFileImpl,
        downloadCourseWare: DownloadCourseWare,
        size: Long
): Download {
    // Live-review version of the completed record; besides Handout and Video it accepts
    // Audio_M3U8, named "audio.mp3" at liveAudioFilePath, the path the live
    // createDownloadCourseWare uses for downloadAudioId.
    val download = Download()
    download.userId = downloadCourseWare.userId
    download.url = url
    when (saveType) {
        SaveType.Handout -> {
            download.filename = "handout.html"
            download.path = liveFileImpl.liveHandoutFilePath
        }
        SaveType.Video -> {
            download.filename = "video.m3u8"
            download.path = liveFileImpl.liveVideoFilePath
        }
        SaveType.Audio_M3U8 -> {
            download.filename = "audio.mp3"
            download.path = liveFileImpl.liveAudioFilePath
        }
        else -> {//do nothing
        }
    }
    download.total = size
    download.soFar = size
    download.status = FileDownloadStatus.completed
    download.connectionCount = 1
    download.pathAsDirectory = false
    download.id = generateId(url, download.path, download.pathAsDirectory)
    return download
}
/********presentation live********/
fun createDownload(
        saveType: SaveType,
        url: String,
        liveFileImpl: LiveFileImpl,
        downloadCourseWare: DownloadCourseWare
): Download {
    // Pending live record with no subtitle or MP3 case: every type but Handout is named with the
    // ".ts" query stripped, and Audio_M3U8 files go under liveAudioDirectory by that name.
    val download = Download()
    download.userId = downloadCourseWare.userId
    download.url = url
    download.filename = when (saveType) {
        SaveType.Handout -> {
            if (url.contains(".css?rename=")) {
                getFileNameFromUrlForCss(url)
            } else {
                getFileNameFromUrl(url)
            }
        }
        else -> {
            getFileNameFromUrl(RegexUtils.getReplaceAll(url, "\\.ts\\?.+", ".ts"))
        }
    }
    download.path = when (saveType) {
        SaveType.Handout -> {
            liveFileImpl.liveHandoutDirectory + download.filename
        }
        SaveType.Video -> {
            liveFileImpl.liveVideoDirectory + download.filename
        }
        SaveType.Audio_M3U8 -> {
            liveFileImpl.liveAudioDirectory + download.filename
        }
        else -> {
            ""
        }
    }
    download.total = 0
    download.soFar = 0
    download.status = FileDownloadStatus.pending
    download.connectionCount = 1
    download.pathAsDirectory = false
    download.id = generateId(url, download.path, download.pathAsDirectory)
    return download
}
/********easy learn********/
fun createDownload(
        saveType: SaveType,
        url: String,
        easyLearnFileImpl: EasyLearnFileImpl,
        downloadEasyLearn: DownloadEasyLearn,
        size: Long
): Download {
    // Handles easy learn video only: a Video record at easyLearnVideoFilePath is marked completed
    // with total and soFar set to size, while any other type leaves filename and path unset.
    val download = Download()
    download.userId = downloadEasyLearn.userId
    download.url = url
    when (saveType) {
        SaveType.Video -> {
            download.filename = "video.m3u8"
            download.path = easyLearnFileImpl.easyLearnVideoFilePath
        }
        else -> {//do nothing
        }
    }
    download.total = size
    download.soFar = size
    download.status = FileDownloadStatus.completed
    download.connectionCount = 1
    download.pathAsDirectory = false
    download.id = generateId(url, download.path, download.pathAsDirectory)
    return download
}
/********easy learn********/
fun createDownload(
        saveType: SaveType,
        url: String,
        easyLearnFileImpl: EasyLearnFileImpl,
        downloadEasyLearn: DownloadEasyLearn
): Download {
    // The filename always comes from the URL with any ".ts" query stripped, but only Video gets a
    // directory.
    val download = Download()
    download.userId = downloadEasyLearn.userId
    download.url = url
    download.filename = getFileNameFromUrl(RegexUtils.getReplaceAll(url, "\\.ts\\?.+", ".ts"))
    download.path = when (saveType) {
        SaveType.Video -> {
            easyLearnFileImpl.easyLearnVideoDirectory + download.filename
        }
        else -> {
            ""
        }
    }
    download.total = 0
    download.soFar = 0
    download.status = FileDownloadStatus.pending
    download.connectionCount = 1
    download.pathAsDirectory = false
    download.id = generateId(url, download.path, download.pathAsDirectory)
    return download
}
/********DOCUMENTATION********/
fun createDownload(
        documentationFileImpl: DocumentationFileImpl,
        downloadDocumentation: DownloadDocumentation
): Download {
    // The id is not generated here but copied from downloadId, which createDownloadDocumentation
    // computed from the same url and documentationFilePath, so the record and the documentation
    // row share one id.
    val download = Download()
    download.userId = downloadDocumentation.userId
    download.url = downloadDocumentation.url
    download.filename = downloadDocumentation.filename
    download.path = documentationFileImpl.documentationFilePath
    download.total = 0
    download.soFar = 0
    download.status = FileDownloadStatus.pending
    download.connectionCount = 1
    download.pathAsDirectory = false
    download.id = downloadDocumentation.downloadId
    return download
}
/********presentation********/
fun createDownloadCourseWare(
        params: CoursePlayerInfoBean,
        fileImpl: CourseFileImpl
): DownloadCourseWare {

    // Builds the course ware row from a presentation player bean and fixes the URL and id of every
    // file it needs before any download starts.
    val ware = DownloadCourseWare()

    ware.userId = params.userId
    ware.status = FileDownloadStatus.pending
    ware.sSubjectId = params.sSubjectId
    ware.courseId = params.cwID
    ware.chapterId = params.chapterId
    // Presentation wares get type 1 here; the live builder sets 2 and easy learn 3.
    ware.courseWareType = 1
    ware.courseWareId = params.lectureID.toString()
    ware.courseWareName = params.name

    // The handout id is keyed to the single handout file path, matching the completed-record
    // overload of createDownload.
    ware.downloadHandoutUrl = DownloadApi.getHandoutUrl(ware.courseWareId)
    ware.downloadHandoutId = generateId(ware.downloadHandoutUrl, fileImpl.courseHandoutFilePath, false)

    ware.clarity = params.clarity
    // Clarity selects the hd, sd or cif list of v10 URLs. When the stored download line is "线路2"
    // and the list has a second entry, that entry is used, otherwise the first. Example: "标清 480P"
    // with line "线路2" and two sd URLs gives sd.v10[1]; with one URL it gives sd.v10[0].
    ware.downloadVideoUrl = when (params.clarity) {
        "高清 540P" -> {
            if ("线路2" == CommunicationSp.getDownloadLine() && params.video?.hd?.v10?.size ?: 0 > 1) {
                params.video?.hd?.v10?.get(1)
            } else {
                params.video?.hd?.v10?.get(0) ?: ""
            }
        }
        "标清 480P" -> {
            if ("线路2" == CommunicationSp.getDownloadLine() && params.video?.sd?.v10?.size ?: 0 > 1) {
                params.video?.sd?.v10?.get(1)
            } else {
                params.video?.sd?.v10?.get(0) ?: ""
            }
        }
        "流畅 340P" -> {
            if ("线路2" == CommunicationSp.getDownloadLine() && params.video?.cif?.v10?.size ?: 0 > 1) {
                params.video?.cif?.v10?.get(1)
            } else {
                params.video?.cif?.v10?.get(0) ?: ""
            }
        }
        else -> {
            // An unknown clarity falls back to cif and rewrites ware.clarity, so the stored label
            // matches the chosen URL.
            ware.clarity = "流畅 340P"
            params.video?.cif?.v10?.get(0) ?: ""
        }
    }
    // The video id uses courseVideoFilePath, the same single-file path as the completed Video
    // record.
    ware.downloadVideoId = generateId(ware.downloadVideoUrl, fileImpl.courseVideoFilePath, false)

    // Subtitle fields are set only when the main subtitle has a non-empty ass URL; the path inside
    // the id repeats createDownload's directory plus MD5 name formula.
    params.mainSubtitle?.subtitleList?.let {
        if (!it.ass.isNullOrEmpty()) {
            ware.downloadMainSubtitleUrl = it.ass
            ware.downloadMainSubtitleId = generateId(it.ass, fileImpl.courseSubtitleDirectory + EncryptUtils.encryptMD5String(it.ass) + ".ass", false)
        }
    }

    // Audio comes from the first sd v10 URL, only when that list is non-empty; the download-line
    // switch does not apply here.
    params.audio?.sd?.v10?.takeIf { it.isNotEmpty() }?.let {
        ware.downloadAudioUrl = it[0]
        ware.downloadAudioId = generateId(ware.downloadAudioUrl, fileImpl.courseAudioFilePath, false)
    }

    // The cipher key object is stored as JSON text, while the live builder stores its value as it
    // arrives.
    if (params.cipherkeyDeal != null) {
        ware.encryption = JSON.toJSONString(params.cipherkeyDeal)
    }

    ware.sort = params.sort

    return ware
}
/********presentation live********/
fun createDownloadCourseWare(
        params: LiveReviewPlayerInfoBean,
        fileImpl: LiveFileImpl
): DownloadCourseWare {

    // Live-review counterpart: course, chapter and ware ids come from the live course, live number
    // and channel.
    val ware = DownloadCourseWare()

    ware.userId = params.userId
    ware.status = FileDownloadStatus.pending
    ware.sSubjectId = params.sSubjectId
    ware.courseId = params.liveCourseId
    ware.chapterId = params.liveNumberId
    ware.courseWareType = 2
    ware.courseWareId = params.channelId
    ware.courseWareName = params.name

    ware.downloadHandoutUrl = DownloadApi.getHandoutUrl(ware.courseWareId)
    ware.downloadHandoutId = generateId(ware.downloadHandoutUrl, fileImpl.liveHandoutFilePath, false)

    ware.clarity = params.clarity
    // Each clarity filters VideoUrlInfo for the matching Scheme with Speed "10" and uses the first
    // match, with the same "线路2" rule choosing Url[1] when present. No match or an unknown clarity
    // yields an empty URL, which the fallback below handles.
    ware.downloadVideoUrl = when (params.clarity) {
        "高清 540P" -> {
            params.VideoUrlInfo?.filter {
                it.Scheme == "hd" && it.Speed == "10"
            }?.let {
                if (it.isNotEmpty()) {
                    if ("线路2" == CommunicationSp.getDownloadLine() && it[0].Url!!.size > 1) {
                        it[0].Url!![1]
                    } else {
                        it[0].Url!![0]
                    }
                } else {
                    ""
                }
            } ?: ""
        }
        "标清 480P" -> {
            params.VideoUrlInfo?.filter {
                it.Scheme == "sd" && it.Speed == "10"
            }?.let {
                if (it.isNotEmpty()) {
                    if ("线路2" == CommunicationSp.getDownloadLine() && it[0].Url!!.size > 1) {
                        it[0].Url!![1]
                    } else {
                        it[0].Url!![0]
                    }
                } else {
                    ""
                }
            } ?: ""
        }
        "流畅 340P" -> {
            params.VideoUrlInfo?.filter {
                it.Scheme == "cif" && it.Speed == "10"
            }?.let {
                if (it.isNotEmpty()) {
                    if ("线路2" == CommunicationSp.getDownloadLine() && it[0].Url!!.size > 1) {
                        it[0].Url!![1]
                    } else {
                        it[0].Url!![0]
                    }
                } else {
                    ""
                }
            } ?: ""
        }
        else -> {
            ""
        }
    }
    // Fallback when no URL was found: take the first entry with Speed "10" whatever its scheme,
    // and set clarity to match. Example: "高清 540P" requested with only an sd entry gives clarity
    // "标清 480P" and that URL; a scheme other than hd, sd or cif leaves the URL empty.
    if (ware.downloadVideoUrl.isEmpty()) {
        params.VideoUrlInfo?.filter {
            it.Speed == "10"
        }?.takeIf { it.isNotEmpty() }?.let {
            when (it[0].Scheme) {
                "hd" -> {
                    ware.clarity = "高清 540P"
                    ware.downloadVideoUrl = if ("线路2" == CommunicationSp.getDownloadLine() && it[0].Url!!.size > 1) {
                        it[0].Url!![1]
                    } else {
                        it[0].Url!![0]
                    }
                }
                "sd" -> {
                    ware.clarity = "标清 480P"
                    ware.downloadVideoUrl = if ("线路2" == CommunicationSp.getDownloadLine() && it[0].Url!!.size > 1) {
                        it[0].Url!![1]
                    } else {
                        it[0].Url!![0]
                    }
                }
                "cif" -> {
                    ware.clarity = "流畅 340P"
                    ware.downloadVideoUrl = if ("线路2" == CommunicationSp.getDownloadLine() && it[0].Url!!.size > 1) {
                        it[0].Url!![1]
                    } else {
                        it[0].Url!![0]
                    }
                }
            }
        }
    }

    // Computed after the fallback, so the id reflects the final URL.
    ware.downloadVideoId = generateId(ware.downloadVideoUrl, fileImpl.liveVideoFilePath, false)

    // Only the first sd audio entry with Speed "10" is used, always its first Url, whatever the
    // download line.
    params.AudioUrlInfo?.filter {
        it.Scheme == "sd" && it.Speed == "10"
    }?.takeIf { it.isNotEmpty() }?.let {
        ware.downloadAudioUrl = it[0].Url?.get(0)!!
        ware.downloadAudioId = generateId(ware.downloadAudioUrl, fileImpl.liveAudioFilePath, false)
    }

    if (params.CipherkeyDeal != null) {
        ware.encryption = params.CipherkeyDeal
    }

    ware.sort = params.sort

    return ware
}
/********easy learn********/
fun createDownloadEasyLearn(
        params: EasyLearnDownloadInfoBean,
        fileImpl: EasyLearnFileImpl
): DownloadEasyLearn {

    // Easy learn builder: user, extend id, lecture, title and video id come from the bean's
    // fields.
    val learn = DownloadEasyLearn()

    learn.userId = params.userId
    learn.userExtendId = params.userExtendId
    learn.status = FileDownloadStatus.pending
    learn.courseWareType = 3
    learn.courseWareId = params.mediaBaseInfo.lectureId
    learn.courseWareName = params.mediaBaseInfo.title
    learn.courseId = params.mediaBaseInfo.videoId

    learn.clarity = params.mediaBaseInfo.clarity
    // Matches clarity the way the live builder does, but on definition with speed "100", and the
    // labels carry no resolution numbers.
    learn.downloadVideoUrl = when (params.mediaBaseInfo.clarity) {
        "高清" -> {
            params.playInfoList?.filter {
                "hd" == it.definition && "100" == it.speed
            }?.let {
                if (it.isNotEmpty()) {
                    if ("线路2" == CommunicationSp.getDownloadLine() && it[0].playUrl!!.size > 1) {
                        it[0].playUrl!![1]
                    } else {
                        it[0].playUrl!![0]
                    }
                } else {
                    ""
                }
            } ?: ""
        }
        "标清" -> {
            params.playInfoList?.filter {
                "sd" == it.definition && "100" == it.speed
            }?.let {
                if (it.isNotEmpty()) {
                    if ("线路2" == CommunicationSp.getDownloadLine() && it[0].playUrl!!.size > 1) {
                        it[0].playUrl!![1]
                    } else {
                        it[0].playUrl!![0]
                    }
                } else {
                    ""
                }
            } ?: ""
        }
        "流畅" -> {
            params.playInfoList?.filter {
                "cif" == it.definition && "100" == it.speed
            }?.let {
                if (it.isNotEmpty()) {
                    if ("线路2" == CommunicationSp.getDownloadLine() && it[0].playUrl!!.size > 1) {
                        it[0].playUrl!![1]
                    } else {
                        it[0].playUrl!![0]
                    }
                } else {
                    ""
                }
            } ?: ""
        }
        else -> {
            ""
        }
    }
    // This fallback takes the first playInfoList entry with no speed filter and sets clarity from
    // its definition. Example: "高清" requested with only a "cif" entry gives clarity "流畅" and that
    // entry's URL.
    if (learn.downloadVideoUrl.isNullOrEmpty()) {
        params.playInfoList?.takeIf { it.isNotEmpty() }?.let {
            when (it[0].definition) {
                "hd" -> {
                    learn.clarity = "高清"
                    learn.downloadVideoUrl = if ("线路2" == CommunicationSp.getDownloadLine() && it[0].playUrl!!.size > 1) {
                        it[0].playUrl!![1]
                    } else {
                        it[0].playUrl!![0]
                    }
                }
                "sd" -> {
                    learn.clarity = "标清"
                    learn.downloadVideoUrl = if ("线路2" == CommunicationSp.getDownloadLine() && it[0].playUrl!!.size > 1) {
                        it[0].playUrl!![1]
                    } else {
                        it[0].playUrl!![0]
                    }
                }
                "cif" -> {
                    learn.clarity = "流畅"
                    learn.downloadVideoUrl = if ("线路2" == CommunicationSp.getDownloadLine() && it[0].playUrl!!.size > 1) {
                        it[0].playUrl!![1]
                    } else {
                        it[0].playUrl!![0]
                    }
                }
            }
        }
    }
    // Taken after the fallback and keyed to easyLearnVideoFilePath, the path the completed easy
    // learn record uses.
    learn.downloadVideoId = generateId(learn.downloadVideoUrl, fileImpl.easyLearnVideoFilePath, false)

    learn.sort = params.mediaBaseInfo.createTime.toString()

    return learn
}
/********DOCUMENTATION********/
fun createDownloadDocumentation(
        params: DocumentationDownloadInfoBean,
        fileImpl: DocumentationFileImpl
): DownloadDocumentation {

    // Copies the bean into a documentation row; the id built from the download URL and
    // documentationFilePath is the one the documentation overload of createDownload reuses.
    val documentation = DownloadDocumentation()

    documentation.userId = params.userId
    documentation.downloadId = generateId(params.downloadUrl, fileImpl.documentationFilePath, false)
    documentation.documentationId = params.datumId
    documentation.type = params.datumTypeId
    documentation.typeName = params.datumTypeName
    documentation.filename = params.fileName
    documentation.description = params.description
    documentation.url = params.downloadUrl
    documentation.path = fileImpl.documentationFilePath
    documentation.subjectId = params.subjectId
    documentation.sSubjectId = params.sSubjectId
    documentation.sSubjectName = params.sSubjectName
    documentation.sSubjectYear = params.sSubjectYear
    documentation.status = FileDownloadStatus.pending
    documentation.sort = params.sort

    return documentation
}
/********presentation********/
fun createDownloadCourseWareStatus(
        group: Long,
        status: Byte,
        primaryTotal: Int,
        companionsTotal: Int
): DownloadCourseWareStatus {
    // Aggregate status row for one ware group: the primary and companion parts both start with the
    // given status, zero progress and their given totals.
    val courseWareStatus = DownloadCourseWareStatus()
    courseWareStatus.group = group
    courseWareStatus.primaryStatus = status
    courseWareStatus.primarySpeed = 0
    courseWareStatus.primarySoFar = 0
    courseWareStatus.primaryTotal = primaryTotal
    courseWareStatus.companionsStatus = status
    courseWareStatus.companionsSoFar = 0
    courseWareStatus.companionsTotal = companionsTotal
    return courseWareStatus
}
/********easy learn********/
fun createDownloadEasyLearnStatus(
        userExtendId: String,
        group: Long,
        status: Byte,
        primaryTotal: Int
): DownloadEasyLearnStatus {
    // Easy learn groups carry no companion part here, so it is set completed with zero totals from
    // the start; only the primary part tracks the given status.
    val easyLearnStatus = DownloadEasyLearnStatus()
    easyLearnStatus.userExtendId = userExtendId
    easyLearnStatus.group = group
    easyLearnStatus.primaryStatus = status
    easyLearnStatus.primarySpeed = 0
    easyLearnStatus.primarySoFar = 0
    easyLearnStatus.primaryTotal = primaryTotal
    easyLearnStatus.companionsStatus = FileDownloadStatus.completed
    easyLearnStatus.companionsSoFar = 0
    easyLearnStatus.companionsTotal = 0
    return easyLearnStatus
}
/********presentation********/
fun createCourseWareDownloadTask(
        id: Long,
        listener: DownloadCourseWarePrimaryListener,
        pair: Pair<List<BaseDownloadTask>, List<BaseDownloadTask>>
): DownloadCourseWareQueueSet {
    // Settings come before downloadSequentially and start so the tasks begin with them: callbacks
    // run on the download thread, each task retries once and progress callbacks are off. The first
    // list runs one after another through the set, and the second goes to
    // startInCompanionDownloadSerialQueue once the set has started.
    val set = DownloadCourseWareQueueSet(listener)
    set.id = id
    set.setSyncCallback(true)
    set.setAutoRetryTimes(1)
    set.disableCallbackProgressTimes()
    set.downloadSequentially(pair.first)
    set.start()
    set.startInCompanionDownloadSerialQueue(pair.second)
    return set
}
/********easy learn********/
fun createEasyLearnDownloadTask(
        id: Long,
        listener: DownloadEasyLearnPrimaryListener,
        list: List<BaseDownloadTask>
): DownloadEasyLearnQueueSet {
    // Same setup as the course ware queue set, but with three retries and no companion list.
    val set = DownloadEasyLearnQueueSet(listener)
    set.id = id
    set.setSyncCallback(true)
    set.setAutoRetryTimes(3)
    set.disableCallbackProgressTimes()
    set.downloadSequentially(list)
    set.start()
    return set
}
/********presentation********/
@JvmOverloads
fun createCourseWareItemDownloadTask(
        url: String,
        path: String,
        isForceReDownload: Boolean = false
): BaseDownloadTask {
    // Returns a configured but unstarted task; the caller adds it to a queue set or starts it.
    // setPath with false treats path as the target file, as generateId in the record builders
    // assumed, and @JvmOverloads gives Java a two-argument form that does not force a re-download.
    return FileDownloader.getImpl()
            .create(url)
            .setPath(path, false)
            .setForceReDownload(isForceReDownload)
            .setAutoRetryTimes(1)
}
/********easy learn********/
fun createEasyLearnItemDownloadTask(
        url: String,
        path: String
): BaseDownloadTask {
    // Easy learn items retry three times, matching their queue set, and leave forced re-download
    // at its default.
    return FileDownloader.getImpl()
            .create(url)
            .setPath(path, false)
            .setAutoRetryTimes(3)
}
/********DOCUMENTATION********/
fun createDocumentationDownloadTask(
        documentation: DownloadDocumentation
): BaseDownloadTask {
    // Carries its own listener bound to the documentation row, so the task can run on its own
    // rather than through a queue set; callbacks are synchronous on the download thread.
    return FileDownloader.getImpl()
            .create(documentation.url)
            .setPath(documentation.path, false)
            .setSyncCallback(true)
            .setForceReDownload(false)//不会重新下载，如果已经下载完成过文件了
            .setAutoRetryTimes(1)
            .setListener(DownloadDocumentationListener(documentation))
}
//任务结束后，若存在对应的 .temp 文件则将其改回原文件名
fun createItemFinishListener(): BaseDownloadTask.FinishListener {
    // over runs for every finished task whatever its final status, which is only logged.
    return object : BaseDownloadTask.FinishListener {
        override fun over(task: BaseDownloadTask) {
            L.d("FinishListener", task.status.toString() + " " + task.path)
            // The file check and rename move to the io scheduler so the callback thread is not
            // held; errors reach the error consumer and are logged, and the subscription is not
            // kept.
            Observable.just(task)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        File(it.path + ".temp").let { file ->
                            if (FileUtils.isFileExists(file)) {
                                // The new name comes from the task's own path via
                                // getFileNameFromFilePath, so the ".temp" file takes the name of
                                // the file the task was meant to write.
                                if (FileUtils.rename(file, getFileNameFromFilePath(it.path))) {
                                    L.d("FinishListener", "改名成功 -> ${it.status} ${it.path}")
                                }
                            }
                        }
                    }, {
                        L.e("FinishListener", it)
                    })
        }
    }
}
