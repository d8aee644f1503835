/*
 * Contract for building the playback notification from a media session and reposting it.
 */
package com.example.lib_muic.playback.notification

import android.app.Notification
import android.support.v4.media.session.MediaSessionCompat

interface Notifications {

    fun buildNotification(mediaSession: MediaSessionCompat): Notification
    fun updateNotification(mediaSession: MediaSessionCompat)
}
