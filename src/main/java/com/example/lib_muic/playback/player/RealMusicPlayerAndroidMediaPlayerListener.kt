/*
 * Adapts android.media.MediaPlayer prepare, error and completion events to RealMusicPlayer by
 * setting didPrepare and invoking its onPrepared and onCompletion callbacks.
 */
package com.example.lib_muic.playback.player

import android.media.MediaPlayer

class RealMusicPlayerAndroidMediaPlayerListener(private val realMusicPlayer: RealMusicPlayer) : MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    override fun onPrepared(mp: MediaPlayer) {
        this.realMusicPlayer.let {
            it.didPrepare = true
            it.onPrepared.invoke(realMusicPlayer, realMusicPlayer.isPlaying())
        }
    }

    /**
     * An error only clears didPrepare; the onError callback of RealMusicPlayer is not invoked from
     * here.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        this.realMusicPlayer.didPrepare = false
        // 返回 true，则不会调用 onCompletion 方法
        return true
    }

    override fun onCompletion(mp: MediaPlayer) {
        this.realMusicPlayer.let { it.onCompletion.invoke(realMusicPlayer) }
    }
}
