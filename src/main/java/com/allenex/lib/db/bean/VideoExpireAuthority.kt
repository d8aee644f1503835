/*
 * Stores per-course video expiry permission with an integer expired flag.
 */
package com.allenex.lib.db.bean

/**
 * 视频过期课程权限
 */
class VideoExpireAuthority {

    var classId: Long = 0
    var liveCourseId: Long = 0

    var expiredTime = ""//过期时间

    private var isExpire = 0 //是否过期

    fun isExpire(): Int {
        return isExpire
    }

    /**
     * Both setters write the same private flag read by isExpire().
     */
    fun setExpire(expire: Int) {
        isExpire = expire
    }

    fun setIsExpire(expire: Int) {
        isExpire = expire
    }

}
