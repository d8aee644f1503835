package com.example.lib_muic.playback.player

import android.support.v4.media.session.PlaybackStateCompat

const val MUSIC_PLAYER_SPEED_NORMAL = 1f

/**
 * Starts in STATE_NONE at position 0 and speed 1. The action mask is the set of commands that
 * media controllers are told they may send.
 */
internal fun createDefaultPlaybackState(): PlaybackStateCompat.Builder {
    return PlaybackStateCompat.Builder()
        .setActions(
            (PlaybackStateCompat.ACTION_PLAY
                    or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    or PlaybackStateCompat.ACTION_PAUSE
                    or PlaybackStateCompat.ACTION_PLAY_PAUSE
                    or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                    or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                    or PlaybackStateCompat.ACTION_SET_REPEAT_MODE
                    or PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE)
        )
        .setState(PlaybackStateCompat.STATE_NONE, 0, 1f)
}

/**
 * Plays the session's requests on a music player: the session, its lifecycle (resumed while it may
 * play, which the audio focus listener follows) and the player.
 */
interface SongPlayer : androidx.lifecycle.LifecycleOwner {
    fun getSession(): android.support.v4.media.session.MediaSessionCompat
    fun player(): MusicPlayer
    fun playSong(id: Long)
    fun pause()
    fun stop()
    fun release()
}
