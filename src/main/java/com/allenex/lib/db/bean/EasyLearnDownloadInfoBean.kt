/*
 * Holds a lecture video download request: user ids, media base info whose fields default to empty
 * or zero, and a nullable list of play entries with nullable fields.
 */
package com.allenex.lib.db.bean

/**
 * Describe：轻松学视频下载参数
 */
class EasyLearnDownloadInfoBean {
    var userId: String = ""
    var userExtendId: String = ""
    var mediaBaseInfo: MediaBaseInfo = MediaBaseInfo()
    var playInfoList: List<PlayInfo>? = null

    class MediaBaseInfo {
        var lectureId: String = ""
        var title: String = ""
        var videoId: String = ""
        var clarity: String = ""
        var createTime: Long = 0
    }

    class PlayInfo {
        var definition: String? = null
        var speed: String? = null
        var playUrl: List<String>? = null
    }
}
