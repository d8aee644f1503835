/*
 * Wraps DaMediaPlayer as a course player that plays an optional title clip, the main lecture and
 * an optional tail clip in turn, or the lecture's audio track instead. setPlayerInfo stores a
 * PlayerInfoBean and calls startPlay, which for video picks URLs by segment, clarity and line,
 * passes them to the shared HttpProxyCacheServer under an MD5 key, and plays the proxy URL once
 * the m3u8 is parsed. playerType selects the segment and is advanced in onAutoCompletion. During
 * the main segment, PlayerHandler re-posts a message every 10 s so PlayerManager saves study
 * progress. Engine and cache errors go to AnalyticsManager with text built by getErrorMsg.
 */
package com.allenex.lib.player.easyLearn

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.base.utils.AppUtils
import com.allenex.lib.base.utils.EncryptUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.db.bean.PlayerInfoBean
import com.allenex.lib.hls.cache.HttpProxyCacheServer
import com.allenex.lib.hls.cache.ProxyCacheException
import com.allenex.lib.hls.cache.bean.LogInfo
import com.allenex.lib.hls.cache.download.DownloadManager
import com.allenex.lib.hls.cache.download.IM3u8Getter
import com.allenex.lib.hls.cache.download.OnParseM3u8Listener
import com.allenex.lib.player.R
import com.allenex.lib.player.bean.PlayerInfoCallback
import com.allenex.lib.player.easyLearn.EasyLearnController.PlayerViewEventListener
import com.allenex.lib.player.provider.PlayerProviderImpl
import com.allenex.lib.player.widget.Mp3PlayerService
import com.allenex.lib.player.widget.ParameterUtil
import com.allenex.lib.player.widget.PlayerConfig
import com.allenex.lib.router.provider.PlayerProvider
import com.example.asd.playerlib.player.DaMediaPlayer
import com.example.asd.playerlib.player.DaMediaSource
import com.example.asd.playerlib.util.Util
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.upstream.FileDataSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * Acts as its own OnM3u8DownloadListener: the init block registers it with the cache server, so
 * cache failures arrive in onCacheError.
 */
class EasyLearnPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DaMediaPlayer(
    context,
    attrs,
), DownloadManager.OnM3u8DownloadListener {

    /**
     * Display name given to every DaMediaSource built in startPlay; also reachable as a Java field
     * and through getTitle and setTitle.
     */
    @JvmField
    var title: String? = null

    companion object {
        const val PLAYER_BUTTON_EXIT = 20006

        const val PLAYER_BUTTON_COMMENT = 20007
        const val PLAYER_BUTTON_SYNC = 20008
        const val PLAYER_BUTTON_START = 20009
        const val PLAYER_BUTTON_PAUSE = 20010
        const val PLAYER_BUTTON_RETRY = 20011

        const val PLAYER_BUTTON_INVITE = 20012
        const val PLAYER_BUTTON_SEEK = 20013
    }

    private lateinit var httpProxyCacheServer: HttpProxyCacheServer
    private lateinit var playerManager: PlayerManager

    /**
     * Bound in init from the layout that getLayoutRes names; it holds the clarity, speed, lock and
     * audio-toggle state that this class reads back.
     */
    private lateinit var controller: EasyLearnController
    private lateinit var retry_layout: RelativeLayout
    private lateinit var retry_text: TextView
    private lateinit var retry_loading: View
    private lateinit var retry_tip: TextView
    /**
     * Remembered so that enterFullScreen can redraw the retry layout; set by
     * showRetryInitOrIMLayout.
     */
    private var showRetryLayoutInFullScreen: Boolean = false
    private var callback: PlayerInfoCallback? = null
    /**
     * Lecture id seen by the previous startPlay. Comparing it with the callback's id tells a new
     * lecture from a replay of the same one, and that decides whether playerType is chosen again.
     */
    private var lastLectureId: Long = 0

    /**
     * True while the audio track plays instead of video. Control button 200005 toggles it, and it
     * is forced back to false when the bean has no audio URLs.
     */
    private var mp3Play = false
    /**
     * Lock state of the main segment, saved when that segment completes and restored when a main
     * segment is set up in full screen; enterNormalScreen clears it.
     */
    private var lastLockStatus: Boolean = false
    /**
     * Intent of the started Mp3PlayerService, kept so that release can stop it.
     */
    private var mp3BackgroundPlayService: Intent? = null

    // 100001 片头视频, 100002 正片, 100003 片尾视频
    var playerType = 100002
        private set
    /**
     * Role code passed to the controller. With 1002, start() declines to play unless the callback
     * reports masterPlayerType.
     */
    private var userRole = 1000
    var openSingleModeAI = true

    init {
        controller = findViewById(R.id.media_controller)
        retry_layout = findViewById(R.id.media_retry_layout)
        retry_text = findViewById(R.id.media_retry_layout_retry1)
        retry_loading = findViewById(R.id.media_retry_layout_retry2)
        retry_tip = findViewById(R.id.media_retry_layout_retry)

        controller.updateUserRole(userRole)

        //设置全局cache
        httpProxyCacheServer = PlayerProviderImpl.getHttpProxyCacheServer()
        //更新用户最新id
        httpProxyCacheServer.setUserId(CommunicationSp.getUserId())
        //添加m3u8下载监听
        httpProxyCacheServer.setOnM3u8DownloadListener(this)
        //验证本地的m3u8文件是否有效
        httpProxyCacheServer.checkM3u8(true)

        // PlayerManager gets this player and keeps the course record and start time of the main
        // segment.
        playerManager = PlayerManager(this)

        setPlayerDisplay(CommunicationSp.getPlayerDisplay())

        // Speed labels come from the player_speed string array and are handed to the controller as
        // a list.
        val arrays = resources.getStringArray(R.array.player_speed)
        controller.setSpeedList(arrays.toList())

        controller.addViewEventListener(object : PlayerViewEventListener {
            override fun onButtonClick(type: Int) {
                when (type) {
                    // 音频/视频播放切换
                    200005 -> {
                        // Switching to audio is refused with a toast when the bean has no audio or
                        // its cif list is empty; switching back to video needs no check.
                        if (!mp3Play) {
                            if (ObjectUtils.isEmpty(playerInfoBean.audio) || ObjectUtils.isEmpty(
                                    playerInfoBean.audio.cif
                                )
                            ) {
                                ToastUtils.showShort("暂无音频资源")
                                return
                            }
                        }
                        // Flipping the flag and calling startPlay rebuilds the source for the new
                        // mode; the controller's toggle is then synced.
                        mp3Play = !mp3Play
                        startPlay()
                        controller.setMp3Checked(mp3Play)
                    }
                }
            }
        })

        // Shows a spinner for a fixed time while the callback is asked to retry. When the
        // animation ends, the layout returns to the retry prompt whatever the retry result was.
        retry_text.setOnClickListener {
            retry_text.visibility = View.GONE
            retry_loading.visibility = View.VISIBLE
            retry_tip.text = "努力加载中"

            // Rotates about the view centre. A 1000 ms run with repeatCount 5 plays 6 times, so
            // the spinner shows for about 6 s before onAnimationEnd restores the prompt.
            val anim = RotateAnimation(
                0f,
                360f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
            )
            anim.duration = 1000
            anim.fillAfter = true
            anim.repeatCount = 5
            anim.repeatMode = RotateAnimation.RESTART
            anim.interpolator = AccelerateInterpolator()
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    retry_loading.setBackgroundResource(R.mipmap.icon_easy_learn_comm_loading)
                }

                override fun onAnimationEnd(animation: Animation) {
                    retry_tip.text = "网络繁忙，请点击重试"
                    retry_text.visibility = View.VISIBLE
                    retry_loading.visibility = View.GONE
                    retry_loading.background = null
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            retry_loading.startAnimation(anim)
            // Nothing is retried when no callback is set, but the spinner still runs.
            callback?.retryInitConfigOrIM()
        }
    }

    override fun getLayoutRes() = R.layout.easy_learn_player_layout

    /**
     * 销毁掉当前的媒体播放器
     */
    override fun release() {
        // The course record is saved first, and only for the main segment. Then the base player is
        // released, pending 300001 messages are dropped so studyLogMessage cannot fire afterwards,
        // and the audio service is stopped.
        if (playerType == 100002) {
            playerManager.insertOrUpdateCourseRecord()
        }

        super.release()
        handler.removeCallbacksAndMessages(null)

        if (ObjectUtils.isNotEmpty(mp3BackgroundPlayService)) {
            context.stopService(mp3BackgroundPlayService)
            mp3BackgroundPlayService = null
        }
    }

    /**
     * 切换播放器清晰度
     */
    fun changeClarity() {
        val currentClarity = playerInfoBean.clarityIndex
        // Restarts only when the controller's selected index differs from the bean's. The chosen
        // label is stored as the preferred quality before startPlay builds a new cache key from
        // it.
        if (currentClarity != controller.currentClarity) {
            playerInfoBean.clarityIndex = controller.currentClarity
            CommunicationSp.setPlayQuality(controller.clarityList[controller.currentClarity])
            startPlay()
        }
    }

    /**
     * 按下返回键
     */
    override fun backPress(): Boolean {
        // Returns true when the press is consumed. Any playerScreen other than 1 is handled here,
        // and a locked controller swallows the press; a full-screen player is set to screen 2 and
        // then returned to normal.
        if (playerScreen != 1) {
            if (controller.isLock) {
                return true
            }
            enterNormalScreen()
            return true
        }

        if (isFullScreen) {
            playerScreen = 2
            enterNormalScreen()
            return true
        }

        // The callback is told only when nothing else handled the press; returning false lets the
        // caller handle it.
        if (ObjectUtils.isNotEmpty(callback)) {
            callback?.backPress()
        }
        return false
    }

    /**
     * 回看在线开始学习数据上报, 开始播放时调用
     */
    private fun studyLogMessage() {
        // Each run saves the record and schedules the next 300001 message 10000 ms later. During
        // the main segment the record is therefore written about every 10 s until release or
        // completion removes the messages; other segments end the chain.
        if (playerType == 100002) {
            playerManager.insertOrUpdateCourseRecord()
            handler.sendEmptyMessageDelayed(300001, 10000)
        }
    }

    override fun onStatePrepared() {
        super.onStatePrepared()
        // For the main segment, playback jumps to the start time that initCourseStartTime
        // prepared, the 10 s save loop is scheduled, and the speed saved for this course id is
        // applied.
        if (playerType == 100002) {
            seekTo(playerManager.startTime)
            handler.sendEmptyMessageDelayed(300001, 10000)

            controller.setSpeed(CommunicationSp.getCoursePlaySpeed(callback?.courseId.toString()))
        }
    }

    fun isAudioPlay(): Boolean {
        return mp3Play
    }

    override fun setSpeed(speed: Float) {
        super.setSpeed(speed)
        // Persists the speed per course id only for the main segment, so title and tail clips
        // leave the stored course speed unchanged.
        if (playerType == 100002) {
            if (callback?.lectureId != 0L) {
                CommunicationSp.setCoursePlaySpeed(speed.toString(), callback?.courseId.toString())
            }
        }

    }

    override fun resetTextureView() {
        // In audio mode the engine gets a null surface texture at the view's current size instead
        // of the base texture reset.
        if (mp3Play) {
            mediaEngine.onSurfaceTextureAvailable(null, width, height)
        } else {
            super.resetTextureView()
        }
    }

    fun getPlayInfo() {
        playerManager.getPlayerDataSource()
    }

    // 4: 暂停状态
    val isPause: Boolean
        get() = playerState == 4

    override fun start() {
        // A 300001 message is sent at once only when none is queued. This re-arms the save loop on
        // resume without adding a second chain, and it happens even when the role check below then
        // blocks playback.
        if (ObjectUtils.isNotEmpty(handler)) {
            if (!handler.hasMessages(300001)) {
                handler.sendEmptyMessage(300001)
            }
        }

        // The callback must be set here, because it is read with !!.
        if (userRole == 1002
            && !callback!!.masterPlayerType
        ) {
            return
        }

        super.start()
    }

    /**
     * Declared after the init block, so this property and the two below are initialised only after
     * init has run; init may reach them only from listeners that fire later.
     */
    private val handler = PlayerHandler(this)

    private var playerInfoBean = PlayerInfoBean()
    /**
     * URLs of the current source. startPlay and getUrls refill it, and every analytics report
     * sends it, with a placeholder entry when it is empty.
     */
    private var playList = mutableListOf<String>()

    /**
     * Replaces the bean, pushes its clarity labels and selected index to the controller, then
     * starts the new data.
     */
    fun setPlayerInfo(playerInfo: PlayerInfoBean) {
        playerInfoBean = playerInfo
        controller.setClarity(playerInfoBean.clarity, playerInfoBean.clarityIndex)
        startPlay()
    }

    fun startPlay() {
        // Emptied first, so reports made before new URLs are chosen do not carry the previous
        // source.
        if (ObjectUtils.isNotEmpty(playList)) {
            playList.clear()
        } else {
            playList = mutableListOf()
        }

        //是否允许在非WIFI网络播放
        setPlayInMobile(CommunicationSp.getPlayMobileInNetwork() || PlayerConfig.mobilePlay)

        if (mp3Play) {
            // Audio always plays as the main segment, so the course record and speed logic apply
            // to it.
            playerType = 100002
            // If the audio list is gone, audio mode is switched off and startPlay recurses once
            // into the video path; the toggle is then synced.
            if (ObjectUtils.isEmpty(playerInfoBean.audio) || ObjectUtils.isEmpty(playerInfoBean.audio.cif)) {
                mp3Play = false
                startPlay()
                controller.setMp3Checked(mp3Play)
                return
            }

            // Only the first cif audio URL is played, and it goes to the player directly, not
            // through the m3u8 cache server.
            val daMediaSource = DaMediaSource()
            daMediaSource.setNames(title)
            daMediaSource.setUrls(playerInfoBean.audio.cif[0])
            playList.add(playerInfoBean.audio.cif[0])
            setUp(daMediaSource)

            if (playerType == 100002) {
                playerManager.initCourseStartTime()
            }
            if (isFullScreen) {
                playerScreen = 2
                if (playerType != 100002) {
                    controller.controller_lock.isChecked = false
                } else {
                    controller.controller_lock.isChecked = lastLockStatus
                }
            }

            //启动后台音频播放服务
            Observable.just(1)
                .subscribeOn(Schedulers.trampoline())
                .subscribe {
                    // The trampoline scheduler runs this on the calling thread, so the service has
                    // started before startPlay returns; its intent is kept for release.
                    mp3BackgroundPlayService = Intent(context, Mp3PlayerService::class.java)
                    context.startService(mp3BackgroundPlayService)
                }
        } else {
            // playerType is chosen again only for a different lecture. For the same lecture, as
            // after a clarity change or after onAutoCompletion sets 100003, the current segment is
            // kept. A new lecture starts with the title clip when the bean flags one and has its
            // URL.
            if (ObjectUtils.isEmpty(lastLectureId) || lastLectureId != callback?.lectureId) {
                playerType =
                    if (playerInfoBean.isHasTitleVideo
                        && ObjectUtils.isNotEmpty(playerInfoBean.videoTitleUrl)
                    ) 100001 else 100002
            }

            // The key joins lecture, clarity label, role and segment, e.g. "42_高清_1000_100002"
            // hashed with MD5. A change in any part gives a different key and a separate download
            // manager.
            val id = EncryptUtils.encryptMD5ToString(
                playerInfoBean.lectureId.toString() + "_" + playerInfoBean.clarity[playerInfoBean.clarityIndex] + "_" + userRole + "_" + playerType
                , "utf-8"
            )
            //保证m3u8地址下载一次
            httpProxyCacheServer.addDownloadManager(id, object : IM3u8Getter {
                // The cache server calls this for the candidate URLs. Title and tail segments use
                // their single URL; the main segment uses the video list whose clarity prefix
                // matches the selected label. If no branch matches, the list stays empty.
                override fun getUrls(): List<String> {
                    playList.clear()

                    when {
                        //优先播放片头视频
                        playerType == 100001 -> {
                            playList.addAll(listOf(playerInfoBean.videoTitleUrl))
                        }
                        //片尾视频
                        playerType == 100003 -> {
                            playList.addAll(listOf(playerInfoBean.videoTailUrl))
                        }
                        ObjectUtils.isNotEmpty(playerInfoBean.video.cif)
                                && (playerInfoBean.clarity[playerInfoBean.clarityIndex].startsWith("流畅")) -> {
                            playList.addAll(playerInfoBean.video.cif)
                        }
                        ObjectUtils.isNotEmpty(playerInfoBean.video.sd)
                                && (playerInfoBean.clarity[playerInfoBean.clarityIndex].startsWith("标清")) -> {
                            playList.addAll(playerInfoBean.video.sd)
                        }
                        ObjectUtils.isNotEmpty(playerInfoBean.video.hd)
                                && (playerInfoBean.clarity[playerInfoBean.clarityIndex].startsWith("高清")) -> {
                            playList.addAll(playerInfoBean.video.hd)
                        }
                    }

                    // Any line other than 线路1 reverses the order, so [a, b] becomes [b, a].
                    if (CommunicationSp.getPlayLine() != "线路1") {
                        playList.reverse()
                    }

                    return ParameterUtil.addUserIdOnPaths(
                        playList,
                        CommunicationSp.getUserId()
                    )
                }

                override fun getKey(): String {
                    return ""
                }
            }, object : OnParseM3u8Listener {
                // Plays the local proxy URL for the parsed key. Only the main segment then records
                // its start time, which onStatePrepared seeks to, and restores the saved lock
                // state in full screen.
                override fun onSuccess(key: String) {
                    if (lastLectureId != callback?.lectureId) {
                        openSingleModeAI = true
                    }

                    val proxyUrl = httpProxyCacheServer.getProxyUrl(key)
                    val daMediaSource = DaMediaSource()
                    daMediaSource.setUrls(proxyUrl)
                    daMediaSource.setNames(title)
                    setUp(daMediaSource)

                    if (playerType == 100002) {
                        playerManager.initCourseStartTime()
                        if (isFullScreen) {
                            playerScreen = 2
                            if (playerType != 100002) {
                                controller.controller_lock.isChecked = false
                            } else {
                                //每次切换片尾视频后，防止手动打开或关闭上一次的锁屏状态
                                controller.controller_lock.isChecked = lastLockStatus
                            }
                        }
                    }
                }

                // Shows the controller's error layout of type 2 and reports the cache error code
                // with the URLs in playList.
                override fun onError(key: String, e: ProxyCacheException) {
                    (mediaController as EasyLearnController).showErrorLayout(true, 2)
                    AnalyticsManager.getInstance().trackOperationEvent(
                        e.errorCode.toString(),
                        "1",
                        playerInfoBean.lectureId,
                        if (ObjectUtils.isEmpty(playList)) {
                            listOf("url is empty")
                        } else {
                            playList
                        },
                        "",
                        getErrorMsg(e.errorCode.toString(), key, "onError", e)
                    )
                }

                override fun onLog(logInfo: LogInfo) {
                }

            }, CommunicationSp.isPlayProxy())
        }
        // Recorded after either branch so that the next startPlay can detect a lecture change;
        // throws if no callback has been set.
        lastLectureId = callback?.lectureId!!
    }

    /**
     * Builds the message and reports the failure on the Android main thread, including the failing
     * URL carried by the exception.
     */
    override fun onCacheError(key: String, e: ProxyCacheException) {
        Observable.just(1)
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { getErrorMsg(e.errorCode.toString(), key, "onCacheError", e) }
            .subscribe { error ->
                AnalyticsManager.getInstance().trackOperationEvent(
                    e.errorCode.toString(),
                    "1",
                    playerInfoBean.lectureId,
                    if (ObjectUtils.isEmpty(playList)) {
                        listOf("url is empty")
                    } else {
                        playList
                    },
                    e.url,
                    error
                )
            }
    }

    override fun onSeekComplete() {
        // start() runs before the base handler, so playback resumes after every seek and an idle
        // save loop is re-armed.
        start()
        super.onSeekComplete()
    }

    override fun enterFullScreen() {
        super.enterFullScreen()

        // Redraws the retry layout from the stored flag, always in its prompt state rather than
        // loading.
        if (showRetryLayoutInFullScreen) {
            retry_layout.visibility = View.VISIBLE
            retry_tip.text = "网络繁忙，请点击重试"
            retry_text.visibility = View.VISIBLE
            retry_loading.visibility = View.GONE
        } else {
            retry_layout.visibility = View.GONE
        }
    }

    override fun enterNormalScreen() {
        super.enterNormalScreen()

        // Leaving full screen forgets the saved lock state, so the next full-screen main segment
        // starts unlocked.
        lastLockStatus = false

        retry_layout.visibility = View.GONE
    }

    /**
     * Drives the segment order. A title clip (100001) moves on to the main segment. The main
     * segment stops the save loop, writes a final record and moves on to the tail clip (100003) if
     * one exists. Nothing follows a tail clip here.
     */
    override fun onAutoCompletion() {
        if (playerType == 100002) {
            // Saved before super, so it can be restored when the next main segment is set up in
            // full screen.
            lastLockStatus = controller.isLock
        }

        super.onAutoCompletion()

        //片头视频播放完后播放正片
        if (!mp3Play && playerType == 100001) {
            playerType = 100002
            startPlay()
        } else if (playerType == 100002) {
            handler.removeCallbacksAndMessages(null)
            playerManager.insertOrUpdateCourseRecord()

            if (!mp3Play && hasCourseTailVideo()) {
                playerType = 100003
                startPlay()
            }
        }
    }

    override fun pausePlay() {
        // Screen, activity and foreground states are read up front but only matter in audio mode,
        // where skipping the pause keeps background audio playing.
        val isScreenOn = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isScreenOn
        val activityInTop = Util.activityInTop(context)
        val appForeground = AppUtils.isAppForeground()

        if (mp3Play) {
            //音频播放时, 锁屏且页面不在顶部、或亮屏但应用在后台时不暂停
            if ((!isScreenOn && !activityInTop)
                || (isScreenOn && !appForeground)
            ) {
                return
            }
        }
        super.pausePlay()
    }

    /**
     * Sorts engine errors by what and extra into analytics reports. For what -1 with extra -1, a
     * repair is tried first: a ParserException sets the saved and provider engine setting to 2,
     * and a FileDataSourceException downloads again the file named in its message.
     */
    override fun onError(what: Int, extra: Int, throwable: Throwable?) {
        super.onError(what, extra, throwable)

        var extraText = ""
        when (what) {
            -1 -> {
                when (extra) {
                    -1 -> {
                        when (throwable) {
                            is ParserException -> {
                                CommunicationSp.setPlayVideoEngine(2)
                                (ARouter.getInstance().build("/player/player_provider")
                                    .navigation() as PlayerProvider).setPlayEngine(2)
                                extraText = "    ParserException 已尝试自动修复处理。"
                            }
                            is FileDataSource.FileDataSourceException -> {
                                // The path is captured lazily up to the next colon and space:
                                // "java.io.FileNotFoundException: /sdcard/a.ts: open failed"
                                // yields /sdcard/a.ts. With no match, nothing is downloaded and no
                                // note is added.
                                val p = Pattern.compile("java.io.FileNotFoundException:[\\s+?](\\S+?): ")
                                val m = p.matcher(throwable.message)
                                if (m.find()) {
                                    com.allenex.lib.download.DownloadManager.instance.download(m.group(1), null)
                                    extraText = "    FileNotFoundException 已尝试自动修复处理。"
                                }
                            }
                        }

                        // All what -1 cases report under 30007. The code inside the message
                        // (30007, 30008 or 30009) tells them apart, and extraText notes any repair
                        // that was tried.
                        AnalyticsManager.getInstance().trackOperationEvent(
                            "30007", "1",
                            callback?.lectureId.toString(),
                            if (ObjectUtils.isEmpty(playList)) {
                                listOf("url is empty")
                            } else {
                                playList
                            },
                            "",
                            getErrorMsg(
                                "30007",
                                "",
                                "EXOENGINE_SOURCE_ERROR",
                                throwable
                            ) + extraText
                        )
                    }
                    -2 -> AnalyticsManager.getInstance().trackOperationEvent(
                        "30007", "1",
                        callback?.lectureId.toString(),
                        if (ObjectUtils.isEmpty(playList)) {
                            listOf("url is empty")
                        } else {
                            playList
                        },
                        "",
                        getErrorMsg(
                            "30008",
                            "",
                            "EXOENGINE_UNEXPECTED_ERROR",
                            throwable
                        )
                    )
                    else -> AnalyticsManager.getInstance().trackOperationEvent(
                        "30007", "1",
                        callback?.lectureId.toString(),
                        if (ObjectUtils.isEmpty(playList)) {
                            listOf("url is empty")
                        } else {
                            playList
                        },
                        "",
                        getErrorMsg(
                            "30009",
                            "",
                            "EXOENGINE_RENDERER_ERROR",
                            throwable
                        )
                    )
                }
            }
            -2 -> AnalyticsManager.getInstance().trackOperationEvent(
                "30011", "1",
                callback?.lectureId.toString(),
                if (ObjectUtils.isEmpty(playList)) {
                    listOf("url is empty")
                } else {
                    playList
                },
                "",
                getErrorMsg(
                    "30011",
                    "",
                    "TENCNETENGINE_ERROR:WHAT=$what;EXTRA=$extra",
                    throwable
                )
            )
            else -> AnalyticsManager.getInstance().trackOperationEvent(
                "30010", "1",
                callback?.lectureId.toString(),
                if (ObjectUtils.isEmpty(playList)) {
                    listOf("url is empty")
                } else {
                    playList
                },
                "",
                getErrorMsg(
                    "30010",
                    "",
                    "IJKENGINE_ERROR:WHAT=$what;EXTRA=$extra",
                    throwable
                )
            )
        }
    }

    /**
     * Joins the error code, cache key, calling method and throwable text with the time tag from
     * Util, the controller's clarity and line info, and a label for playerType. An unknown
     * playerType gets an empty label value.
     */
    private fun getErrorMsg(errorCode: String, key: String?, method: String, throwable: Throwable?): String {
        var playerTypeStr = ""
        when (playerType) {
            100001 -> playerTypeStr = "  ; EASY_LEARN_PLAYER_TYPE:TITLE_PLAYER"
            100002 -> playerTypeStr = "  ; EASY_LEARN_PLAYER_TYPE:NORMAL_PLAYER"
            100003 -> playerTypeStr = "  ; EASY_LEARN_PLAYER_TYPE:TAIL_PLAYER"
            else -> playerTypeStr = "  ; EASY_LEARN_PLAYER_TYPE:"
        }
        return "[ErrorCode: $errorCode ]" +
                "     M3u8file key: $key ; " + method + " Exception Msg: " + (if (ObjectUtils.isNotEmpty(throwable))
            throwable.toString() else "") +
                " ; PlayerTimeInfo: " + Util.getPlayerTimeTag(this) +
                PlayerConfig.getCurrentClarityAndLineInfo(controller) + playerTypeStr
    }

    /**
     * True only with a bean, its tail flag set, a non-empty tail URL and video mode, so audio
     * playback never goes on to a tail clip.
     */
    fun hasCourseTailVideo(): Boolean {
        return ObjectUtils.isNotEmpty(playerInfoBean)
                && playerInfoBean.isHasTailVideo
                && ObjectUtils.isNotEmpty(playerInfoBean.videoTailUrl)
                && !mp3Play
    }

    fun showRetryInitOrIMLayout(retry: Boolean) {
        // The flag is kept for later enterFullScreen calls; visibility changes now only when
        // playerScreen is 2.
        showRetryLayoutInFullScreen = retry
        if (playerScreen == 2) {
            retry_layout.visibility = if (retry) View.VISIBLE else View.GONE
        }
    }

    fun getTitle(): String? {
        return title
    }

    val playerInfoCallback: PlayerInfoCallback?
        get() = callback

    fun setPlayerInfoCallback(callback: PlayerInfoCallback) {
        this.callback = callback
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun updateUserRole(role: Int) {
        // The controller is told only on an actual change; the new role enters the cache key at
        // the next startPlay.
        if (userRole != role) {
            userRole = role
            controller.updateUserRole(role)
        }
    }

    val lectureHandoutUrl: String?
        get() = playerInfoBean.handoutUrl

    /**
     * Adds a listener rather than replacing one, so the init block's handler for button 200005
     * keeps working.
     */
    fun setViewEventListener(viewEventListener: PlayerViewEventListener) {
        controller.addViewEventListener(viewEventListener)
    }

    /**
     * Holds the player through a WeakReference, so queued messages do not keep the view alive. The
     * no-argument Handler binds to the looper of the thread that builds the player. Messages other
     * than 300001, and any that arrive after the player is collected, are ignored.
     */
    class PlayerHandler(player: EasyLearnPlayer) : Handler() {

        private var player: WeakReference<EasyLearnPlayer> = WeakReference(player)

        override fun handleMessage(msg: Message) {
            val player = player.get()
            if (player != null) {
                if (msg.what == 300001) {
                    player.studyLogMessage()
                }
            }
        }
    }

    /**
     * Returns the same handler that runs the study-log loop.
     */
    fun getHandler_2(): PlayerHandler {
        return handler
    }
}
