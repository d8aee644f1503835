/*
 * Helpers for media playback: a Bundle of play-request extras keyed by the three constants, and an
 * unchecked system-service cast. There is also a string-to-Uri conversion that accepts null, and a
 * progressive ExoPlayer source built from a metadata item's media URI.
 */
package com.example.lib_muic.extensions

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource

const val SONGS_LIST = "song_ids"
const val QUEUE_TITLE = "queue_title"
const val SEEK_TO_POS = "seek_to_pos"

/** The extras of a play request: the queue's ids, its title and where the piece starts. */
fun getExtraBundle(queue: LongArray, title: String, seekTo: Long = 0): Bundle = Bundle().apply {
    putLongArray(SONGS_LIST, queue)
    putString(QUEUE_TITLE, title)
    putLong(SEEK_TO_POS, seekTo)
}

/**
 * The cast is unchecked at runtime because of erasure, so a wrong T fails only where the result is
 * used as T.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Context.systemService(name: String): T = getSystemService(name) as T

/**
 * Both null and "" give Uri.EMPTY without calling parse. A metadata item without a media URI
 * therefore gets a source with an empty Uri.
 */
fun String?.toUri(): Uri = if (this.isNullOrEmpty()) Uri.EMPTY else Uri.parse(this)

/** A source of the metadata's audio address. */
fun MediaMetadataCompat.toMediaSource(dataSourceFactory: DataSource.Factory): MediaSource =
    ProgressiveMediaSource.Factory(dataSourceFactory)
        .createMediaSource(MediaItem.fromUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()))
