/*
 * Formats whole seconds: 3725 gives 1 hour, 125 % 3600 / 60 = 2 minutes and 5 seconds, so 1:02:05;
 * 65 gives 1:05.
 */
package com.example.lib_muic.utils

import android.content.Context
import android.os.Build

object Utils {

    fun isOreo() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** Seconds as m:ss, or h:mm:ss from one hour on. */
    fun makeShortTimeString(context: Context, secs: Long): String {
        val hours = secs / 3600
        val mins = secs % 3600 / 60
        val seconds = secs % 60
        return if (hours == 0L) String.format("%d:%02d", mins, seconds) else String.format("%d:%02d:%02d", hours, mins, seconds)
    }

    fun makeShortTimeString(context: Context, secs: Int): String = makeShortTimeString(context, secs.toLong())
}
