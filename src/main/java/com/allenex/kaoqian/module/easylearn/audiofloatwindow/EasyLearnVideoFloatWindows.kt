/*
 * Runs one app-level floating mini player for audio lessons, built with EasyFloat on top of a
 * shared MediaSessionConnection that Koin supplies. showFloatWindows is the entry point. If no
 * window with the tag exists and playback is running, it registers a ControllerCallback on the
 * session's controller, then either builds the window in initFloatWindows or asks for overlay
 * permission through noPermissionDialog. The window's views, animator and callback are kept in
 * fields of this object, and ControllerCallback updates them as playback state and metadata
 * change. The dismiss callback uploads listening progress, disconnects or resets the session
 * according to needResetState, and clears those fields.
 */
package com.allenex.kaoqian.module.easylearn.audiofloatwindow

import android.animation.Animator
import android.animation.AnimatorInflater
import android.app.Application
import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.UserKpRecordVo
import com.allenex.kaoqian.module.easylearn.listenrecord.ListenRecordMainActivity
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.kaoqian.module.easylearn.sp.EasyLearnSp
import com.allenex.kaoqian.module.easylearn.util.SideUtil
import com.allenex.lib.base.utils.ActivityUtils
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.receiver.NetStateChangeReceiver
import com.allenex.lib.view.dialog.Dialog
import com.example.lib_muic.model.ISong
import com.example.lib_muic.model.MediaData
import com.example.lib_muic.playback.mediasession.EMPTY_PLAYBACK_STATE
import com.example.lib_muic.playback.mediasession.MediaSessionConnection
import com.example.lib_muic.playback.mediasession.NOTHING_PLAYING
import com.example.lib_muic.playback.register.DaSongPlayerActionObserver
import com.example.lib_muic.utils.Utils
import com.example.lib_muic.widget.MediaProgressTextView
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.anim.AppFloatDefaultAnimator
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.lzf.easyfloat.utils.DisplayUtils

import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * As a singleton it holds the views of at most one window at a time, and every EasyFloat call
 * reaches that window through the EASY_LEARN_VIDEO_FLOAT tag.
 */
object EasyLearnVideoFloatWindows : KoinComponent {

    /**
     * Resolved through Koin when the object is first used; supplies the transport controls, the
     * controller, and the nowPlaying and playbackState values read throughout.
     */
    private var mediaSessionConnection: MediaSessionConnection = get()

    /**
     * Key for every EasyFloat lookup, show, hide and dismiss.
     */
    private const val EASY_LEARN_VIDEO_FLOAT = "easy_learn_video_float"
    /**
     * Its isPressed flag doubles as the expanded state: true after expand sets the width to 66dp,
     * false after reduce shrinks it to wrap content.
     */
    private var constraintLayout: ConstraintLayout? = null

    private var titleName: TextView? = null
    private var tvPlayingTimeNow: MediaProgressTextView? = null
    private var tvPlayingTimeTotal: TextView? = null
    private var ivVideoState: ImageView? = null
    private var ivVideoNeedle: ImageView? = null
    private var ivRecord: ImageView? = null

    /**
     * Seeded when the layout is inflated and replaced by onMetadataChanged; passed to the list
     * dialog and converted to Long for the record upload on dismiss.
     */
    private var currentMusicId: String = ""

    /**
     * Set on each showFloatWindows call; on dismiss, true disconnects the session, while false
     * only stops playback and empties nowPlaying and playbackState.
     */
    private var needResetState: Boolean = true
    /**
     * Snapshot taken at show time; when empty the dismiss callback skips the upload, and it is the
     * fallback id when CommunicationSp returns an empty one.
     */
    private var userExtendId: String = ""

    /**
     * Started when the window is built; setFloatViewControllerState pauses or resumes it so it
     * follows playback.
     */
    private var loadAnimator: Animator? = null

    /**
     * lateinit, so setData must run before the list button is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabIds: HashMap<String, List<ISong>>
    private var listDialog: EasyLearnVideoFloatDialog? = null
    private var mediaData: MediaData? = null


    /**
     * Assigned only in registerNetworkReceiver, which runs after successful creation; the dismiss
     * callback unregisters it.
     */
    private lateinit var netStateChangeObserver: NetStateChangeReceiver.NetStateChangeObserver

    /**
     * Set together with mControllerCallback in showFloatWindows and cleared together on dismiss or
     * in noPermissionOpen, so a later show registers a fresh pair.
     */
    private var mMediaController: MediaControllerCompat? = null

    private var mControllerCallback: ControllerCallback? = null


    /**
     * Its listenTime takes precedence over the on-screen time in updateRecord, and its playing
     * time is cleared on every teardown path.
     */
    private var songPlayerObserver: DaSongPlayerActionObserver = get()

    /**
     * Everything inside setLayout runs once per inflation; the callbacks in registerCallback then
     * sync views with playback on create and show, and tear everything down on dismiss.
     */
    private fun initFloatWindows() {
        EasyFloat.with(ActivityUtils.getTopActivity().application)
            .setLayout(R.layout.easy_learn_video_float_layout) {
                constraintLayout = it.findViewById(com.allenex.kaoqian.module.easylearn.R.id.cl_content)
                // Starts expanded, matching dismissFloatWindows, which sets isPressed back to
                // true.
                constraintLayout!!.isPressed = true

                ivRecord = it.findViewById(com.allenex.kaoqian.module.easylearn.R.id.iv_record)
                // The animator starts at once; the create callback pauses it right after if
                // playback is not running.
                loadAnimator = AnimatorInflater.loadAnimator(
                    ivRecord!!.context,
                    com.allenex.kaoqian.module.easylearn.R.animator.easy_learn_video_record_selector
                )
                loadAnimator!!.setTarget(ivRecord)
                loadAnimator!!.start()


                ivVideoState = it.findViewById(com.allenex.kaoqian.module.easylearn.R.id.iv_easy_learn_video_state)
                ivVideoNeedle = it.findViewById(com.allenex.kaoqian.module.easylearn.R.id.iv_easy_learn_video_needle)
                tvPlayingTimeNow = it.findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_listener_progress_time_now)
                tvPlayingTimeTotal = it.findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_listener_progress_time_tal)
                titleName = it.findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_chapter_title)
                // Read once here; later track changes reach currentMusicId through
                // onMetadataChanged.
                currentMusicId = (mediaSessionConnection.nowPlaying.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)).toString()

                //显示列表
                RxUtils.clicksNotRepeat(it.findViewById(com.allenex.kaoqian.module.easylearn.R.id.iv_easy_learn_video_list)) {
                    // A second tap closes the dialog. Opening it hides the float window, and the
                    // dialog receives the current id along with the song lists from setData.
                    if (listDialog?.isVisible == true) {
                        listDialog?.dismiss()
                    } else {
                        listDialog = EasyLearnVideoFloatDialog(tabIds, currentMusicId)
                        listDialog?.show()
                        hideFloatWindows()
                    }
                }
                //绑定播放时间
                tvPlayingTimeNow?.bindMediaController(mediaSessionConnection.mediaController)

                // The pivot is recomputed on each layout so any rotation or scaling turns around a
                // point 5/8 across and 1/8 down; a 40x80 view pivots at (25, 10).
                ivVideoNeedle?.addOnLayoutChangeListener { needle, _, _, _, _, _, _, _, _ ->
                    needle.pivotX = needle.width * 5 / 8f
                    needle.pivotY = needle.height / 8f
                }
                // Fills the first title and total time from setData's mediaData, with a null
                // duration shown as 0. Later tracks are updated by onMetadataChanged.
                mediaData?.apply {
                    titleName?.text = title
                    tvPlayingTimeTotal?.let { content -> formatTime(content, duration ?: 0) }
                }
                it.findViewById<ImageView>(com.allenex.kaoqian.module.easylearn.R.id.iv_video_close).setOnClickListener { dismissFloatWindows() }
                //点击事件
                RxUtils.clicksNotRepeat(ivRecord!!) {
                    constraintLayout!!.apply {
                        if (isPressed) {
                            reduce(this)
                        } else {
                            expand(this)

                        }
                    }

                }
                // Pauses when the check sees a playing state. Otherwise it plays only with a
                // network connection, and without one it shows a toast and leaves playback
                // untouched.
                RxUtils.clicksNotRepeat(ivVideoState!!) {
                    if (it.isSelected) {
                        mediaSessionConnection.transportControls.pause()
                    } else {
                        if (NetworkUtils.isConnected()) {
                            mediaSessionConnection.transportControls.play()
                        } else Toast.makeText(ActivityUtils.getTopActivity(), com.allenex.kaoqian.module.easylearn.R.string.network_view_error_message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setShowPattern(ShowPattern.FOREGROUND)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setTag(EASY_LEARN_VIDEO_FLOAT)
            .setDragEnable(true)
            .hasEditText(false)
            .setLocation(0, 200)
            .setGravity(Gravity.END or Gravity.CENTER_VERTICAL, 0, 200)
            .setMatchParent(widthMatch = false, heightMatch = false)
            .setAnimator(DefaultAnimator())
            .setAppFloatAnimator(AppFloatDefaultAnimator())
            .setFilter(ListenRecordMainActivity::class.java)
            .setDisplayHeight { context -> DisplayUtils.rejectedNavHeight(context) }
            .registerCallback {
                //创建result
                createResult { isCreated, msg, view ->
                    if (isCreated) {
                        // On successful creation, syncs the buttons and animator with the current
                        // state and starts the network observer; a failed creation registers no
                        // observer.
                        this@EasyLearnVideoFloatWindows.setFloatViewControllerState(mediaSessionConnection.playbackState.value?.state==PlaybackStateCompat.STATE_PLAYING)
                        registerNetworkReceiver()
                    }
                }
                //显示
                show {
                    // Re-syncs on every show, because playback may have changed while the window
                    // was hidden.
                    setFloatViewControllerState(mediaSessionConnection.playbackState.value?.state==PlaybackStateCompat.STATE_PLAYING)

                }
                //隐藏
                hide {
                    Log.v("EasyLearnVideoFloat", "hide()")
                }
                //消失
                dismiss {

                    // The observer exists only when creation succeeded, which is also the only
                    // case in which this window can be dismissed.
                    NetStateChangeReceiver.unregisterObserver(netStateChangeObserver)

                    // Runs before tvPlayingTimeNow is unbound and cleared below, because
                    // getCurrentListenerTime reads that view's text.
                    if (userExtendId.isNotEmpty()){
                        updateRecord(currentMusicId.toLong(),getCurrentListenerTime() )
                    }
                    // true ends the session connection; false keeps it, but stops playback and
                    // resets both values so observers see nothing playing.
                    if (needResetState) {
                        mediaSessionConnection.disconnect()
                    } else {
                        mediaSessionConnection.apply {
                            transportControls.stop()
                            nowPlaying.value = NOTHING_PLAYING
                            playbackState.value = EMPTY_PLAYBACK_STATE

                        }
                    }
                    EasyLearnSp.setListenRecordTitle("")
                    // run executes only with a registered controller; it unregisters the callback
                    // and clears both fields so the next show starts over.
                    mMediaController?.run {

                        unregisterCallback(mControllerCallback?:throw NullPointerException())
                        mControllerCallback = null
                        mMediaController = null
                    }


                    // Drops listeners, the animator target and every view reference, so the
                    // singleton keeps nothing from the destroyed window.
                    ivVideoState?.setOnClickListener(null)
                    ivVideoState = null
                    ivVideoNeedle = null
                    ivRecord?.setOnClickListener(null)
                    ivRecord = null
                    loadAnimator?.cancel()
                    loadAnimator?.setTarget(null)
                    loadAnimator = null
                    titleName = null
                    tvPlayingTimeTotal = null
                    constraintLayout = null
                    tvPlayingTimeNow?.apply {
                        unBindMediaController()
                    }
                    tvPlayingTimeNow = null
                    listDialog?.dismiss()
                    listDialog = null
                    // Cleared last, after updateRecord above has read listenTime.
                    songPlayerObserver.clearPlayingTime()
                }
            }.show()
    }

    /**
     * true means playing: the needle is enabled, the state and record buttons are selected, and
     * the animator resumes; false reverses all of these. Null views are skipped.
     */
    private fun setFloatViewControllerState(value: Boolean) {
        ivVideoNeedle?.isEnabled = value
        ivVideoState?.isSelected = value
        ivRecord?.isSelected = value
        if (value) {
            loadAnimator?.resume()
        } else {
            loadAnimator?.pause()
        }

    }


    /*
       @needResetState 关闭悬浮窗时是否断开播放连接
       @dismissListener 隐藏弹窗监听
    * */
    fun showFloatWindows(
        needResetState: Boolean = true,
        dismissListener: () -> Unit = {}
    ) {
        // Both values are stored for the dismiss callback, which runs long after this call
        // returns.
        this.needResetState = needResetState
        this.userExtendId = CommunicationSp.getUserExtendId()

        // Three cases: no window and playing; no window and not playing; window exists. In the
        // last two the window is shown or hidden to match playback, and dismissListener runs at
        // once; on the permission-dialog path the dialog calls it later.
        if (EasyFloat.getAppFloatView(EASY_LEARN_VIDEO_FLOAT) == null) {
            if (mediaSessionConnection.playbackState.value?.let { it.state == PlaybackStateCompat.STATE_PLAYING }!!) {
                // Registers the callback only once per session, guarded by the null controller.
                if (mMediaController == null) {
                    if (mControllerCallback == null) {
                        mControllerCallback = ControllerCallback()
                    }
                    mMediaController = mediaSessionConnection.mediaController
                    mMediaController?.registerCallback(mControllerCallback ?: throw NullPointerException())           //绑定监听器
                    // Pushes the current state through the callback right away. The views are
                    // usually still null here, so only their safe calls are skipped.
                    mControllerCallback!!.onPlaybackStateChanged(mMediaController?.playbackState)      //更新显示
                }
                // Without overlay permission, noPermissionDialog decides whether to build the
                // window or fall back.
                if (PermissionUtils.checkPermission(ActivityUtils.getTopActivity())) {
                    initFloatWindows()
                    dismissListener.invoke()
                } else noPermissionDialog(needResetState,dismissListener)
            } else{
                if (mediaSessionConnection.playbackState.value?.let { it.state == PlaybackStateCompat.STATE_PLAYING }!!) {
                    showExistFloatWindows()
                } else {
                    hideFloatWindows()
                }
                dismissListener.invoke()
            }
        } else {
            if (mediaSessionConnection.playbackState.value?.let { it.state == PlaybackStateCompat.STATE_PLAYING }!!) {
                showExistFloatWindows()
            } else {
                hideFloatWindows()
            }
            dismissListener.invoke()
        }
    }

    /**
     * Sets up EasyFloat with the application; it precedes any window shown by this object.
     */
    fun initFloatWindows(application: Application) {
        EasyFloat.init(application, false)
    }


    /**
     * Dismissing fires the dismiss callback registered in initFloatWindows, which performs the
     * upload and teardown; nothing happens when no window exists.
     */
    fun dismissFloatWindows() {
        if (EasyFloat.getAppFloatView(EASY_LEARN_VIDEO_FLOAT) != null) {
            EasyFloat.dismissAppFloat(EASY_LEARN_VIDEO_FLOAT)
            constraintLayout?.isPressed =  true
        }
    }

    /**
     * Never creates a window; only a hidden existing one is shown again.
     */
    fun showExistFloatWindows() {
        if (EasyFloat.getAppFloatView(EASY_LEARN_VIDEO_FLOAT) != null) {
            EasyFloat.showAppFloat(EASY_LEARN_VIDEO_FLOAT)
        }
    }

    /**
     * Hiding keeps the window, its views and callbacks alive, unlike dismiss, so
     * showExistFloatWindows can restore it.
     */
    fun hideFloatWindows() {
        EasyFloat.appFloatIsShow(EASY_LEARN_VIDEO_FLOAT)
        EasyFloat.hideAppFloat(EASY_LEARN_VIDEO_FLOAT)//隐藏
    }

    /**
     * Reports false when no window exists instead of querying EasyFloat for a missing tag.
     */
    fun appFloatIsShow(): Boolean {
        return if (EasyFloat.getAppFloatView(EASY_LEARN_VIDEO_FLOAT) != null) {
            EasyFloat.appFloatIsShow(EASY_LEARN_VIDEO_FLOAT)
        } else
            false
    }

    /**
     * Only a visible, collapsed window (isPressed false) is widened back to full size; an expanded
     * or hidden one is left alone.
     */
    fun reduceFloatWindows() {
        if (EasyFloat.appFloatIsShow(EASY_LEARN_VIDEO_FLOAT)) {
            constraintLayout?.apply {
                if (!isPressed)
                    expand(this)
            }
        }
    }
    /**
     * Needs an existing window. It runs SideUtil's side animation on the window's layout params
     * first, then sets the 66dp width after 300 ms with a transition.
     */
    private fun expand(viewFloat: ConstraintLayout) {
        viewFloat.isPressed = true
        EasyFloat.getAppFloatView(EASY_LEARN_VIDEO_FLOAT)!!.let {
            SideUtil.sideAnim(it, it.layoutParams as WindowManager.LayoutParams,
                (ActivityUtils.getTopActivity().application.getSystemService(Context.WINDOW_SERVICE) as WindowManager))
        }

        viewFloat.postDelayed({
            viewFloat.layoutParams = (viewFloat.layoutParams as FrameLayout.LayoutParams).also {
                it.width = DisplayUtils.dp2px(ActivityUtils.getTopActivity().applicationContext,66f) }
            beginDelayedTransition(viewFloat)
        }, 300)
    }

    /**
     * Shrinks immediately to wrap content, animated by the transition below.
     */
    private fun reduce(viewFloat: ConstraintLayout) {
        viewFloat.isPressed = false
        viewFloat.layoutParams = (viewFloat.layoutParams as FrameLayout.LayoutParams).also {
            it.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
        beginDelayedTransition(viewFloat)
    }
    /**
     * Captures the scene before the next layout pass, so the width set just before this call
     * animates over 300 ms.
     */
    private fun beginDelayedTransition(view: ConstraintLayout) {
        val transition = AutoTransition()
        transition.duration = 300
        TransitionManager.beginDelayedTransition(view, transition)
    }

    /**
     * mediaData is read when the layout inflates, so it only affects the title and total time if
     * set before the window is built.
     */
    fun setData(tabIds: HashMap<String, List<ISong>>, mediaData: MediaData?) {
        this.tabIds = tabIds
        this.mediaData = mediaData
    }


    //获取当前听课时间
    fun getCurrentListenerTime(): Int {
        // Converts the displayed progress to milliseconds through TimeUtils and divides by 1000,
        // so 90000 ms becomes 90; empty text gives 0.
        val timeString = tvPlayingTimeNow?.text.toString()
        if (timeString.isNotEmpty())
            return TimeUtils.getLongMills(timeString).toInt()/1000
        else
            return 0
    }

    //转换显示总时间
    private fun formatTime(textView: TextView, duration: Int) {
        // Milliseconds are divided to seconds before formatting, so 185000 becomes 185, and the
        // result is prefixed with "/" to follow the current time.
        textView.text =
            "/" + Utils.makeShortTimeString(ActivityUtils.getTopActivity().application, duration / 1000)
    }

    //更新学习记录
    private fun updateRecord(kpId: Long, listenedTime: Int) {
        // The observer's listenTime wins when non-zero. With listenTime 0 and 90 s shown, 90 is
        // sent. The observer is stopped after being read, and the request runs on io with no
        // result handling.
        val listenerTime = if (songPlayerObserver.listenTime!=0)songPlayerObserver.listenTime else listenedTime
        songPlayerObserver.stopPlayingTime()
        ServiceGenerator.createService(EasyLearnService::class.java)
            .syncKpVoiceRecord(if (CommunicationSp.getUserExtendId().isNotEmpty())CommunicationSp.getUserExtendId() else userExtendId,
                JSON.toJSONString(buildSyncKpVoiceBean(kpId, listenerTime)))
            .compose(RxUtils.io2MainSchedulers())
            .compose(BaseResTransformers.baseRes2ObjTransformer()).subscribe()
    }

    /**
     * Builds a payload with a single entry. The user id is the stored one when non-empty, else the
     * snapshot, and it must parse as Long. currentPlayTime formats seconds times 1000, so 90 gives
     * 90000 ms.
     */
    private fun buildSyncKpVoiceBean(id: Long, listenedTime: Int): UserKpRecordVo {
        return UserKpRecordVo().apply {
            userExtendId = if (CommunicationSp.getUserExtendId().isNotEmpty())CommunicationSp.getUserExtendId().toLong() else this@EasyLearnVideoFloatWindows.userExtendId.toLong()
            listenList = arrayListOf(
                UserKpRecordVo.ListenListBean().apply {
                    kpId = id
                    this.listenTime = listenedTime
                    listenDate = TimeUtils.millis2String(System.currentTimeMillis())
                    currentPlayTime = TimeUtils.getStringMills(listenedTime * 1000L)
                }
            )
        }
    }


    /**
     * The top activity must be a FragmentActivity. Cancel runs dismissListener at once, while
     * confirm runs it only after the permission result arrives.
     */
    private fun noPermissionDialog(needResetState: Boolean = true,dismissListener: () -> Unit = {}) {

        Dialog.Builder((ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setWidth(SizeUtils.dp2px(300f))
            .setCancelableOutside(false)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .addOnClickListener(R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
            .setOnBindViewListener {
                it.setText(R.id.tv_dialog_title, "音频课申请悬浮于应用内播放")
                    .setVisibility(R.id.tv_dialog_content, View.GONE)
                    .setVisibility(R.id.iv_dialog_close, View.GONE)
                    .setText(R.id.btn_dialog_cancel, "取消")
                    .setText(R.id.btn_dialog_confirm, "去打开")
            }
            .setOnViewClickListener { _, view, dialog ->
                when (view.id) {
                    // Cancel falls back to stopping or pausing, depending on needResetState.
                    R.id.btn_dialog_cancel -> {
                        dismissListener.invoke()
                        noPermissionOpen(needResetState)
                    }
                    R.id.btn_dialog_confirm -> {
                        PermissionUtils.requestPermission(
                            ActivityUtils.getTopActivity(),
                            object : OnPermissionResult {
                                // Granted builds the window; refused shows a toast and takes the
                                // same fallback as cancel.
                                override fun permissionResult(isOpen: Boolean) {
                                    dismissListener.invoke()
                                    if (isOpen) {
                                        initFloatWindows()
                                    } else {
                                        ToastUtils.showShort("权限未授权")
                                        noPermissionOpen(needResetState)
                                    }
                                }
                            }
                        )

                    }
                }
                // Closes the dialog after either button; the AllowingStateLoss variant avoids an
                // exception if the activity state is already saved.
                dialog.dismissAllowingStateLoss()
            }
            .create().show()
    }

    /**
     * No window exists here, so no dismiss callback will run; with needResetState this path
     * repeats its teardown itself. A position of 125400 ms uploads 125 s for the current media id.
     */
    private fun noPermissionOpen(needResetState: Boolean) {
        if (needResetState) {
            mMediaController?.playbackState?.position?.toInt()?.div(1000)?.let {
                mediaSessionConnection.nowPlaying.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.toLong()
                    ?.let { kpId ->
                        updateRecord(kpId, it)
                    }
            }
            mMediaController?.apply {
                unregisterCallback(mControllerCallback ?: throw NullPointerException())
                mControllerCallback = null
                mMediaController = null
            }
            mediaSessionConnection.disconnect()
            EasyLearnSp.setListenRecordTitle("")
            songPlayerObserver.clearPlayingTime()
        } else {
            // Without a reset, playback is only paused and the session stays connected.
            mediaSessionConnection.transportControls.pause()
        }
    }


    /*
    注册网络状态监听
*/
    private fun registerNetworkReceiver() {
        // A lost connection pauses playback and shows a toast, with any exception swallowed.
        // Reconnection does nothing, so playback does not resume by itself.
        netStateChangeObserver = object : NetStateChangeReceiver.NetStateChangeObserver {
            override fun onNetDisconnected() {
                try {
                    mediaSessionConnection.transportControls.pause()
                    ToastUtils.showToast("糟糕，貌似没网~")
                } catch (e: Exception) {
                }

            }

            override fun onNetConnected(networkType: NetworkUtils.NetworkType?) {
            }
        }
        NetStateChangeReceiver.registerObserver(netStateChangeObserver)


    }


    /**
     * A nested, non-inner class; it can still reach the object's members because they belong to a
     * singleton. Playing state drives the views, and STATE_ERROR shows the no-network toast.
     */
    internal class ControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            state?.apply {
                setFloatViewControllerState(this.state == PlaybackStateCompat.STATE_PLAYING)
                if (this.state == PlaybackStateCompat.STATE_ERROR) {
                    ToastUtils.showToast("糟糕，貌似没网~")
                }
            }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat) {
            super.onMetadataChanged(metadata)
            // Only a different media id updates the views. For example, a 185000 ms duration
            // becomes Int milliseconds and is shown as the formatted total for 185 seconds.
            if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != currentMusicId) {
                val trackName = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                val trackDuration= metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt()
                titleName?.text = trackName
                currentMusicId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                tvPlayingTimeTotal?.apply { formatTime(this,trackDuration) }
            }
        }
    }
}
