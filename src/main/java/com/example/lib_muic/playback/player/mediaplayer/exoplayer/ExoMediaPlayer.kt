/*
 * Adapts ExoPlayer to IMediaPlayer, mapping start and pause onto playWhenReady instead of explicit
 * calls. The player is built on first access with music audio attributes, a state listener and an
 * event logger, and it is rebuilt after release. Setting a source prepares it at once, so prepare
 * does nothing. Player state changes are then turned into calls on the optional
 * ExoMediaPlayerStateListener for prepared, buffering, completion and error.
 */
package com.example.lib_muic.playback.player.mediaplayer.exoplayer

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import com.example.lib_muic.extensions.toMediaSource
import com.example.lib_muic.playback.player.mediaplayer.IMediaPlayer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util

private const val DA_USER_AGENT = "DaMusicAgent"

class ExoMediaPlayer(
    val context: Context,
    private val listener: ExoMediaPlayerStateListener?,
) : IMediaPlayer {
    private var _exoPlayer: ExoPlayer? = null
    private val exoPlayer: ExoPlayer
        get() {
            // The getter runs only on access, so the fields declared below are already initialized
            // by then.
            if (_exoPlayer == null) {
                _exoPlayer = SimpleExoPlayer.Builder(context).build().apply {
                    // The false flag means ExoPlayer does not handle audio focus itself.
                    setAudioAttributes(uAmpAudioAttributes, false)
                    addListener(PlayerEventListener())
                    analyticsCollector.addListener(EventLogger(null, "TimberXEventLogger"))
                }

            }
            if (_exoPlayer != null) return _exoPlayer!!
            else throw IllegalStateException("Impossible")
        }

    private val uAmpAudioAttributes = AudioAttributes.Builder()
        .setContentType(C.CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    private val dataSourceFactory = DefaultDataSourceFactory(
        /* context= */ context,
        Util.getUserAgent(context, DA_USER_AGENT),
        /* listener= */ null
    )


    override fun setMediaSource(mediaMetadata: MediaMetadataCompat) {
        // Preparing here loads the source right away. Seeking to position 0 of window 0 and
        // clearing playWhenReady then leaves it paused at the start until start is called.
        exoPlayer.prepare(mediaMetadata.toMediaSource(dataSourceFactory))
        exoPlayer.seekTo(0,0)
        exoPlayer.playWhenReady = false
    }

    override fun start() {
        exoPlayer.playWhenReady = true
    }

    /**
     * Does nothing because setMediaSource has already prepared the source.
     */
    override fun prepare() {
    }

    override fun pause() {
        exoPlayer.playWhenReady = false
    }

    override fun stop() {
        exoPlayer.stop()
    }

    override fun reset() {
        // Passing true also resets the source and position, unlike plain stop.
        exoPlayer.stop(true)
    }

    override fun release() {
        exoPlayer.release()
        _exoPlayer = null
    }

    override fun seekTo(position: Int) {
        exoPlayer.seekTo(position.toLong())
    }

    override fun isPlaying(): Boolean {
        return exoPlayer.isPlaying
    }

    override fun position(): Long {
        return exoPlayer.currentPosition
    }

    override fun setPlaySpeed(speed: Float) {
        if (exoPlayer.playbackParameters.speed != speed) {
            exoPlayer.playbackParameters = PlaybackParameters(speed)
        }
    }

    private inner class PlayerEventListener : Player.EventListener {

        /**
         * Holds the last handled playback state; it starts at -1 so that the first real state
         * passes the check.
         */
        var lastState = -1
        /**
         * This is called when the state of the player has changed.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // ExoPlayer also calls this when only playWhenReady changes. Filtering on the state
            // means that, for example, a pause followed by a start while READY does not fire
            // onPrepared again.
            if (lastState != playbackState) {
                lastState = playbackState
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        if (!isPlaying()) listener?.onBuffering()
                    }
                    Player.STATE_IDLE -> {
                    }
                    Player.STATE_ENDED -> {
                        listener?.onCompletion()
                    }
                    Player.STATE_READY -> {
                        listener?.onPrepared()
                    }
                }
            }
        }

        /**
         * This is called whenever there is an error affecting the operation of the player.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            listener?.onError(error)
        }

        override fun onPositionDiscontinuity(reason: Int) {
            // An automatic move to the next item ends the current track without reaching
            // STATE_ENDED, so it is reported as a completion too.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION)
                listener?.onCompletion()
        }
    }
}
