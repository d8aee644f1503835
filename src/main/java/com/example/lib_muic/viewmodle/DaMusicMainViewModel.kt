/*
 * Bridges the UI and the media session: `mediaController` exposes the session's controller only
 * while connected, and `allData` keeps song lists keyed by title in insertion order. A clicked
 * item first pushes its title's list into `SongsRepository`, then either toggles the current item
 * or starts a new one. The clearing methods differ in whether they stop or pause, drop repository
 * songs, reset the `nowPlaying`/`playbackState` LiveData, or disconnect.
 */
package com.example.lib_muic.viewmodle

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.lib_muic.extensions.map
import com.example.lib_muic.model.ISong
import com.example.lib_muic.playback.data.SongsRepository
import com.example.lib_muic.playback.mediasession.EMPTY_PLAYBACK_STATE
import com.example.lib_muic.playback.mediasession.MediaSessionConnection
import com.example.lib_muic.playback.mediasession.NOTHING_PLAYING
import com.example.lib_muic.utils.Event

class DaMusicMainViewModel(
    private val mediaSessionConnection: MediaSessionConnection,
    val songsRepository: SongsRepository
) : ViewModel() {
    
    companion object {
        const val DEFAULT_MUSIC_TITLE = "Da_Music_Title"
    }

    var onlyOneKp = false

    /**
     * Maps `isConnected` so that `true` yields the connection's controller and `false` yields
     * null.
     */
    val mediaController = map(mediaSessionConnection.isConnected) { connected ->
        when (connected) {
            true -> mediaSessionConnection.mediaController
            else -> null
        }
    }

    // 自定义功能
    val customAction = MutableLiveData<Event<String>>()

    // 全量数据，以列表标题为key作为数据划分，每次点击item判断是否需要更新列表
    val allData: HashMap<String, MutableList<ISong>> = LinkedHashMap()

    // 数据更新标题
    val updateDataTitle = MutableLiveData<String>()

    /**
     * Stops playback and resets both LiveData values to the empty constants, but keeps the
     * repository's songs; `clearedData` does the same and also destroys them.
     */
    fun cleared() {
        mediaSessionConnection.transportControls.stop()
        mediaSessionConnection.nowPlaying.value = NOTHING_PLAYING
        mediaSessionConnection.playbackState.value = EMPTY_PLAYBACK_STATE
    }

    fun clearedSongsData(){
        songsRepository.destory()
    }

    fun clearedData() {
        mediaSessionConnection.transportControls.stop()
        songsRepository.destory()
        mediaSessionConnection.nowPlaying.value = NOTHING_PLAYING
        mediaSessionConnection.playbackState.value = EMPTY_PLAYBACK_STATE
    }

    /**
     * Pauses instead of stopping and then disconnects, leaving `nowPlaying` and `playbackState`
     * holding their last values.
     */
    fun onClearedMedia() {
        mediaSessionConnection.transportControls.pause()
        songsRepository.destory()
        mediaSessionConnection.disconnect()
    }

    fun mediaItemClicked(clickedItem: MediaBrowserCompat.MediaItem, extras: Bundle?) {
        // Missing extras or a missing "queue_title" give "", which matches only if a list was
        // stored under the empty title.
        val title = extras?.getString("queue_title") ?: ""
        // Passes the stored list to the repository before `playMedia`, so the title's songs are in
        // place before playback is requested.
        if (allData.containsKey(title)){
            songsRepository.addSongs(title, allData[title]!!)
        }
        playMedia(clickedItem, extras)
    }

    private fun playMedia(mediaItem: MediaBrowserCompat.MediaItem, extras: Bundle?) {
        val nowPlaying = mediaSessionConnection.nowPlaying.value
        val transportControls = mediaSessionConnection.transportControls
        // Buffering, playing and paused count as prepared, the same test as `isPrepared()`.
        val isPrepared = mediaSessionConnection.playbackState.value?.let {
            it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_PLAYING || it.state == PlaybackStateCompat.STATE_PAUSED
        } ?: false
        // Toggles only when the clicked id equals the now-playing id; for example, clicking A
        // while A plays pauses it, while clicking B calls `playFromMediaId(B)`.
        if (isPrepared && mediaItem.mediaId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            mediaSessionConnection.playbackState.value?.let { playbackState ->
                when {
                    // Checked first, so a playing item pauses even when `ACTION_PLAY` is also
                    // advertised.
                    playbackState.state == PlaybackStateCompat.STATE_PLAYING -> transportControls.pause()
                    // 可以播放：支持播放动作，或暂停状态下支持播放/暂停切换
                    (playbackState.actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
                            ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                                    playbackState.state == PlaybackStateCompat.STATE_PAUSED) -> transportControls.play()
                    else -> {
                    }
                }
            }
        } else {
            transportControls.playFromMediaId(mediaItem.mediaId, extras)
        }
    }

    /** 设置播放速率 */
    fun changePlaySpeed(speed: Float){
        mediaSessionConnection.transportControls.sendCustomAction("action_change_play_speed", Bundle().apply {
            putFloat("speed", speed)
        })
    }

    /** 更新 [dataTitle] 对应的列表数据，并通知数据更新标题 */
    fun updateData(dataTitle: String = DEFAULT_MUSIC_TITLE, dataList: List<ISong>) {
        // An empty list leaves the stored list untouched, yet the title is still posted, so
        // observers reload the old data.
        if (dataList.isNotEmpty()){
            if (allData.containsKey(dataTitle)) {
                // `clear` plus `addAll` keeps the same list instance, so references already
                // returned by `getDataByTitle` or handed to the repository see the new contents.
                allData[dataTitle]!!.clear()
                allData[dataTitle]!!.addAll(dataList)
            } else {
                allData[dataTitle] = dataList.toMutableList()
            }
        }
        updateDataTitle.value = dataTitle
    }

    /** 添加列表数据到具体的标题 [dataTitle] */
    fun addDatasToTitleDataList(dataTitle: String, dataList: List<ISong>) {
        // Only an already known title also replaces the repository's current list and title; a new
        // title is only stored here.
        if (allData.containsKey(dataTitle)) {
            allData[dataTitle]!!.clear()
            allData[dataTitle]!!.addAll(dataList)
            songsRepository.addTitle(dataTitle)
            songsRepository.currentSongList().clear()
            songsRepository.currentSongList().addAll(dataList)
        } else {
            val dataArray = ArrayList<ISong>()
            dataArray.addAll(dataList)
            allData[dataTitle] = dataArray
        }
    }

    /** 通过 [dataTitle] 获取到匹配的列表 */
    fun getDataByTitle(dataTitle: String = DEFAULT_MUSIC_TITLE): MutableList<ISong> =
        allData[dataTitle] ?: ArrayList<ISong>()

    fun transportControls() = mediaSessionConnection.transportControls

    /**
     * No playback state yet counts as not playing.
     */
    fun isPlaying() = mediaSessionConnection.playbackState.value?.let { it.state == PlaybackStateCompat.STATE_PLAYING } ?: false

    fun isPrepared() = mediaSessionConnection.playbackState.value?.let {
        it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_PLAYING || it.state == PlaybackStateCompat.STATE_PAUSED
    } ?: false
}
