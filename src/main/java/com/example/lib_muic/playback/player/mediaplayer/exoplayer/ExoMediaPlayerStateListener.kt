package com.example.lib_muic.playback.player.mediaplayer.exoplayer

/**
 * Callbacks from ExoMediaPlayer. onPrepared can fire again whenever the player returns to READY
 * after buffering.
 */
interface ExoMediaPlayerStateListener {
    /**
     * Called when the media file is ready to be played.
     */
    fun onPrepared()

    /**
     * Called when the end of a media source has been reached during playback.
     */
    fun onCompletion()

    /**
     * Called to indicate an error reported by the player.
     * @param throwable throwable with information on the error that occurred.
     */
    fun onError(throwable: Throwable)

    /**
     * Called on entering buffering while not playing.
     */
    fun onBuffering()
}
