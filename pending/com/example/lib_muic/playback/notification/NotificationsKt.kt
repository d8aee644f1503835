@file:JvmName("NotificationsKt")

package com.example.lib_muic.playback.notification

/**
 * File-private, so only code in this file can use this channel id.
 */
private const val CHANNEL_ID = "allenex_channel_music"

/**
 * Reusing one fixed id makes each new post replace the same notification.
 */
const val NOTIFICATION_ID = 888
