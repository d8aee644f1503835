/*
 * Forwards ExoMediaPlayer state events to the callback properties of RealMusicPlayer and keeps its
 * didPrepare flag in step: set on prepare, cleared on error.
 */
package com.example.lib_muic.playback.player

import com.example.lib_muic.playback.player.mediaplayer.exoplayer.ExoMediaPlayerStateListener

class ExoMediaPlayerListener(private val realMusicPlayer: RealMusicPlayer) : ExoMediaPlayerStateListener {

    override fun onPrepared() {
        this.realMusicPlayer.didPrepare = true
        // The autoPlay argument is whether the player is already playing when preparation
        // finishes.
        realMusicPlayer.onPrepared.invoke(realMusicPlayer, realMusicPlayer.isPlaying())
    }

    override fun onError(throwable: Throwable) {
        this.realMusicPlayer.didPrepare = false
        realMusicPlayer.onError.invoke(realMusicPlayer, throwable)
    }

    override fun onCompletion() {
        realMusicPlayer.onCompletion.invoke(realMusicPlayer)
    }

    override fun onBuffering() {
        realMusicPlayer.onBuffering.invoke(realMusicPlayer)
    }
}
