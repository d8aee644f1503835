package com.example.lib_muic.playback.register

import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.example.lib_muic.playback.mediasession.MediaSessionConnection

/**
 * Counts how long the listener has listened to the piece playing now (seconds, while playing),
 * and when the piece changes or ends reports it to onPlayMusicChange (piece id, seconds listened,
 * whether it played to its end).
 */
class DaSongPlayerActionObserver(private val mediaSessionConnection: MediaSessionConnection) {
    @get:JvmName("listenSeconds")
    var listenTime: Int = 0
        private set
    private var mediaId = ""
    private var playingSince = 0L
    private var playOverReported = false
    private var onPlayMusicChange: ((kpId: String, currentWatch: Long, playOver: Boolean) -> Unit)? = null

    init {
        mediaSessionConnection.nowPlaying.observeForever { metadata: MediaMetadataCompat? ->
            val newId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
            if (newId != mediaId) {
                stopPlayingTime()
                if (mediaId.isNotEmpty() && !playOverReported) invokeSavePlayTimeFunction(false)
                mediaId = newId
                clearPlayingTime()
                playOverReported = false
            }
        }
        mediaSessionConnection.playbackState.observeForever { state: PlaybackStateCompat? ->
            when (state?.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    if (playOverReported) {
                        playOverReported = false
                        listenTime = 0
                    }
                    if (playingSince == 0L) playingSince = SystemClock.elapsedRealtime()
                }
                PlaybackStateCompat.STATE_STOPPED -> {
                    stopPlayingTime()
                    if (mediaId.isNotEmpty() && !playOverReported) {
                        invokeSavePlayTimeFunction(true)
                        playOverReported = true
                    }
                }
                else -> stopPlayingTime()
            }
        }
    }

    fun getListenTime(): Long = listenTime.toLong()

    /** Adds the time since playing started to the listened time and stops counting. */
    fun stopPlayingTime() {
        if (playingSince != 0L) {
            listenTime += ((SystemClock.elapsedRealtime() - playingSince) / 1000).toInt()
            playingSince = 0L
        }
    }

    fun clearPlayingTime() {
        listenTime = 0
        playingSince = if (mediaSessionConnection.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING) SystemClock.elapsedRealtime() else 0L
    }

    fun setOnPlayMusicChange(onPlayMusicChange: ((kpId: String, currentWatch: Long, playOver: Boolean) -> Unit)?) {
        this.onPlayMusicChange = onPlayMusicChange
    }

    /** Reports the piece playing now with its listened time to onPlayMusicChange. */
    fun invokeSavePlayTimeFunction(playOver: Boolean) {
        if (mediaId.isNotEmpty()) onPlayMusicChange?.invoke(mediaId, getListenTime(), playOver)
    }
}
