/*
 * Provides a clock-extrapolated playback position and a seek bar that tracks it. The bar's max
 * follows the metadata duration, and its progress follows currentPosition, refreshed by controller
 * callbacks and a one-second ticker. While the user drags, progress updates are skipped, and on
 * release the bar asks the controller to seek. Binding pushes the current metadata and state at
 * once; unbinding drops the callback and the pending tick.
 */
package com.example.lib_muic.widget

import android.content.Context
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/** Where the session's playback stands now (ms), moving on with the clock while it plays. */
internal fun PlaybackStateCompat.currentPosition(): Long =
    if (state == PlaybackStateCompat.STATE_PLAYING) {
        // For example, position 10000 ms, last updated 2000 ms ago at speed 1.5, gives 10000 +
        // 3000 = 13000 ms.
        position + ((SystemClock.elapsedRealtime() - lastPositionUpdateTime) * playbackSpeed).toLong()
    } else {
        position
    }

/**
 * A seek bar that follows the session: its length is the piece's duration, its progress the
 * playback position (ms, once a second while playing); letting go of the thumb seeks there.
 */
class MediaSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr), ViewCanBindMediaController {

    private var mediaController: MediaControllerCompat? = null
    /**
     * True while the thumb is held, so ticks do not pull it away from where the user drags it.
     */
    private var tracking = false

    private val callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) = update(state)

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Missing metadata sets max to 0; the duration is in milliseconds, the same unit as
            // progress.
            max = (metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L).toInt()
        }
    }

    private val ticker = Runnable { update(mediaController?.playbackState) }

    init {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                tracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                tracking = false
                // The thumb's progress, in milliseconds, is sent as the seek target.
                mediaController?.transportControls?.seekTo(progress.toLong())
            }
        })
    }

    private fun update(state: PlaybackStateCompat?) {
        // Removing first leaves at most one pending tick when callbacks and ticks overlap.
        removeCallbacks(ticker)
        if (state == null) return
        if (!tracking) {
            progress = state.currentPosition().toInt()
        }
        if (state.state == PlaybackStateCompat.STATE_PLAYING) {
            postDelayed(ticker, 1000)
        }
    }

    override fun bindMediaController(mediaController: MediaControllerCompat?) {
        unBindMediaController()
        this.mediaController = mediaController ?: return
        mediaController.registerCallback(callback)
        callback.onMetadataChanged(mediaController.metadata)
        update(mediaController.playbackState)
    }

    override fun unBindMediaController() {
        mediaController?.unregisterCallback(callback)
        mediaController = null
        removeCallbacks(ticker)
    }
}
