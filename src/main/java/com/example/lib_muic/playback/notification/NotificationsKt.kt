/*
 * Builds the music service's low-importance notification from the session controller's current
 * metadata, using the title and artist, or empty text when metadata is missing.
 * `updateNotification` rebuilds it and posts it under `NOTIFICATION_ID`, so each update replaces
 * the one already shown. The tap action depends on the shared
 * `NotificationPendingIntentClassProvider`: it is set only when an activity class has been
 * assigned there.
 */
@file:JvmName("NotificationsKt")

package com.example.lib_muic.playback.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import com.example.lib_muic.R

private const val CHANNEL_ID = "allenex_channel_music"

const val NOTIFICATION_ID = 888

/**
 * The music service's notification: the piece's title and artist; a tap opens the screen named by
 * NotificationPendingIntentClassProvider with its extras.
 */
class RealNotifications(
    private val context: Application,
    private val notificationManager: NotificationManager
) : Notifications {

    override fun buildNotification(mediaSession: MediaSessionCompat): Notification {
        // On API 26 and above the channel is requested on every build; creating an existing
        // channel id again does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Music", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val metadata = mediaSession.controller.metadata
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon)
            .setContentTitle(metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "")
            .setContentText(metadata?.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: "")
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        NotificationPendingIntentClassProvider.notificationPendingActivityClass?.let {
            val intent = Intent(context, it).putExtras(NotificationPendingIntentClassProvider.extrasData)
            // With request code 0 and `FLAG_UPDATE_CURRENT`, the same `PendingIntent` is reused
            // and its extras are replaced by the current `extrasData` on each build.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        }
        return builder.build()
    }

    override fun updateNotification(mediaSession: MediaSessionCompat) {
        // A fixed id makes each call replace the notification shown before rather than add
        // another.
        notificationManager.notify(NOTIFICATION_ID, buildNotification(mediaSession))
    }
}
