/*
 * Common contract for the audio backends: a caller sets a source, prepares it, then starts,
 * pauses, seeks or stops it, and finally releases it.
 */
package com.example.lib_muic.playback.player.mediaplayer

import android.support.v4.media.MediaMetadataCompat
import java.io.IOException

interface IMediaPlayer {
    @Throws(IOException::class)
    fun setMediaSource(mediaMetadata: MediaMetadataCompat)
    fun start()
    fun prepare()
    fun pause()
    fun stop()
    fun reset()
    fun release()
    fun seekTo(position: Int)
    fun setPlaySpeed(speed: Float)
    fun isPlaying(): Boolean
    fun position(): Long
}
