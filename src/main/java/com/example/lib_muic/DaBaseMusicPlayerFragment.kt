/*
 * Abstract base for player fragments that share the host activity's music view models and mirror
 * its playback state. The current media and queue arrive through LiveData observers registered in
 * onActivityCreated and are cached in mediaData and queueData. Views registered through
 * setUpCanBindMediaControllerView are bound to the media controller on each resume and unbound on
 * stop. The playback commands forward to the main view model or its transport controls.
 */
package com.example.lib_muic

import android.os.Bundle
import com.allenex.lib.base.core.fragment.BaseStatusFragment
import com.example.lib_muic.extensions.observe
import com.example.lib_muic.model.MediaData
import com.example.lib_muic.model.QueueData
import com.example.lib_muic.playback.register.DaSongPlayerActionObserver
import com.example.lib_muic.viewmodle.DaMusicMainViewModel
import com.example.lib_muic.viewmodle.DaMusicNowPlayingViewModel
import com.example.lib_muic.widget.ViewCanBindMediaController
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class DaBaseMusicPlayerFragment : BaseStatusFragment() {

    companion object {
        const val LIST_TITLE = "list_title"

        /**
         * 当前正在播放的媒体的id
         */
        var playingMediaId = ""

    }

    protected val mainViewModel: DaMusicMainViewModel by sharedViewModel()
    protected val nowPlayingViewModel: DaMusicNowPlayingViewModel by sharedViewModel()
    /**
     * Resolved from Koin when the fragment object is constructed, not lazily on first use.
     */
    protected var songPlayerObserver: DaSongPlayerActionObserver = get()
    /**
     * 不同页面传递的 list 名称
     */
    protected lateinit var myTitle: String
    protected lateinit var selectedTitle: String


    /**
     * addAll does not skip duplicates, so a view registered twice is bound and unbound twice.
     */
    private val canBindMediaControllerView= mutableListOf<ViewCanBindMediaController>()

    protected var mediaData: MediaData? =null
    protected var queueData: QueueData? =null



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each value goes through the open onCurrentPlayingMediaData, so an override that skips
        // super leaves mediaData stale, which also changes setSpeed's default.
        nowPlayingViewModel.currentData.observe(this) {
            onCurrentPlayingMediaData(it)
        }

        nowPlayingViewModel.queueData.observe(this){
            queueData=it
        }

    }
    override fun onResume() {
        super.onResume()
        // A new lambda is observed on every resume, so earlier observers for this owner are
        // removed first; otherwise each pause and resume cycle would add another binding pass.
        mainViewModel.mediaController.removeObservers(this)
        mainViewModel.mediaController.observe(this) { mediaController ->
            canBindMediaControllerView.forEach {
                it.bindMediaController(mediaController)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        canBindMediaControllerView.forEach {
            it.unBindMediaController()
        }

    }

    /**
     * Views must be registered before onResume, because binding happens only when the controller
     * observer fires.
     */
    fun setUpCanBindMediaControllerView(vararg view: ViewCanBindMediaController) {
        canBindMediaControllerView.addAll(view)
    }

    open fun onCurrentPlayingMediaData(mediaData: MediaData){
        this.mediaData=mediaData
    }

    fun pauseOrPlay(){
        // Does nothing while no current media exists; otherwise the current item is converted with
        // toDummySong and passed with null extras.
        nowPlayingViewModel.currentData.value?.let {
            mainViewModel.mediaItemClicked(it.toDummySong(),null)
        }
    }


    fun pauseOnly(){
        mainViewModel.transportControls().pause()
    }

    /** 切换到下 一首*/
    fun skipToNext(){
        mainViewModel.transportControls().skipToNext()
    }

    /** 切换到上  一首*/
    fun skipToPrevious(){
        mainViewModel.transportControls().skipToPrevious()
    }

    /**
     * The default is evaluated at call time: setSpeed() uses the cached media's speed, or 1f if no
     * media data has arrived yet.
     */
    fun setSpeed(speed:Float=mediaData?.speed ?:1f){
        mainViewModel.changePlaySpeed(speed)
    }




}
