/*
 * Merges the session's metadata and playback state into one MediaData stream for the now-playing
 * screen, and passes the queue through unchanged.
 */
package com.example.lib_muic.viewmodle

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.example.lib_muic.model.MediaData
import com.example.lib_muic.model.QueueData
import com.example.lib_muic.playback.mediasession.MediaSessionConnection

/**
 * What plays now (metadata joined with the playback state) and the queue, from the session.
 */
class DaMusicNowPlayingViewModel(
    private val mediaSessionConnection: MediaSessionConnection
) : ViewModel() {

    /**
     * Each source fills the current value, or a new MediaData when there is none, and posts a
     * copy, so the fields set by the other source are kept. For example, a state update after
     * metadata keeps the title and changes only the position, state and speed.
     */
    private val _currentData = MediatorLiveData<MediaData>().apply {
        addSource(mediaSessionConnection.nowPlaying) { metadata: MediaMetadataCompat ->
            value = (value ?: MediaData()).pullMediaMetadata(metadata).copy()
        }
        addSource(mediaSessionConnection.playbackState) { state: PlaybackStateCompat ->
            value = (value ?: MediaData()).pullPlaybackState(state).copy()
        }
    }
    val currentData: LiveData<MediaData> = _currentData

    val queueData: LiveData<QueueData> = mediaSessionConnection.queueData
}
