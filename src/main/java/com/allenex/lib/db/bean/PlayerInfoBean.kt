package com.allenex.lib.db.bean

/**
 * Describe：播放器播放信息（在线或已下载）
 */
class PlayerInfoBean {
    var lectureId: String? = null
    var videoId: String? = null
    var encryption: String? = null
    var clarity: List<String?>? = null
    var clarityIndex: Int = 0
    var video: VideoBean? = null
    var audio: AudioBean? = null
    var mainSubtitle: SubtitleBean? = null
    var titleSubtitle: SubtitleBean? = null
    var tailSubtitle: SubtitleBean? = null
    var isHasTitleVideo: Boolean = false
    var isHasTailVideo: Boolean = false
    var videoTitleUrl: String? = null
    var videoTailUrl: String? = null
    var cipherkeyDeal: CipherkeyDealBean? = null

    class VideoBean {
        var sd: List<String>? = null
        var hd: List<String>? = null
        var cif: List<String>? = null
    }

    class AudioBean {
        var sd: List<String>? = null
        var cif: List<String>? = null
    }

    class CipherkeyDealBean {
        var key: String? = null
        var vid: String? = null
        var type: String? = null
        var app: String? = null
    }
}
