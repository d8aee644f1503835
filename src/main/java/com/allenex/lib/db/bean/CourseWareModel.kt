/*
 * Describes one downloadable courseware resource as a mutable record with no behaviour. It holds
 * identity and owner fields, course, subject and chapter descriptors, and a separate id, URL and
 * path for each of the video, handout, audio and main subtitle downloads, plus selection, expiry
 * and status fields.
 */
package com.allenex.lib.db.bean

/**
 * 所有可下载的资源
 */
class CourseWareModel {
    var id: Long = 0
    var userId: String = ""

    var courseWareId: String = ""
    var courseWareName: String = ""
    var courseWareType: Int = 0
    var courseName: String? = null
    var expiredTime: String? = null
    var imgUrl: String? = null
    var totalTime: String? = null
    var userExtendId: String? = null
    var sSubjectId: String? = ""
    var courseId: String? = ""
    var examId: String? = null
    var chapterId: String? = ""
    var subjectName: String? = null
    var encryption: String? = null
    var chapterName: String? = null
    var imgUrls: String? = null
    /**
     * downloadVideoId is a non-null Int, but the handout, audio and subtitle ids are nullable Ints
     * that start at 0, so those three can be null as well as 0.
     */
    var downloadVideoId: Int = 0
    var downloadVideoUrl: String? = null
    var downloadVideoPath: String? = null
    var downloadHandoutId: Int? = 0
    var downloadHandoutUrl: String? = null
    var downloadHandoutPath: String? = null
    var downloadAudioId: Int? = 0
    var downloadAudioUrl: String? = null
    var downloadAudioPath: String? = null
    var downloadMainSubtitleId: Int? = 0
    var downloadMainSubtitleUrl: String? = null
    var downloadMainSubtitlePath: String? = null
    var isExpire: Boolean? = null
    var sSubjectName: String? = null
    var isSelected: Boolean = false
    var endTime: Long? = null//课程的结束时间

    var lastUpdateTime: String? = null//最后更新时间

    var sort: String? = ""
    var clarity: String? = ""

    var status: Byte = 1
}
