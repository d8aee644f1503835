/*
 * Declares the idle defaults and the contract through which screens watch the music service.
 * EMPTY_PLAYBACK_STATE reports STATE_NONE at position 0 with speed 0. NOTHING_PLAYING carries an
 * empty media id and a zero duration.
 */
package com.example.lib_muic.playback.mediasession

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.example.lib_muic.model.QueueData

val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()

/**
 * The app's connection to the music service: whether it is connected, what plays, the playback
 * state and queue, and the controls.
 */
interface MediaSessionConnection {
    // All state is exposed as MutableLiveData, so an implementation pushes updates through the
    // same objects that observers hold.
    val isConnected: MutableLiveData<Boolean>
    val rootMediaId: String
    val playbackState: MutableLiveData<PlaybackStateCompat>
    val nowPlaying: MutableLiveData<MediaMetadataCompat>
    val queueData: MutableLiveData<QueueData>
    var mediaController: MediaControllerCompat
    val transportControls: MediaControllerCompat.TransportControls

    fun disconnect()
    fun onConnected()
}
