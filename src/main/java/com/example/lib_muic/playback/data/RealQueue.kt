/*
 * Both lookups find the first position of the current id in ids, and they return null when that id
 * is absent or sits at that end of the queue.
 */
package com.example.lib_muic.playback.data

class RealQueue(private val songsRepository: SongsRepository) : Queue {
    override var ids: LongArray = LongArray(0)
    override var title: String = ""
    override var currentSongId: Long = -1

    override fun nextSongId(): Long? {
        val index = ids.indexOf(currentSongId)
        return if (index >= 0 && index < ids.size - 1) ids[index + 1] else null
    }

    override fun previousSongId(): Long? {
        val index = ids.indexOf(currentSongId)
        return if (index > 0) ids[index - 1] else null
    }
}
