/*
 * Connects to a media browser service and mirrors its media session into LiveData that observers
 * can watch: the connection flag, playback state, now-playing metadata and queue data.
 * `onConnected()` starts the browser connection. When it succeeds,
 * `MediaBrowserConnectionCallback` builds a `MediaControllerCompat` from the session token and
 * registers `MediaControllerCallback`, which then posts each session change into the matching
 * LiveData. `mediaController` and `transportControls` can only be used after that first successful
 * connection.
 */
package com.example.lib_muic.playback.mediasession

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.MutableLiveData

import com.allenex.lib.base.utils.L
import com.example.lib_muic.model.QueueData

class RealMediaSessionConnection(context: Context, serviceComponent: ComponentName) : MediaSessionConnection {
    companion object {
        private const val TAG = "RealMediaSessionConnection"
    }
    /**
     * This must be declared above `mediaBrowser`, because property initializers run in order and
     * the browser's constructor takes this callback.
     */
    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)

    private val mediaControllerCallback = MediaControllerCallback()

    private val mediaBrowser = MediaBrowserCompat(
        context, serviceComponent, mediaBrowserConnectionCallback, null
    )

    /**
     * It starts at false, so `disconnect` can read it before any connection has been made.
     */
    private val _isConnected = MutableLiveData<Boolean>(false)
    override val isConnected: MutableLiveData<Boolean>
        get() = _isConnected

    /**
     * `MediaBrowserCompat` only allows reading the root id while the browser is connected.
     */
    override val rootMediaId: String
        get() = mediaBrowser.root

    private val _playbackState = MutableLiveData<PlaybackStateCompat>(EMPTY_PLAYBACK_STATE)
    override val playbackState: MutableLiveData<PlaybackStateCompat>
        get() = _playbackState

    private val _nowPlaying = MutableLiveData<MediaMetadataCompat>(NOTHING_PLAYING)
    override val nowPlaying: MutableLiveData<MediaMetadataCompat>
        get() = _nowPlaying

    private val _queueData = MutableLiveData<QueueData>()
    override val queueData: MutableLiveData<QueueData>
        get() = _queueData


    /**
     * This is assigned only in `MediaBrowserConnectionCallback.onConnected`. Reading it, or
     * `transportControls`, before then throws `UninitializedPropertyAccessException`.
     */
    override lateinit var mediaController: MediaControllerCompat


    override val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    init {
        L.v(TAG,"init !!!")
    }

    /**
     * It uses the synchronous value setter, so it belongs on the main thread. Now-playing and
     * playback state are reset even when no connection was open.
     */
    override fun disconnect() {
        if (_isConnected.value!!) {
            mediaBrowser.disconnect()
            _isConnected.value = false
        }
        _nowPlaying.value = NOTHING_PLAYING
        _playbackState.value = EMPTY_PLAYBACK_STATE
    }

    /**
     * Despite its name, this starts the connection. The result arrives later through
     * `MediaBrowserConnectionCallback`.
     */
    override fun onConnected() {
        if (!mediaBrowser.isConnected) {
            mediaBrowser.connect()
        }
    }

    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            // On a reconnect, the old controller drops the shared callback before a controller for
            // the new token registers it, so each session event is handled once.
            if (this@RealMediaSessionConnection::mediaController.isInitialized) {
                mediaController.unregisterCallback(mediaControllerCallback)
            }
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(mediaControllerCallback)
            }
            // This is posted after the controller is assigned, so observers that see true can use
            // `mediaController`.
            _isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            _isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            _isConnected.postValue(false)
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state becomes `EMPTY_PLAYBACK_STATE`, so observers never receive null.
            _playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            _nowPlaying.postValue(metadata ?: NOTHING_PLAYING)
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
            // The passed list is ignored; queue data is rebuilt from the controller itself.
            _queueData.postValue(QueueData().fromMediaController(mediaController))
        }

        override fun onSessionDestroyed() {
            // A destroyed session is handled like a suspension: `isConnected` becomes false and
            // the current controller stays assigned.
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }
    }
}
