/*
 * Holds a mutable snapshot of the current piece, filled in two steps. pullMediaMetadata copies the
 * id, names and duration from session metadata, and pullPlaybackState copies the position, state
 * and speed from a playback state. Both methods write into this same object and return it, so
 * calls can be chained in either order.
 */
package com.example.lib_muic.model

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * What is playing now, from the session's metadata and playback state.
 */
data class MediaData(
    var mediaId: String? = "",
    var title: String? = "",
    var artist: String? = "",
    var album: String? = "",
    var position: Int? = 0,
    var duration: Int? = 0,
    var shuffleMode: Int? = 0,
    var repeatMode: Int? = 0,
    var state: Int? = 0,
    var speed: Float? = 1f
) {
    /**
     * A missing string key becomes empty text rather than null, and the Long duration in
     * milliseconds is narrowed to Int.
     */
    fun pullMediaMetadata(metadata: MediaMetadataCompat): MediaData {
        mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
        title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: ""
        artist = metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: ""
        album = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: ""
        duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt()
        return this
    }

    /**
     * The position is the one stored when the state was last set; it is not advanced by elapsed
     * time.
     */
    fun pullPlaybackState(playbackState: PlaybackStateCompat): MediaData {
        position = playbackState.position.toInt()
        state = playbackState.state
        speed = playbackState.playbackSpeed
        return this
    }

    /** A playable item of the current piece, for replaying or pausing it by its id. */
    fun toDummySong(): MediaBrowserCompat.MediaItem = MediaBrowserCompat.MediaItem(
        MediaDescriptionCompat.Builder().setMediaId(mediaId).setTitle(title).setSubtitle(artist).build(),
        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
    )
}
