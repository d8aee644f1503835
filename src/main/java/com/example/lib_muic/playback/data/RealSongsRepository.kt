/*
 * Keeps every list added under its title, with the latest list as the current one. A piece is
 * found by id in the current list first, then in all stored lists in insertion order. Audio
 * addresses are loaded through one of two hooks, and the screen's hook takes precedence.
 */
package com.example.lib_muic.playback.data

import com.example.lib_muic.model.ISong

class RealSongsRepository : SongsRepository {
    private val songsByTitle = LinkedHashMap<String, MutableList<ISong>>()
    private val currentSongs = ArrayList<ISong>()
    private var title = ""
    private var loadSongMediaInfo: ((ISong) -> Unit)? = null
    private var loader: ((ISong, (ISong) -> Unit) -> Unit)? = null

    override fun currentSongList(): MutableList<ISong> = currentSongs

    /**
     * Adding under an existing title replaces that list, and the current list receives its own
     * copy of the elements.
     */
    override fun addSongs(title: String, songs: MutableList<ISong>) {
        songsByTitle[title] = songs
        addTitle(title)
        currentSongs.clear()
        currentSongs.addAll(songs)
    }

    override fun addTitle(title: String) {
        this.title = title
    }

    override fun currentTitle(): String = title

    override fun getSongForId(id: Long): ISong? =
        currentSongs.firstOrNull { it.longId() == id }
            ?: songsByTitle.values.asSequence().flatten().firstOrNull { it.longId() == id }

    override fun destory() {
        songsByTitle.clear()
        currentSongs.clear()
        title = ""
    }

    override fun getLoadSongMediaInfo(): ((ISong) -> Unit)? = loadSongMediaInfo

    override fun setLoadSongMediaInfo(loadSongMediaInfo: ((ISong) -> Unit)?) {
        this.loadSongMediaInfo = loadSongMediaInfo
    }

    override fun setLoadSongMediaInfoInRepository(loader: ((ISong, (ISong) -> Unit) -> Unit)?) {
        this.loader = loader
    }

    /**
     * When the screen's hook is set, it receives only the piece and play is not called here.
     * Otherwise the repository loader gets both and calls play itself. With neither set, nothing
     * happens.
     */
    override fun loadMediaUri(song: ISong, play: (ISong) -> Unit) {
        val hook = loadSongMediaInfo
        if (hook != null) {
            hook(song)
        } else {
            loader?.invoke(song, play)
        }
    }
}
