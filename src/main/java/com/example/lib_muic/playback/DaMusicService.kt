/*
 * Exposes the song player's media session to browsing clients and ties the service's foreground
 * status to playback. On creation it publishes the session token and registers a controller
 * callback on that same session. Each playing state promotes the service to the foreground with a
 * freshly built notification, and the first non-playing state after that demotes it. Browsing
 * yields one root with no children, and on destruction the player is released before the service
 * itself.
 */
package com.example.lib_muic.playback

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import com.example.lib_muic.playback.notification.NOTIFICATION_ID
import com.example.lib_muic.playback.notification.Notifications
import com.example.lib_muic.playback.player.SongPlayer
import org.koin.android.ext.android.inject

/**
 * The music service: holds the song player's session, which the app's MediaSessionConnection
 * connects to, and keeps a notification in the foreground while a piece plays.
 */
class DaMusicService : MediaBrowserServiceCompat() {
    private val songPlayer by inject<SongPlayer>()
    private val notifications by inject<Notifications>()
    /**
     * Records that startForeground was called, so stopForeground and the notification update run
     * only on the first non-playing state after playback.
     */
    private var foreground = false

    override fun onCreate() {
        super.onCreate()
        sessionToken = songPlayer.getSession().sessionToken
        songPlayer.getSession().controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                if (state?.state == PlaybackStateCompat.STATE_PLAYING) {
                    startForeground(NOTIFICATION_ID, notifications.buildNotification(songPlayer.getSession()))
                    foreground = true
                } else if (foreground) {
                    // Passing false keeps the notification shown, so updateNotification refreshes
                    // the one already visible.
                    stopForeground(false)
                    foreground = false
                    notifications.updateNotification(songPlayer.getSession())
                }
            }
        })
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(MEDIA_ID_ROOT, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    override fun onDestroy() {
        songPlayer.release()
        super.onDestroy()
    }

    companion object {
        const val MEDIA_ID_ROOT = "da_music_root"
    }
}
