/*
 * Formats a count of seconds as zero-padded minutes and seconds, with an hours field only once a
 * full hour is reached.
 */
@file:JvmName("LivePaperActivityKt")

package com.allenex.kaoqian.module.live.paper

fun generateTime(totalSeconds: Long): String {
    val seconds = totalSeconds % 60
    val minutes = totalSeconds / 60 % 60
    val hours = totalSeconds / 3600
    // For example, 3725 seconds gives 01:02:05, while 125 seconds gives 02:05.
    val stringBuilder = if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
    return stringBuilder
}
