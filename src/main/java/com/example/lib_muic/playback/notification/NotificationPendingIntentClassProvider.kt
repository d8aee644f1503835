package com.example.lib_muic.playback.notification

import android.app.Activity
import android.os.Bundle

/**
 * Holds the activity class [notificationPendingActivityClass] and the extra data [extrasData]
 * used for the notification's pending intent.
 */
object NotificationPendingIntentClassProvider {
    /**
     * Stays null until set.
     */
    var notificationPendingActivityClass: Class<out Activity>? = null
    /**
     * One shared Bundle for every caller, changed in place.
     */
    val extrasData = Bundle()
}
