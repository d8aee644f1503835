/*
 * Converts song models into the media types used for playback: ID arrays, queue items,
 * descriptions and browsable media items. toQueue builds each queue entry from toDescription,
 * while toMediaItem builds its own slimmer description from the same song fields.
 */
package com.example.lib_muic.extensions

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem

import com.example.lib_muic.model.ISong

/**
 * A null list gives an empty array rather than null, so callers can always iterate the result.
 */
fun List<ISong>?.toSongIds(): LongArray = this?.map(ISong::longId)?.toLongArray() ?: LongArray(0)

/**
 * Converts a list of [ISong] to a list of [QueueItem],
 * useful for converting to a playable queue.
 */
fun List<ISong?>.toQueue(): List<QueueItem> =
    filterNotNull()
        .map { song ->
            require(song != null)
            // The queue item ID is the song's longId, the same value toSongIds collects.
            QueueItem(song.toDescription(), song.longId())
        }

/**
 * The album goes into the description field, so the title, artist and album all appear in one
 * description.
 */
fun ISong.toDescription(): MediaDescriptionCompat =
    MediaDescriptionCompat.Builder()
        .setTitle(title())
        .setMediaId(id())
        .setSubtitle(artist())
        .setDescription(album())
        .setIconUri(albumUri().toUri())
        .build()

/**
 * Unlike toDescription, this leaves out the album and flags the item only as playable, not
 * browsable.
 */
fun ISong.toMediaItem(): MediaBrowserCompat.MediaItem {
    val description = MediaDescriptionCompat.Builder()
        .setMediaId(id())
        .setTitle(title())
        .setIconUri(albumUri().toUri())
        .setSubtitle(artist())
        .build()
    return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
}
