/*
 * Implements MusicPlayer by delegating each call to an ExoMediaPlayer. Player events reach this
 * class through an ExoMediaPlayerListener, which updates didPrepare and invokes the callback
 * properties set through the on-methods.
 */
package com.example.lib_muic.playback.player

import android.app.Application
import android.support.v4.media.MediaMetadataCompat
import com.example.lib_muic.playback.player.mediaplayer.exoplayer.ExoMediaPlayer

/**
 * @des MusicPlayer ExoMediaPlayer具体实现
 */
class RealMusicPlayer(internal val context: Application) : MusicPlayer {
    /**
     * The listener receives this instance during construction; it writes didPrepare and invokes
     * the callbacks below.
     */
    private val player = ExoMediaPlayer(this.context, ExoMediaPlayerListener(this))
    /**
     * Written only by the listener classes; isPrepared returns it unchanged.
     */
    var didPrepare = false

    /**
     * No-op defaults, so events that arrive before a callback is registered are dropped without
     * error.
     */
    var onPrepared: (musicPlayer: MusicPlayer, autoPlay: Boolean) -> Unit = {_,_ ->}
    var onError: (musicPlayer: MusicPlayer, throwable: Throwable) -> Unit = {_,_ ->}
    var onCompletion: (musicPlayer: MusicPlayer) -> Unit = {_ ->}
    var onBuffering: (musicPlayer: MusicPlayer) -> Unit = {_ ->}

    override fun initPlayer() {
        player.isPlaying()
    }

    override fun play() {
        player.start()
    }

    /**
     * A failure to set the source goes to onError, and the method returns false instead of
     * throwing; didPrepare is not changed here.
     */
    override fun setMediaSource(mediaMetadata: MediaMetadataCompat): Boolean {
        try {
            player.setMediaSource(mediaMetadata)
            return true
        } catch (exception: Exception) {
            onError.invoke(this,exception)
            return false
        }
    }

    override fun prepare() {
       player.prepare()
    }

    override fun seekTo(position: Int) {
        player.seekTo(position)
    }

    override fun isPrepared(): Boolean {
        return didPrepare
    }

    override fun isPlaying(): Boolean {
        return  player.isPlaying()
    }

    override fun position(): Long {
        return player.position()
    }

    override fun pause() {
        player.pause()
    }

    override fun stop() {
        player.stop()
    }

    override fun reset() {
        player.reset()
    }

    override fun release() {
        player.release()
    }

    override fun setPlaySpeed(speed: Float) {
        player.setPlaySpeed(speed)
    }

    /**
     * Replaces any earlier callback; the same holds for the other three registration methods.
     */
    override fun onPrepared(prepared: (player: MusicPlayer, autoPlay: Boolean) -> Unit) {
        this.onPrepared = prepared
    }

    override fun onError(error: (player: MusicPlayer,throwable: Throwable) -> Unit) {
        this.onError = error
    }

    override fun onCompletion(completion: (player: MusicPlayer) -> Unit) {
        this.onCompletion = completion
    }

    override fun onBuffering(buffering: (player: MusicPlayer) -> Unit) {
        this.onBuffering = buffering
    }


}
