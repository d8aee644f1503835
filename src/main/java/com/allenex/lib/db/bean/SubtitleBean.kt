/*
 * Plain holder pairing a subtitle's id with the location of its file.
 */
package com.allenex.lib.db.bean

/**
 * Describe：字幕信息，ass 为字幕文件地址（在线地址或本地路径）
 */
class SubtitleBean {
    var subtitleId: String? = null
    var ass: String? = null
}
