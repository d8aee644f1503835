/*
 * Formats playback times as clock strings. Three PositionInfo properties turn remaining, total and
 * elapsed seconds into H:MM:SS, with a leading minus for negative values. formatTime maps a
 * progress bar value onto a duration given in seconds.
 */
package com.allenex.lib.upnp

import org.fourthline.cling.support.model.PositionInfo

val PositionInfo.remainingDuration: String
    get() {
        val remainingSeconds = this.trackRemainingSeconds
        val absSeconds = Math.abs(remainingSeconds)
        // Formatting uses the absolute value, so 3725 gives 1:02:05 and -65 gives -0:01:05.
        return (if (remainingSeconds < 0) "-" else "") + String.format(
            "%d:%02d:%02d", absSeconds / 3600, absSeconds % 3600 / 60, absSeconds % 60
        )
    }

val PositionInfo.duration: String
    get() {
        val remainingSeconds = this.trackDurationSeconds
        val absSeconds = Math.abs(remainingSeconds)
        return (if (remainingSeconds < 0) "-" else "") + String.format(
            "%d:%02d:%02d", absSeconds / 3600, absSeconds % 3600 / 60, absSeconds % 60
        )
    }

val PositionInfo.position: String
    get() {
        val elapsedSeconds = this.trackElapsedSeconds
        val absSeconds = Math.abs(elapsedSeconds)
        return (if (elapsedSeconds < 0) "-" else "") + String.format(
            "%d:%02d:%02d", absSeconds / 3600, absSeconds % 3600 / 60, absSeconds % 60
        )
    }

/**
 * 格式化显示时间
 */
fun formatTime(max: Int, progress: Int, duration: Long): String {
    if (progress < 0 || max < 0 || duration < 0) {
        return "00:00:00"
    }
    if (progress > max) return "00:00:00"
    // Pads each part to at least two digits, so an hour count of 100 or more prints in full.
    val format: (Long, Long, Long) -> String = { first, second, third ->
        "${if (first >= 10) "" else "0"}$first:" +
                "${if (second >= 10) "" else "0"}$second:" +
                "${if (third >= 10) "" else "0"}$third"
    }

    // This equals progress / max * duration. With max 100, progress 25 and duration 200 it gives
    // 50, shown as 00:00:50. With max 0 and progress 0 the division gives NaN, which toLong turns
    // into 0.
    val x = (1.0 - (max - progress).toDouble() / max) * duration

    val time = x.toLong()

    val hour = time / 3600
    val minuteTemp = time - hour * 3600
    val minute = minuteTemp / 60
    val second = minuteTemp - minute * 60
    return format(hour, minute, second)
}
