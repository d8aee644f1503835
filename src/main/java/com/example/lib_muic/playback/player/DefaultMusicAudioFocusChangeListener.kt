/*
 * Requests and releases Android audio focus for a SongPlayer, starting or pausing it as focus
 * changes. The constructor registers the object as an observer on songPlayer.lifecycle. It builds
 * either an AudioFocusRequest or a legacy focus listener, depending on Utils.isOreo(). Later calls
 * take the same branch, so only the lateinit field set there is read. Lifecycle resume leads to
 * requestAudioFocusAndPlay; start, pause and destroy release focus. The flags
 * playbackNowAuthorized, playbackDelayed and resumeOnFocusGain are shared by the request path and
 * the focus callbacks, and they decide whether a later focus gain restarts playback.
 */
package com.example.lib_muic.playback.player

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.example.lib_muic.utils.Utils

/**
 * @des 播放器焦点管理
 */
class DefaultMusicAudioFocusChangeListener(internal val context: Application,
                                           private val songPlayer: SongPlayer
) : MusicAudioFocusChangeListener {
    companion object {
        /**
         * Built with the no-argument Handler constructor on first use of the companion, so it is
         * bound to that thread's Looper; every instance shares it, and on the Oreo path focus
         * changes arrive through it.
         */
        val audioFocusChangeHandler = Handler()
    }
    private var audioManager =  context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Set by a transient focus loss so the next focus gain resumes playback; cleared by any gain
     * that resumes and by a permanent loss.
     */
    private var resumeOnFocusGain = false
    /**
     * Set when the Oreo request returns AUDIOFOCUS_REQUEST_DELAYED; the later AUDIOFOCUS_GAIN
     * callback clears it and starts playback.
     */
    var playbackDelayed = false
    /**
     * True once playbackNow has run; while it holds, requestAudioFocusAndPlay makes no new focus
     * request, and abandonAudioFoucus releases focus only when it is set.
     */
    private var playbackNowAuthorized = false
    private val focusLock = Any()
    private lateinit var focusRequest: AudioFocusRequest
    private lateinit var afChangeListener: AudioManager.OnAudioFocusChangeListener

    init {
        songPlayer.lifecycle.addObserver(this)
        if (Utils.isOreo()) {
            val builder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            val attrbuilder = AudioAttributes.Builder()
            attrbuilder.setUsage(AudioAttributes.USAGE_MEDIA)
            attrbuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            builder.setAudioAttributes(attrbuilder.build())
            builder.setAcceptsDelayedFocusGain(true)
            builder.setWillPauseWhenDucked(false)
            builder.setOnAudioFocusChangeListener(this, audioFocusChangeHandler)
            this.focusRequest = builder.build()
        } else {
            // Only full loss and full gain are handled on this path; other focus changes,
            // including transient loss, do nothing.
            this.afChangeListener = object : AudioManager.OnAudioFocusChangeListener {
                override fun onAudioFocusChange(focusChange: Int) {
                    when (focusChange) {
                        AudioManager.AUDIOFOCUS_LOSS -> {
                            this@DefaultMusicAudioFocusChangeListener.pausePlayback()
                        }
                        AudioManager.AUDIOFOCUS_GAIN -> {
                            this@DefaultMusicAudioFocusChangeListener.playbackNow()
                        }
                    }
                }
            }
        }
    }

    override fun requestAudioFocusAndPlay() {
        if (this.playbackNowAuthorized) {
            if (!this.songPlayer.player().isPlaying()) {
                this.songPlayer.player().play()
                return
            }
            return
        }
        // Example: a DELAYED result leaves playbackNowAuthorized false and playbackDelayed true,
        // so nothing plays until onAudioFocusChange receives AUDIOFOCUS_GAIN.
        if (Utils.isOreo()) {
            val res = audioManager.requestAudioFocus(this.focusRequest)
            synchronized(focusLock) {
                this.playbackNowAuthorized = when (res) {
                    AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                        false
                    }
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                        this.playbackNow()
                        true
                    }
                    AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                        this.playbackDelayed = true
                        false
                    }
                    else -> {
                        false
                    }
                }
            }
        } else {
            // This legacy request sets no flag directly; a grant sets playbackNowAuthorized
            // through playbackNow.
            val res = audioManager.requestAudioFocus(this.afChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                this.playbackNow()
            } else if (res == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                this.pausePlayback()
            }
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // A gain with neither flag set, for example after a permanent loss, leaves
                // playback paused.
                if (this.playbackDelayed || this.resumeOnFocusGain) {
                    synchronized(this.focusLock) {
                        this.playbackDelayed = false
                        this.resumeOnFocusGain = false
                    }
                    this.playbackNow()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                synchronized(this.focusLock) {
                    this.resumeOnFocusGain = false
                    this.playbackDelayed = false
                }
                this.pausePlayback()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                synchronized(this.focusLock) {
                    this.resumeOnFocusGain = true
                    this.playbackDelayed = false
                }
                this.pausePlayback()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                this.playbackDuck()
            }
        }
    }

    override fun playbackNow() {
        this.playbackNowAuthorized = true
        this.songPlayer.player().play()
    }

    override fun playbackDuck() {
    }

    /**
     * Clearing playbackNowAuthorized makes the next requestAudioFocusAndPlay ask the system for
     * focus again instead of just calling play.
     */
    override fun pausePlayback() {
        this.playbackNowAuthorized = false
        this.songPlayer.pause()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                this.abandonAudioFoucus()
            }
            Lifecycle.Event.ON_RESUME -> {
                this.requestAudioFocusAndPlay()
            }
            Lifecycle.Event.ON_PAUSE -> {
                this.abandonAudioFoucus()
            }
            Lifecycle.Event.ON_DESTROY -> {
                this.abandonAudioFoucus()
            }
            else -> {}
        }
    }

    /**
     * Uses the release call that matches the branch chosen in init; does nothing when
     * playbackNowAuthorized is false.
     */
    private fun abandonAudioFoucus() {
        if (this.playbackNowAuthorized) {
            if (Utils.isOreo()) {
                this.audioManager.abandonAudioFocusRequest(this.focusRequest)
            } else {
                this.audioManager.abandonAudioFocus(this.afChangeListener)
            }
            this.playbackNowAuthorized = false
        }
    }
}
