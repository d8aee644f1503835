package com.example.lib_muic.playback.data

/**
 * The play queue: the ids of its pieces, its title and the piece playing now.
 */
interface Queue {
    var ids: LongArray
    var title: String
    var currentSongId: Long

    fun nextSongId(): Long?
    fun previousSongId(): Long?
}
