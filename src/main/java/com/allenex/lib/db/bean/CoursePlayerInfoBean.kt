/*
 * Holds the playback settings for one courseware item as a tree of mutable properties with
 * defaults and no methods or validation. Several identifiers default to non-null empty strings,
 * and most settings are nullable strings. Nested holders carry the audio and video stream lists,
 * the title, main and tail subtitles, and cipher key data. Whatever fills the object decides which
 * fields are set, so readers must handle null on every nullable field, including the nested lists.
 */
package com.allenex.lib.db.bean

/**
 * Describe：课件播放信息
 */

class CoursePlayerInfoBean {
    /**
     * userId, cwID and memberID default to an empty string rather than null, so an unset value
     * reads as "" and callers must test for emptiness.
     */
    var userId: String = ""
    var cwID: String = ""
    var memberID: String = ""
    var lectureID: String? = null
    var nextLectureID: String? = null
    /**
     * videoId defaults to 0, so an unset id cannot be told apart from an id of 0.
     */
    var videoId: Int = 0
    var code: String? = null
    /**
     * isEncrypt, hasGoOnPlay and isDrag are nullable strings, while hasVideoTitle and hasVideoTail
     * are nullable Booleans, so each check must match the type of the field it reads.
     */
    var isEncrypt: String? = null
    var refreshInterval: String? = null
    var timeLenDeal: String? = null
    var logoURL: String? = null
    var logoX: String? = null
    var logoY: String? = null
    var speeds: String? = null
    var hasVideoTitle: Boolean? = null
    var videoTitleURL: String? = null
    var hasVideoTail: Boolean? = null
    var videoTailURL: String? = null
    var captionURL: String? = null
    var captionTextBold: String? = null
    var captionTextColor: String? = null
    var captionTextSize: String? = null
    var initialPlayerType: String? = null
    var initialSound: String? = null
    var initialSpeed: String? = null
    var hasGoOnPlay: String? = null
    var isDrag: String? = null
    var totalTime: String? = null
    var beginPlayTime: String? = null
    var endPlayTime: String? = null
    var pauseType: String? = null
    var timeLenDealInterval: String? = null
    var initialScheme: String? = null
    var scheme: String? = null
    var audio: AudioBean? = null
    var video: VideoBean? = null
    /**
     * clickStudy is a star-projected list, so its elements come out typed as Any? and need casts.
     */
    var clickStudy: List<*>? = null
    var titleSubtitle: CourseSubtitleBean? = null
    var mainSubtitle: CourseSubtitleBean? = null
    var tailSubtitle: CourseSubtitleBean? = null
    var name: String = ""
    var examId: String = ""
    var sSubjectId: String = ""
    var chapterId: String = ""
    var cipherkeyDeal: CipherkeyDealBean? = null
    var clarity: String = ""
    var sort: String = ""
    var allVideoMsg: String? = null

    /**
     * AudioBean has only an sd holder with a single v10 list, whereas VideoBean's three holders
     * each carry v10, v12, v15 and v18.
     */
    class AudioBean {
        var sd: SdBeanX? = null

        class SdBeanX {
            var v10: List<String>? = null
        }
    }

    /**
     * SdBean, HdBean and CifBean are separate classes with identical fields, so code that picks a
     * list must branch on the holder or repeat itself for each one.
     */
    class VideoBean {
        var sd: SdBean? = null
        var hd: HdBean? = null
        var cif: CifBean? = null

        class SdBean {
            var v10: List<String>? = null
            var v12: List<String>? = null
            var v15: List<String>? = null
            var v18: List<String>? = null
        }

        class HdBean {
            var v10: List<String>? = null
            var v12: List<String>? = null
            var v15: List<String>? = null
            var v18: List<String>? = null
        }

        class CifBean {
            var v10: List<String>? = null
            var v12: List<String>? = null
            var v15: List<String>? = null
            var v18: List<String>? = null
        }
    }

    class CourseSubtitleBean {
        var subtitleId: String? = null
        var subtitleList: SubtitleBean? = null
    }

    class CipherkeyDealBean {
        var key: String? = null
        var vid: String? = null
        var type: String? = null
        var app: String? = null
    }
}
