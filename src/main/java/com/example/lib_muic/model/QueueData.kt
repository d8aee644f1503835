package com.example.lib_muic.model

import android.support.v4.media.session.MediaControllerCompat

/**
 * The session's play queue: its title and the ids of its pieces.
 */
data class QueueData(
    var queueTitle: String = "",
    var queue: LongArray = LongArray(0)
) {
    fun fromMediaController(mediaControllerCompat: MediaControllerCompat?): QueueData {
        mediaControllerCompat?.let {
            queueTitle = it.queueTitle?.toString() ?: ""
            queue = it.queue?.map { item -> item.description.mediaId?.toLong() ?: 0L }?.toLongArray() ?: LongArray(0)
        }
        return this
    }
}
