/*
 * Shows a list of knowledge-point items inside a music-player list fragment, and loads them
 * through a presenter that watches the fragment's lifecycle and calls back into freshData,
 * loadItemMediaUriResult and ids(). Arguments read in onCreate (the selected ids, a starter code
 * and a replay flag) decide whether data is requested at all. After loading, they also decide
 * whether the first item is played at once or a "play_init_first:" event is posted. That event
 * comes back through onEventReceive and starts the first item only when its flag equals myTitle. A
 * media controller callback forwards playback state, and the metadata of items in this list, to
 * the presenter.
 */
package com.allenex.kaoqian.module.easylearn.listenrecord

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils

import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.extension.getEventFlag
import com.allenex.kaoqian.module.easylearn.extension.getEventRefreshIds
import com.allenex.kaoqian.module.easylearn.extension.getEventRefreshSeasonName
import com.allenex.kaoqian.module.easylearn.sp.EasyLearnSp
import com.allenex.lib.base.utils.ToastUtils
import com.example.lib_muic.DaBaseListMusicPlayerFragment
import com.example.lib_muic.DaBaseMusicPlayerFragment
import com.example.lib_muic.extensions.observe
import com.example.lib_muic.model.ISong
import com.example.lib_muic.utils.Event
import com.example.lib_muic.widget.ViewCanBindMediaController

/**
 * 听记主列表，在这里显示知识点列表
 */
class ListenRecordMainFragment :
    DaBaseListMusicPlayerFragment<ListenRecordMainViewHolder>(),
    ListenRecordMainView, ViewCanBindMediaController {

    private val listenRecordPresenter = ListenRecordMainPresenter()

    override fun getLayoutRes(): Int {
        return com.example.lib_muic.R.layout.music_lib_listfragment
    }

    companion object {
        const val SELECTED_IDS = "selected_ids"
        const val WHO_START = "who_start"
        const val IS_REPLAY = "is_replay"
    }

    /**
     * Comma-separated ids of the selected items; when empty, loadDataList shows the empty state
     * instead of requesting data, reload_data events replace the whole value, and refreshIds sends
     * it with one new id appended.
     */
    private var ids = ""

    private var isFragmentVisible = false

    private var isReplay = false

    /**
     * Registered at construction so the presenter observes the whole lifecycle of the fragment,
     * not only the part after onCreate.
     */
    init {
        this.lifecycle.addObserver(listenRecordPresenter)
    }

    override fun setUpRecyclerAdapter(dataList: List<ISong>):
            ListMusicPlayerFragmentAdapter<ListenRecordMainViewHolder> {
        return ListenRecordMainFragmentAdapter(dataList)
    }

    private var whoStart = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ids = arguments?.getString(SELECTED_IDS) ?: ""
        // Unlike ids, these two reads need arguments to be set, and throw if the fragment was
        // created without them.
        isReplay = arguments!!.getBoolean(IS_REPLAY)
        whoStart = arguments!!.getInt(WHO_START)
        // Resets the static playingMediaId on DaBaseMusicPlayerFragment to empty each time this
        // fragment is created.
        DaBaseMusicPlayerFragment.playingMediaId = ""
    }

    override fun loadDataList() {
        if (!TextUtils.isEmpty(ids)) {
            // ids is not passed here; the presenter reads it back through ids().
            listenRecordPresenter.getData(mainViewModel.onlyOneKp)
        } else {
            showEmpty("什么都没有")
        }
    }

    override fun showEmpty(message: String) {
        super.showEmpty(message)
    }

    override fun onResume() {
        super.onResume()
        //歌曲仓库加载媒体信息时按点击处理
        mainViewModel.songsRepository.loadSongMediaInfo = {
            clickSongItem(it)
        }
        // The controller may be delivered on every resume, but bindMediaController ignores it
        // while a controller is already bound.
        mainViewModel.mediaController.observe(this) {
            bindMediaController(it)
        }
    }

    override fun onVisible() {
        super.onVisible()
        isFragmentVisible = true
    }

    override fun onInvisible() {
        super.onInvisible()
        isFragmentVisible = false
    }

    //收到事件
    override fun onEventReceive(eventId: String?) {
        eventId?.let {
            if (it.startsWith("play_init_first:")) {
                // Events for a different title are ignored, as is an empty list.
                if (dataList.size > 0 && myTitle == it.getEventFlag()) {
                    selectedSongItem(dataList[0])
                }
            } else if (it.startsWith("reload_data:")) { //刷新数据
                // Replaces the id list with the one carried by the event and fetches again, which
                // ends in freshData.
                if (it.getEventRefreshSeasonName() == myTitle) {
                    ids = it.getEventRefreshIds()
                    listenRecordPresenter.getData(mainViewModel.onlyOneKp)
                }
            }
        }
    }

    override fun onReceiveNewSong(newSongs: List<ISong>, isNewAddData: Boolean) {
        //有新数据时按标题排序并提交选中的id
        if (isNewAddData) {
            if (dataList.size > 1) {
                dataList.sortBy {
                    it.title()
                }
            }
            refreshIds(newSongs)
        }
        if (newSongs.isNotEmpty()) {
            nowPlayingViewModel.currentData.value?.let { mediaData ->
                if (mediaData.mediaId != "" && mediaData.mediaId != newSongs[0].id()) {//有东西，需要更新播放
                    selectedSongItem(newSongs[0])
                }
            }
        }
        if (dataList.isNotEmpty()) {
            mainViewModel.addDatasToTitleDataList(myTitle, dataList)
        }
    }

    //获取已添加的数据
    override fun ids(): String {
        return ids
    }

    //请求数据成功刷新数据
    override fun freshData() {
        // The list is rebuilt from the presenter's kpList rather than merged, and the same list is
        // published under myTitle before the adapter redraws.
        dataList.clear()
        dataList.addAll(listenRecordPresenter.kpList)
        mainViewModel.addDatasToTitleDataList(myTitle, dataList)
        myAdapter.notifyDataSetChanged()
        //如果还有播放直接播放，没有的话判断一下是否需要自动播放
        when (whoStart) {
            // Only starter codes 100 and 200 run the auto-play logic; any other value just shows
            // the list.
            100, 200 -> {
                val mediaData = nowPlayingViewModel.currentData.value
                if (mediaData != null && mediaData.mediaId != "") {//之前有正在播放
                    if (isReplay && dataList.isNotEmpty() && EasyLearnSp.getListenRecordTitle() == myTitle) {//如果当前在正常播放前提下，是从外面replay，则点击播放
                        // A replay while another item is playing clears the view model's data and
                        // restarts from the first item, but only if this list's title is the one
                        // stored as the last played.
                        mainViewModel.clearedData()
                        selectedSongItem(dataList[0])
                    }
                } else {
                    if (EasyLearnSp.getListenRecordTitle().isEmpty() || EasyLearnSp.getListenRecordTitle() == myTitle) {//之前还没在听记播放过
                        // Posting this event routes back through onEventReceive, where the first
                        // item is played if the flag still matches myTitle.
                        mainViewModel.customAction.value =
                            Event(
                                String.format(
                                    "play_init_first:seasonName=$myTitle"
                                )
                            )
                    }
                }
                // The replay flag is used once, so a later refresh will not restart playback
                // again.
                isReplay = false

            }
        }
    }


    override fun loadItemMediaUri(song: ISong) {
        // Other ISong types are ignored and get no media request.
        if (song is KnowledgeCardDetailListBean.KpListBean)
            listenRecordPresenter.loadItemMediaUri(song, isFragmentVisible)
    }

    override fun clickSongItem(song: ISong) {
        nowPlayingViewModel.currentData.value?.apply {
            //不是刚进入就点击才需要先结束之前的
            if (song.id() != mediaId) {
                // The listen time is sent to the presenter before the observer's timing is
                // stopped, and only when switching away from a different, non-empty item.
                if (mediaId!!.isNotEmpty()) {//如果当前有播放内容，才需要停止
                    listenRecordPresenter.syncKpVoiceRecord(songPlayerObserver.listenTime)
                    songPlayerObserver.stopPlayingTime()
                }
            }
        }
        // Matches whole ids: for ids "3,12", id "12" matches but "2" does not.
        if (ids.split(",").contains(song.id())) {
            EasyLearnSp.listenRecordTitle = myTitle
        }
        // Uses the stored title, which stays another list's title when this song's id is not in
        // ids.
        selectedSongItemTitle(EasyLearnSp.getListenRecordTitle())
        super.clickSongItem(song)
    }

    override fun noVoiceClickSongItem(song: ISong) {
        if (ids.split(",").contains(song.id())) {
            EasyLearnSp.listenRecordTitle = myTitle
        }
        selectedSongItemTitle(EasyLearnSp.getListenRecordTitle())
        super.noVoiceClickSongItem(song)
    }

    private fun selectedSongItem(song: ISong) {
        // A zero duration takes the no-voice click path instead of the normal one.
        if (song.duration() == 0) {
            noVoiceClickSongItem(song)
        } else {
            clickSongItem(song)
        }
    }

    //提交数据    返回结果
    override fun loadItemMediaUriResult(success: Boolean, bean: KnowledgeCardDetailListBean.KpListBean) {
        if (success) {
            clickSongItem(bean)
        } else {
            // On failure, playback is paused and a no-network toast is shown instead of selecting
            // the item.
            pauseOnly()
            ToastUtils.showToast("糟糕，貌似没网~")
        }
    }

    //刷新数据列表
    private fun refreshIds(newSongs: List<ISong>) {
        activity?.let {
            // Sends the current ids with only the first new song's id appended, e.g. "3,5" and new
            // id "8" give "3,5,8"; an empty ids gives a string starting with a comma.
            listenRecordPresenter.postSelectUnSelectData(it, "$ids,${newSongs[0].id()}", "")
        }
    }

    private var mMediaController: MediaControllerCompat? = null
    override fun bindMediaController(mediaController: MediaControllerCompat?) {
        // Binds once: later controllers are ignored until onDestroyView clears mMediaController.
        // The current state is pushed straight away, so the presenter does not wait for the next
        // change.
        if (this.mMediaController == null && mediaController != null) {
            if (mControllerCallback == null) {
                mControllerCallback = ControllerCallback()
            }
            this.mMediaController = mediaController
            mediaController.registerCallback(mControllerCallback!!)
            mControllerCallback!!.onPlaybackStateChanged(mediaController.playbackState)
        }
    }

    override fun unBindMediaController() {

    }

    private var mControllerCallback: ControllerCallback? = null


    /**
     * An inner class, so it can read the fragment's dataList and presenter.
     */
    private inner class ControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            if (state != null) {
                listenRecordPresenter.playTimeChange(state)
            }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat) {
            super.onMetadataChanged(metadata)
            // Metadata for media outside this list is sent to the presenter as null.
            if (dataList.any { kpList -> kpList.id() == metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) }) {
                listenRecordPresenter.currentPlayMediaData(metadata)
            } else {
                listenRecordPresenter.currentPlayMediaData(null)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Runs only if a controller was bound, and clears both fields so the next onResume can
        // bind again.
        mMediaController?.apply {
            unregisterCallback(mControllerCallback!!)
            mControllerCallback = null
            mMediaController = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        nowPlayingViewModel.currentData.value?.let { mediaData ->
            if (!mainViewModel.isPlaying() && mediaData.mediaId!!.isNotEmpty()) {
                listenRecordPresenter.syncKpVoiceRecord(songPlayerObserver.listenTime)
                songPlayerObserver.stopPlayingTime()
            }
        }
    }
}
