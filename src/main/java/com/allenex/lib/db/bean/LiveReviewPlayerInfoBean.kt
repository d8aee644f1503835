/*
 * Carries playback data for a live-review recording: video and audio scheme and speed choices,
 * encryption fields, and lists of URL entries, plus course, channel and subject identifiers. The
 * nested classes give the shape of each URL entry and of the scheme set.
 */
package com.allenex.lib.db.bean

class LiveReviewPlayerInfoBean {
    var VideoScheme: String? = null
    var VideoSpeed: String? = null
    var DefaultVideoScheme: String? = null
    var DefaultVideoSpeed: String? = null
    var Scheme: SchemeBean? = null
    var AudioScheme: String? = null
    var AudioSpeed: String? = null
    /**
     * An Int flag rather than a Boolean, defaulting to 0; Token and CipherkeyDeal stay null unless
     * set.
     */
    var IsEncrypt = 0
    var Token: String? = null
    var CipherkeyDeal: String? = null
    var VideoUrlInfo: List<VideoUrlInfoBean>? = null
    var AudioUrlInfo: List<AudioUrlInfoBean>? = null
    var userId = ""//用户ID
    var name = ""//课程名称
    var liveCourseId = ""//liveCourseId
    var channelId = ""
    var liveNumberId = ""
    var sSubjectId = ""//科目Id
    var clarity = "" //视频分辨率 如：高清
    var sort = ""

    /**
     * Each entry may hold several Urls for one scheme; AudioUrlInfoBean has the same fields.
     */
    class VideoUrlInfoBean {
        var Scheme: String? = null
        var Size = 0
        var Speed: String? = null
        var Url: List<String>? = null
    }

    /**
     * One nullable string per quality level, so any level may be absent.
     */
    class SchemeBean {
        var fhd: String? = null
        var hd: String? = null
        var sd: String? = null
        var cif: String? = null
        var audio: String? = null
    }

    class AudioUrlInfoBean {
        var Scheme: String? = null
        var Size = 0
        var Speed: String? = null
        var Url: List<String>? = null
    }

}
