/*
 * Joins system audio-focus callbacks with lifecycle observation, so one object requests focus and
 * follows both.
 */
package com.example.lib_muic.playback.player

import android.media.AudioManager
import androidx.lifecycle.LifecycleEventObserver

/**
 * @des 播放器焦点接口管理
 */
interface MusicAudioFocusChangeListener : AudioManager.OnAudioFocusChangeListener, LifecycleEventObserver {

    fun requestAudioFocusAndPlay()

    fun playbackNow()

    fun pausePlayback()

    fun playbackDuck()
}
