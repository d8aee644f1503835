/*
 * Abstract base activity for music player screens that owns the main and now-playing view models,
 * which its fragments share. onCreate resolves the session connection and action observer from
 * Koin. onStart observes the current media, passing it to the abstract onPlayingMediaDataChange,
 * and binds registered views to the media controller. onStop removes both observers and unbinds
 * those views. Playback commands go to the view model or its transport controls.
 */
package com.example.lib_muic

import android.os.Bundle
import android.text.TextUtils
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.example.lib_muic.extensions.observe
import com.example.lib_muic.model.MediaData
import com.example.lib_muic.playback.mediasession.RealMediaSessionConnection
import com.example.lib_muic.playback.register.DaSongPlayerActionObserver
import com.example.lib_muic.viewmodle.DaMusicMainViewModel
import com.example.lib_muic.viewmodle.DaMusicNowPlayingViewModel
import com.example.lib_muic.widget.ViewCanBindMediaController
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class DaMusicPlayerActivity : BaseToolBarStatusActivity() {



    /**
     * Scoped to this activity, so fragments using sharedViewModel receive these same instances.
     */
    protected val viewModel: DaMusicMainViewModel by viewModel()
    protected val nowPlayingViewModel: DaMusicNowPlayingViewModel by viewModel()
    protected lateinit var realMediaSessionConnection: RealMediaSessionConnection
    protected lateinit var songPlayerObserver: DaSongPlayerActionObserver
    // 需要绑定 Media Controller的view
    private val canBindMediaControllerView= mutableListOf<ViewCanBindMediaController>()
    /**
     * Changed only by setSpeed; it is never read back from the playing media.
     */
    protected var currentSpeed = 1.0f

    abstract fun setUpDataToViewModelWhenReady()

    open fun setUpCanBindMediaControllerView(vararg view: ViewCanBindMediaController) {
        canBindMediaControllerView.addAll(view)
    }


    /**
     *     只 在 Activity 的 Start 阶段 观察 LiveDatas 的变化，并且把变化 体现在UI控件上
     */
    override fun onStart() {
        super.onStart()


        // Observers are added on every start and removed in onStop, so each start and stop cycle
        // leaves one observer per LiveData.
        nowPlayingViewModel.currentData.observe(this) {
            onPlayingMediaDataChange(it)
        }

      // A newly registered observer receives the latest controller, binding every view registered
      // by that point.
      viewModel.mediaController.observe(this){mediaController ->
          for(view in canBindMediaControllerView){
              view.bindMediaController(mediaController)
          }
      }

    }

    override fun onStop() {
        super.onStop()
        nowPlayingViewModel.currentData.removeObservers(this)
        viewModel.mediaController.removeObservers(this)
        // Views are unbound after the controller observer is removed, so no later emission can
        // rebind them while stopped.
        for(view in canBindMediaControllerView){
            view.unBindMediaController()
        }

    }



    abstract fun onPlayingMediaDataChange(mediaData: MediaData)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The returned value is not used here.
        viewModel.songsRepository.currentSongList()
        // These lateinit fields are assigned only in onCreate, so reading them earlier throws.
        songPlayerObserver=get()
        realMediaSessionConnection=get()

    }

    override fun ignoreCommonToolbar(): Boolean {
        return true
    }


    fun pauseOnly(){
        viewModel.transportControls().pause()
    }

    fun pauseOrPlay(extras: Bundle?=null){
        nowPlayingViewModel.currentData.value?.let {
            // Items with a null or empty mediaId are ignored; extras are forwarded unchanged.
            if(!TextUtils.isEmpty(it.mediaId)){
                viewModel.mediaItemClicked(it.toDummySong(), extras)
            }
        }
    }

    /** 切换到下 一首*/
    fun skipToNext(){
        viewModel.transportControls().skipToNext()
    }

    /** 切换到上  一首*/
    fun skipToPrevious(){
        viewModel.transportControls().skipToPrevious()
    }

    fun setSpeed(speed:Float){
        // The value is stored before forwarding, so setSpeed(1.5f) leaves currentSpeed at 1.5 for
        // subclasses to read.
        currentSpeed=speed
        viewModel.changePlaySpeed(speed)
    }


}
