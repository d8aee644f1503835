/*
 * Draws the on-screen controller for a casting session, inflating its layout into itself and
 * wiring up the buttons and the seek bar. Callers push renderer state through update, which
 * refreshes the time text, the play icon and whether the seek bar is enabled; it also sets
 * progress unless the user is dragging. Play/pause and seeking go straight to the CastManager
 * singleton, while back, change-device and close are handed to the OnControllerClickListener the
 * caller sets. pauseUpdateProgress is shared between the seek-bar listener and update so that
 * incoming state does not overwrite a drag in progress.
 */
package com.allenex.lib.upnp

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar

import com.allenex.lib.upnp.databinding.CastControllerViewBinding

import org.fourthline.cling.support.model.TransportState

class CastControllerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val viewBind: CastControllerViewBinding =
            CastControllerViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val componentListener = ComponentListener()
    private var pauseUpdateProgress: Boolean = false
    private var rendererState: UpnpRendererState? = null
    private var onControllerClickListener: OnControllerClickListener? = null

    init {
        // The root consumes every touch so that touches do not fall through to views behind the
        // controller.
        viewBind.root.setOnTouchListener(CastControllerTouchListener)
        viewBind.tvChangeDevice.setOnClickListener(componentListener)
        viewBind.tvCloseCast.setOnClickListener(componentListener)
        viewBind.ivCastBack.setOnClickListener(componentListener)
        viewBind.ivCastPlayStatus.setOnClickListener(componentListener)
        viewBind.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Becomes true as soon as the user moves the thumb, so update stops overwriting
                // progress mid-drag; programmatic changes set it back to false.
                pauseUpdateProgress = fromUser
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                pauseUpdateProgress = false
                seekBar?.let {
                    // The seek target is the bar's raw progress, on the same scale that update
                    // writes elapsedPercent into.
                    CastManager.getInstance().seekTo(it.progress)
                }
            }
        })
    }

    fun update(rendererState: UpnpRendererState) {
        this.rendererState = rendererState
        if (!pauseUpdateProgress) {
            // The value is truncated, e.g. 42.9 shows as 42; a null value leaves the bar where it
            // is.
            rendererState.elapsedPercent?.let {
                setProgress(it.toInt())
            }
        }
        val state = rendererState.state
        // Seeking is allowed only while playing or paused, so a state such as STOPPED disables the
        // bar.
        val enable = state == TransportState.PLAYING || state == TransportState.PAUSED_PLAYBACK
        viewBind.run {
            videoTime.text = "${rendererState.position}/${rendererState.duration}"
            seekBar.isEnabled = enable
            ivCastPlayStatus.setImageResource(rendererState.icon)
        }
    }

    fun getSeekBarProgress(): Int = viewBind.seekBar.progress

    private fun setProgress(progress: Int) {
        // The animated setProgress overload exists only from API 24 (N); older devices jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewBind.seekBar.setProgress(progress, true)
        } else {
            viewBind.seekBar.progress = progress
        }
    }

    fun setSelectName(deviceName: String) {
        viewBind.deviceName.text = deviceName
    }

    fun setTitle(title: String) {
        viewBind.tvCastTitle.text = title
        // A new title means new media, so the bar is reset to the start.
        setProgress(0)
    }

    private val UpnpRendererState.icon: Int
        get() = when (state) {
            TransportState.PAUSED_PLAYBACK -> R.mipmap.cast_play
            TransportState.PLAYING -> R.mipmap.cast_pause
            else -> R.mipmap.cast_play
        }

    fun setOnControllerClickListener(onControllerClickListener: OnControllerClickListener) {
        this.onControllerClickListener = onControllerClickListener
    }

    private fun updatePlayPauseButton() {
    }

    inner class ComponentListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Dispatch is by view identity. The play/pause button acts on CastManager directly,
            // while the other three only notify the listener and do nothing if none is set.
            if(v==null) return
            if (v == viewBind.ivCastPlayStatus) {
                CastManager.getInstance().togglePlayback()
            } else if (v == viewBind.tvChangeDevice) {
                onControllerClickListener?.onChangeDeviceClick()
            } else if (v == viewBind.tvCloseCast) {
                onControllerClickListener?.onCloseClick()
            } else if (v == viewBind.ivCastBack) {
                onControllerClickListener?.onBackIconClick()
            }
        }
    }

    interface OnControllerClickListener {
        fun onBackIconClick()
        fun onChangeDeviceClick()
        fun onCloseClick()
    }
}
