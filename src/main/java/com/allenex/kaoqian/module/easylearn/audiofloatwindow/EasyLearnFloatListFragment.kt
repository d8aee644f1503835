/*
 * Shows a list of knowledge-card audio items in a floating window and starts playback of the whole
 * list when a row is tapped. Arguments supply the selected ids, the id to highlight first and a
 * list title. The presenter loads data with those ids and hands it to initListData, which stores
 * the items under the title in the shared music view model and builds the adapter. After that,
 * each now-playing update moves the highlight to the current media id. Updates that arrive before
 * the adapter exists, or before any queue has been received, are dropped.
 */
package com.allenex.kaoqian.module.easylearn.audiofloatwindow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.sp.EasyLearnSp
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.TimeUtils
import com.example.lib_muic.DaBaseListMusicPlayerFragment
import com.example.lib_muic.extensions.addOnItemClick
import com.example.lib_muic.extensions.getExtraBundle
import com.example.lib_muic.extensions.hide
import com.example.lib_muic.extensions.observe
import com.example.lib_muic.extensions.show
import com.example.lib_muic.extensions.toMediaItem
import com.example.lib_muic.extensions.toSongIds
import com.example.lib_muic.model.ISong
import com.example.lib_muic.model.MediaData
import com.example.lib_muic.model.QueueData
import com.example.lib_muic.viewmodle.DaMusicMainViewModel
import com.example.lib_muic.viewmodle.DaMusicNowPlayingViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * onClickCallBack runs only after a tap has started playback, so the host can react to it.
 */
class EasyLearnFloatListFragment(val onClickCallBack: () -> Unit = {}) :
    BaseMvpFragment<EasyLearnFloatListPresenter>(), EasyLearnFloatListView {
    companion object {
        const val SELECTED_IDS = "selected_ids"
        const val CURRENT_ID = "current_id"
        const val LIST_TITLE = "list_title"
    }

    private lateinit var recyclerView: RecyclerView
    private val viewModel: DaMusicMainViewModel by sharedViewModel()
    private val nowPlayingViewModel: DaMusicNowPlayingViewModel by sharedViewModel()
    private var ids = ""
    private var currentId = ""
    private var myTitle = ""

    // Holds the most recent queue from the now-playing view model and stays null until its first
    // emission.
    private var queueData: QueueData? = null
    override fun getStatusId(): Int {
        return R.id.statusView
    }

    override fun onRetryClick() {
        // The retry reloads with the ids that createPresenter read from the arguments.
        presenter.getData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        nowPlayingViewModel.currentData.observe(viewLifecycleOwner) {
            onCurrentPlayingMediaData(it)
        }

        nowPlayingViewModel.queueData.observe(viewLifecycleOwner) {
            queueData = it
        }
    }

    private fun onCurrentPlayingMediaData(mediaData: MediaData) {
        // The adapter is created only in initListData, so there is no row to mark before the data
        // has loaded.
        recyclerView.adapter ?: return
        queueData?.let {
            // Skip when another list is playing and our current item belongs to that queue
            if (myTitle != it.queueTitle &&
                currentId.toLongOrNull()?.let { id -> it.queue.contains(id) } == true
            ) {
                return
            }
            (recyclerView.adapter as ListenRecordMainFragmentAdapter).currentId = mediaData.mediaId ?: ""
            currentId = (recyclerView.adapter as ListenRecordMainFragmentAdapter).currentId
            (recyclerView.adapter as ListenRecordMainFragmentAdapter).dataList =
                viewModel.getDataByTitle(myTitle)
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.music_lib_listfragment
    }

    override fun createPresenter(): EasyLearnFloatListPresenter {
        // Arguments are read here because createPresenter needs ids, and the other fields must be
        // set before any data arrives.
        ids = arguments?.getString(SELECTED_IDS) ?: ""
        currentId = arguments?.getString(CURRENT_ID) ?: ""
        myTitle = arguments?.getString(LIST_TITLE) ?: "Da_Music_Title"
        return EasyLearnFloatListPresenter(ids)
    }

    override fun initListData(it: KnowledgeCardDetailListBean) {
        // Registering the items under myTitle lets onCurrentPlayingMediaData rebuild the rows with
        // getDataByTitle.
        viewModel.addDatasToTitleDataList(myTitle, it.kpList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = ListenRecordMainFragmentAdapter(
            currentId,
            it.kpList.toMutableList()
        )
        recyclerView.adapter?.notifyDataSetChanged()
        recyclerView.addOnItemClick { position, _ ->
            if (NetworkUtils.isConnected()) {
                val bean = it.kpList[position]
                // The bundle carries every song id in the list, the title and the tapped item's
                // start position, so the player queues the whole list.
                val extraBundle = getExtraBundle(
                    it.kpList.toSongIds(),
                    myTitle,
                    bean.startPosition()
                )
                EasyLearnSp.setListenRecordTitle(myTitle)
                viewModel.mediaItemClicked(
                    bean.toMediaItem(),
                    extraBundle
                )
                onClickCallBack.invoke()
            } else {
                showToast(R.string.network_toast_error_message)
            }
        }
    }

    // Each row shows its title plus either its duration or a playing marker, and the marker
    // appears only on the row whose id equals currentId.
    class ListenRecordMainFragmentAdapter(
        var currentId: String,
        var dataList: List<ISong>?
    ) : DaBaseListMusicPlayerFragment.ListMusicPlayerFragmentAdapter<ListenRecordMainViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ListenRecordMainViewHolder {
            return ListenRecordMainViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.easy_learn_video_float_rv_item, parent, false)
            )
        }

        override fun getItemCount(): Int {
            // A null list gives zero rows.
            return dataList?.size ?: 0
        }

        override fun onBindViewHolder(holder: ListenRecordMainViewHolder, position: Int) {
            dataList?.get(position)?.let {
                holder.title.text = it.title()
                if (it.id() == currentId) {
                    holder.time.hide()
                    holder.playing.show()
                } else {
                    var result =
                        TimeUtils.getFitTimeSpan(it.duration().toLong() * 1000, 0L, 4)
                    // The minute word is shortened and a zero-second part is appended when none is
                    // present, so "3分钟" becomes "3分0秒" and "3分钟20秒" becomes "3分20秒".
                    if (result.contains("分钟")) {
                        result = result.replace("分钟", "分")
                        if (!result.contains("秒")) {
                            result += "0秒"
                        }
                    }
                    holder.time.text = result
                    holder.time.show()
                    holder.playing.hide()
                }
            }
        }

    }
}
