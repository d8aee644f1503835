/*
 * Common playback interface for the library's player. Callers set a source, prepare it and then
 * play; events come back through the four callback-registration methods.
 */
package com.example.lib_muic.playback.player

import android.support.v4.media.MediaMetadataCompat

/**
 * MusicPlayer Interface，we wrote the real player in real-music-player to implements it
 */
interface MusicPlayer {
    fun initPlayer()
    fun play()
    fun prepare()
    fun setMediaSource(mediaMetadata: MediaMetadataCompat): Boolean
    fun seekTo(position: Int)
    fun isPrepared(): Boolean
    fun isPlaying(): Boolean
    fun position(): Long
    fun pause()
    fun stop()
    fun reset()
    fun release()
    fun setPlaySpeed(speed: Float)
    /**
     * In RealMusicPlayer, each registration replaces the earlier callback for that event, so only
     * one listener per event is kept.
     */
    fun onPrepared(prepared: (player: MusicPlayer, autoPlay: Boolean) -> Unit)
    fun onError(error: (player: MusicPlayer, throwable: Throwable) -> Unit)
    fun onCompletion(completion: (player: MusicPlayer) -> Unit)
    fun onBuffering(buffering: (player: MusicPlayer) -> Unit)
}
