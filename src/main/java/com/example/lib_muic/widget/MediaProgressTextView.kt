/*
 * Keeps a text view in step with a media controller. A registered callback and a one-second ticker
 * both call update. update cancels any pending tick, writes the extrapolated position, and
 * schedules the next tick only while playing. Binding must be paired with unBindMediaController,
 * which drops the callback and any pending tick.
 */
package com.example.lib_muic.widget

import android.content.Context
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.example.lib_muic.utils.Utils

/** Shows the session's playback position ("m:ss"), once a second while it plays. */
class MediaProgressTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), ViewCanBindMediaController {

    private var mediaController: MediaControllerCompat? = null

    private val callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) = update(state)
    }

    private val ticker = Runnable { update(mediaController?.playbackState) }

    private fun update(state: PlaybackStateCompat?) {
        removeCallbacks(ticker)
        if (state == null) return
        // currentPosition is in milliseconds, and dividing by 1000 gives whole seconds, so 65400
        // ms shows 1:05.
        text = Utils.makeShortTimeString(context, state.currentPosition() / 1000)
        if (state.state == PlaybackStateCompat.STATE_PLAYING) {
            postDelayed(ticker, 1000)
        }
    }

    override fun bindMediaController(mediaController: MediaControllerCompat?) {
        unBindMediaController()
        // A null controller leaves the view unbound after the unbind above.
        this.mediaController = mediaController ?: return
        mediaController.registerCallback(callback)
        update(mediaController.playbackState)
    }

    override fun unBindMediaController() {
        mediaController?.unregisterCallback(callback)
        mediaController = null
        removeCallbacks(ticker)
    }
}
