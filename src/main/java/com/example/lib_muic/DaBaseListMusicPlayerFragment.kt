/*
 * Shows one titled song list from mainViewModel in a RecyclerView and turns item taps into play
 * requests. onCreate reads the list title from the "list_title" argument. onViewCreated then pulls
 * that title's songs, builds the subclass's adapter and wires up item clicks. Later updates for
 * the same title append unseen songs to dataList and refresh the list. Playback changes set the
 * adapter's playingMediaId so rows can redraw their playing state. Subclasses supply the adapter
 * and may override the loading, URI lookup and event hooks.
 */
package com.example.lib_muic

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.lib_muic.R
import com.example.lib_muic.extensions.addOnItemClick
import com.example.lib_muic.extensions.getExtraBundle
import com.example.lib_muic.extensions.map
import com.example.lib_muic.extensions.observe
import com.example.lib_muic.extensions.toMediaItem
import com.example.lib_muic.extensions.toSongIds
import com.example.lib_muic.model.ISong
import com.example.lib_muic.model.MediaData
import kotlin.properties.Delegates

/**
 * 播放界面基类
 *
 * 1.可以接受新数据刷新列表
 */
abstract class DaBaseListMusicPlayerFragment<VH : RecyclerView.ViewHolder> : DaBaseMusicPlayerFragment() {
    /**
     * Model_Type_Define
     */
    abstract class ListMusicPlayerFragmentAdapter<VH2 : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH2>() {
        /**
         * Only a changed id triggers a full notifyDataSetChanged, so setting the same id again
         * causes no redraw; the value starts as an empty string.
         */
        var playingMediaId: String by Delegates.observable("") { _, oldValue, newValue ->
            if (newValue != oldValue) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 音乐播放列表
     */
    protected lateinit var dataList: MutableList<ISong>

    /**
     * 指定RecyclerView
     */
    protected lateinit var recyclerView: RecyclerView

    /**
     * RecyclerAdapter
     */
    protected lateinit var myAdapter: ListMusicPlayerFragmentAdapter<VH>

    override fun getLayoutRes(): Int {
        return R.layout.music_lib_listfragment
    }

    override fun getStatusId(): Int {
        return R.id.statusView
    }

    override fun onRetryClick() {
        loadDataList()
    }

    open fun onEventReceive(eventId: String?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 数据源标题
        myTitle = arguments?.getString("list_title") ?: "Da_Music_Title"

        // Only updates for this fragment's own title are handled. A song from the fresh list that
        // dataList does not already contain (by equals) is appended and also collected in
        // tempList, so duplicates are skipped.
        observe(mainViewModel.updateDataTitle, this) { title ->
            if (title == myTitle) {
                val list = mainViewModel.getDataByTitle(myTitle)
                val tempList = arrayListOf<ISong>()
                list.forEach {
                    if (!dataList.contains(it)){
                        dataList.add(it)
                        tempList.add(it)
                    }
                }
                //判断哪些是新添加进来
                val newItemAdd : Boolean = tempList.size > 0 && list.isNotEmpty()

                // For example, if the fresh list has 5 songs and 2 are new, the hook gets those 2
                // with true. If none are new, it gets all 5 with false.
                onReceiveNewSong(if (newItemAdd) tempList else list, newItemAdd)

                // A full refresh happens only when something was actually appended.
                if (newItemAdd) {
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }

        // Each custom action's content is forwarded to onEventReceive, which does nothing unless a
        // subclass overrides it.
        observe(mainViewModel.customAction.map {
            it.peekContent()
        }, this) {
            onEventReceive(it)
        }
    }

    /**
     * 接收新添加的歌曲
     */
    open fun onReceiveNewSong(newSongs : List<ISong>, isNewAddData : Boolean) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 第一次获取数据
        dataList = mainViewModel.getDataByTitle(myTitle)
        // When the view model has nothing for this title yet, the subclass is asked to load it;
        // the base loadDataList does nothing.
        if (dataList.isEmpty()) {
            loadDataList()
        }
        recyclerView = view.findViewById(R.id.recyclerView)
        //进行适配操作者
        myAdapter = setUpRecyclerAdapter(dataList)
        // The fragment's last known playing id is copied into the new adapter, so a recreated view
        // marks the current song at once.
        myAdapter.playingMediaId = playingMediaId
        recyclerView.layoutManager = LinearLayoutManager(this.activity)
        recyclerView.adapter = myAdapter

        // Songs with zero duration go through noVoiceClickSongItem, which plays at once. The
        // others go through clickSongItem, which may first need a media URI.
        recyclerView.addOnItemClick { pos, _ ->
            if (dataList[pos].duration() == 0) {
                noVoiceClickSongItem(dataList[pos])
            } else {
                clickSongItem(dataList[pos])
            }
        }
    }

    /**
     * Model_Load_Data
     * 查看条目对应的歌曲播放次目录的Uri
     */
    open fun loadItemMediaUri(song: ISong) {

    }

    /**
     * 进行适配操作者
     * @param dataList List<ISong>
     * @return  ListMusicPlayerFragmentAdapter
     */
    abstract fun setUpRecyclerAdapter(dataList: List<ISong>): ListMusicPlayerFragmentAdapter<VH>

    /**
     * Model_Load_Data
     */
    open fun loadDataList() {}

    override fun onCurrentPlayingMediaData(mediaData: MediaData) {
        super.onCurrentPlayingMediaData(mediaData)

        // Only reacts while queueData is non-null. A changed media id is stored in the adapter,
        // which redraws through its observer, and mirrored into the fragment; a null id becomes
        // "".
        if (queueData != null) {
            if (myAdapter.playingMediaId !=  mediaData.mediaId){
                myAdapter.playingMediaId = mediaData.mediaId ?: ""
                playingMediaId = myAdapter.playingMediaId
            }
        }
    }

    /**
     * ui Press select Song Item
     */
    open fun clickSongItem(song: ISong) {
        // A song without a media URI is handed to loadItemMediaUri instead of being played; the
        // base version does nothing.
        if (TextUtils.isEmpty(song.mediaUri())) {
            loadItemMediaUri(song)
        } else {
            // Queue ids come from this fragment's list when the selected title is this list,
            // otherwise from the view model's list for selectedTitle. The bundle also carries the
            // title and the song's start position.
            val dataList = if (myTitle == selectedTitle) {
                dataList.toSongIds()
            } else {
                mainViewModel.getDataByTitle(selectedTitle).toSongIds()
            }

            mainViewModel.mediaItemClicked(
                    song.toMediaItem(),
                    getExtraBundle(dataList, selectedTitle, song.startPosition())
            )
        }
    }

    /**
     * 没人声，图片功能点击事件
     */
    open fun noVoiceClickSongItem(song: ISong) {
        val dataList = if (myTitle == selectedTitle) {
            dataList.toSongIds()
        } else {
            mainViewModel.getDataByTitle(selectedTitle).toSongIds()
        }

        mainViewModel.mediaItemClicked(
                song.toMediaItem(),
                getExtraBundle(dataList, selectedTitle, song.startPosition())
        )

        // The tapped song is marked as playing right away rather than waiting for
        // onCurrentPlayingMediaData.
        myAdapter.playingMediaId = song.id()
    }

    /**
     * ui Press select Song Item Save Data Title
     */
    open fun selectedSongItemTitle(title: String) {
        // Records which list the next click takes its play queue from; both click handlers compare
        // it with myTitle.
        selectedTitle = title
    }
}
