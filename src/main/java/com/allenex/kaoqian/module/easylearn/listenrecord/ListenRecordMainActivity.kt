/*
 * Runs the audio player screen for selected knowledge points. It parses a season selection passed
 * as JSON, keeps only seasons that have checked or selectable points, and builds one ViewPager
 * page and tab per season. Play, skip, speed, repeat mode and a sleep timer are routed to the
 * player base class. Pages are told to reload or start playback through viewModel.customAction
 * events built from the companion prefixes. The launch values are also written to
 * NotificationPendingIntentClassProvider.extrasData, so a later start without JSON can rebuild the
 * same screen from them. When the screen finishes, playback is either handed to a floating window
 * or cleared, and the top-level functions fetch audio info and record listen time.
 */
package com.allenex.kaoqian.module.easylearn.listenrecord

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.audiofloatwindow.EasyLearnVideoFloatWindows
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.bean.KpVoiceInfo
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.kaoqian.module.easylearn.util.updateKpListBeanPlayedTime
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.example.lib_muic.model.ISong
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.bean.KnowledgePatternSelectBean
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.extension.allSelectIds
import com.allenex.kaoqian.module.easylearn.extension.openFilterFragment
import com.allenex.kaoqian.module.easylearn.sp.EasyLearnSp
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter
import com.allenex.lib.view.indicator.LinePagerIndicator
import com.allenex.lib.view.indicator.TextPagerTitleView
import com.allenex.lib.view.indicatorseekbar.IndicatorSeekBar
import com.example.lib_muic.DaMusicPlayerActivity
import com.example.lib_muic.extensions.toSongIds
import com.example.lib_muic.model.MediaData
import com.example.lib_muic.playback.notification.NotificationPendingIntentClassProvider
import com.example.lib_muic.utils.Event
import com.example.lib_muic.utils.Utils
import com.example.lib_muic.widget.MediaProgressTextView
import com.example.lib_muic.widget.MediaSeekBar
import com.gyf.immersionbar.ImmersionBar
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 音频播放主界面，播放/切换内容都在这里调整，Fragment 仅作承载
 */
class ListenRecordMainActivity : DaMusicPlayerActivity(), View.OnClickListener,
    OpenFilterActivity {
    /**
     * When true, the filter button is hidden and the filter panel is not opened at setup. The flag
     * is also passed on to the knowledge card screen.
     */
    @JvmField
    var isAIMode = false
    /**
     * Comma-separated ids from the last filter result. Once set, the filter button reopens with
     * these ids instead of the current page's checked ids.
     */
    private var kpListIds: String? = null
    private lateinit var adapter: ListenRecordMainViewPagerAdapter
    /**
     * Selection JSON injected by ARouter. When it is empty, setup reads the copy saved in the
     * extras instead.
     */
    @JvmField
    var selectedDataJson: String? = null
    /**
     * Launch source: 0, KPCARD_START or XIAOAO_START. A value of 0 clears earlier playback on
     * create, and setup switches a single tab with a fixed label to KPCARD_START.
     */
    @JvmField
    var whoStart = 0
    /**
     * Makes destroyPlayback run once, whether it is reached from onPause while finishing or from
     * onDestroy. The sleep timer also reads it to close the floating window.
     */
    private var isDestroy = false
    /**
     * Subject to open on; when empty, the first kept season is used.
     */
    @JvmField
    var subjectId = ""
    /**
     * Seasons kept after filtering. Page order, tab order and the adapter all follow this list.
     */
    private lateinit var list: MutableList<KnowledgePatternSelectBean.SeasonListBean>
    /**
     * Season names in page order. They are also the keys for viewModel data and for the floating
     * window's song map.
     */
    internal var tabs = arrayListOf<String>()
    /**
     * Starting page. It stays -1 when subjectId matches no kept season.
     */
    private var position = -1
    override fun getLayoutRes(): Int = R.layout.listen_record_main_activity

    override fun getStatusId(): Int = R.id.listen_record_main_activity_status

    /**
     * Parsed selection, including seasons that setup dropped. The card button reads it, filter
     * results rewrite its checked flags, and it is saved back to the extras as JSON.
     */
    private var selectData: KnowledgePatternSelectBean? = null
    /**
     * One full turn every 800 ms, repeating without end. It spins the play button while buffering
     * and is cleared on any other state.
     */
    private val rotateAnimation = RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        duration = 800
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    }

    /**
     * Sleep-timer seconds left; 0 means no timer is set.
     */
    private var timingProgress = 0
    /**
     * Number of ticks during which the status label keeps a speed or repeat-mode message before
     * countdown text replaces it.
     */
    private var count = 0
    private var mHandler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * Whether the countdown reaching zero should pause playback. Speed and repeat changes set it
     * false, and ticks set it true again only while a timer still has time left.
     */
    private var isClearPlayingData = false

    fun isClearPlayingData(): Boolean {
        return isClearPlayingData
    }

    fun setClearPlayingData(isClearPlayingData: Boolean) {
        this.isClearPlayingData = isClearPlayingData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the @JvmField extras are filled before any setup reads them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        songPlayerObserver.invokeSavePlayTimeFunction(true)
        // Drops any play-change callback, such as the one destroyPlayback installs when the screen
        // closes while audio is playing.
        songPlayerObserver.setOnPlayMusicChange(null)
        // Notification taps reopen this activity class.
        NotificationPendingIntentClassProvider.notificationPendingActivityClass = this::class.java
        // A plain launch throws away whatever was prepared before, along with its listen time and
        // saved title.
        if (whoStart == 0 && viewModel.isPrepared()) {
            viewModel.clearedData()
            songPlayerObserver.clearPlayingTime()
            EasyLearnSp.setListenRecordTitle("")
        }
        setUpDataToViewModelWhenReady()
        setUpUI()
        // Set after setup because setup may switch whoStart to KPCARD_START. In that mode previous
        // and next restart the current point instead of skipping.
        viewModel.onlyOneKp = whoStart == KPCARD_START
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        // For XIAOAO_START, points from the intent are appended to the season whose name matches
        // the saved title. Ids already in that title's song list are skipped, and realPosition
        // falls back to 0 when no name matches.
        if (whoStart == XIAOAO_START) {
            var requestSize = adapter.count;//请求的 size
            var realPosition = 0;
            for (index in 0 until requestSize) {
                if (selectData?.seasonList?.get(index)?.name == EasyLearnSp.getListenRecordTitle()) {
                    realPosition = index;
                    break;
                }
            }
            val beanString = intent.getStringExtra("knowledgeCardSubjectJson")
            if (beanString != null) {
                val bean = JSON.parseObject(beanString, KnowledgePatternSelectBean::class.java)
                bean.seasonList.forEach { seasonListBean ->
                    seasonListBean.kpList.forEach {
                        val songs =
                            viewModel.getDataByTitle(EasyLearnSp.getListenRecordTitle()).toSongIds();
                        if (!songs.contains(it.kpId))
                            selectData?.seasonList?.get(realPosition)?.kpList?.add(it)
                    }
                }
            }
        }
        val stringExtra = intent.getStringExtra("knowledgeCardSubjectJson")
        /**
         * 以新数据中第一个 season 的名称作为当前标题
         */
        if (!TextUtils.isEmpty(stringExtra)) {
            val bean =
                JSON.parseObject(stringExtra, KnowledgePatternSelectBean::class.java)
            bean?.let { knowledgeSelectData ->
                knowledgeSelectData.seasonList?.get(0)?.let {
                    it.name?.let { name -> EasyLearnSp.setListenRecordTitle(name) }
                }
            }
        }
        // A single newly selected point is added under the current title. This runs after the
        // title update above, so the point lands under the new first season's name.
        val extra = intent.getStringExtra("newSelectKpInfo")
        if (extra != null) {
            val kpList = JSON.parseObject(extra, KnowledgeCardDetailListBean.KpListBean::class.java)
            viewModel.updateData(EasyLearnSp.getListenRecordTitle(), listOf(kpList))
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a real finish hands playback to the floating window; a pause while the screen stays
        // open does nothing extra. The window is shown before destroyPlayback, which dismisses it
        // again when nothing is playing.
        if (isFinishing) {
            initVideoFloatStates()
            destroyPlayback()
        }
    }

    override fun onStart() {
        super.onStart()
        realMediaSessionConnection.onConnected()
    }

    private fun initVideoFloatStates() {
        EasyLearnVideoFloatWindows.setData(
            getVideoFloatDialogData(),
            nowPlayingViewModel.currentData.value
        )
        EasyLearnVideoFloatWindows.showFloatWindows()
    }

    /**
     * Maps every tab title to its song list, so the floating window can offer all seasons.
     */
    private fun getVideoFloatDialogData(): HashMap<String, List<ISong>> {
        val iSongs: HashMap<String, List<ISong>> = HashMap(tabs.size)
        tabs.forEach {
            iSongs[it] = viewModel.getDataByTitle(it)
        }
        return iSongs
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyPlayback()
    }

    /**
     * While audio is playing, playback outlives the screen. The play-change callback records time
     * on each change, and media info is loaded through getSongMediaUriInfo. Otherwise, listen time
     * is saved and the floating window and media are cleared.
     */
    private fun destroyPlayback() {
        if (isDestroy) {
            return
        }
        isDestroy = true
        if (viewModel.isPlaying()) {
            songPlayerObserver.setOnPlayMusicChange { kpId, currentWatch, playOver ->
                updateKpListBeanPlayTime(kpId, currentWatch, playOver)
                songPlayerObserver.stopPlayingTime()
            }
            // The activity's loader is unset and replaced by a lambda that calls a top-level
            // function and does not use the activity.
            viewModel.songsRepository.setLoadSongMediaInfo(null);
            viewModel.songsRepository.setLoadSongMediaInfoInRepository { iSong, function ->
                getSongMediaUriInfo(iSong, function)
            }
        } else {
            clearPlayingData()
            EasyLearnVideoFloatWindows.dismissFloatWindows()
            viewModel.onClearedMedia()
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarView(findViewById(R.id.listen_record_main_fitsystembar))
            .init()
    }

    /**
     * Applies a filter result: stores the ids, saves listen time and clears the playlist. On
     * refresh it rewrites checked flags for seasons up to the one matching seasonId, then asks
     * that page to reload. Example: season A with ids "3,7" sends
     * reload_data:&seasonName=A&ids=3,7.
     */
    override fun onFilterResult(ids: String, seasonId: Long, isRefresh: Boolean) {
        kpListIds = ids
        clearPlayingData()
        viewModel.cleared()
        /**
         * 刷新时更新知识点选中状态，并通知对应 season 重新加载数据
         */
        if (isRefresh) {
            selectData?.seasonList?.forEach {
                updateSelectedDataJson(it)
                if (it.seasonId == seasonId) {
                    viewModel.customAction.value =
                        Event(
                            String.format(
                                RELOAD_MUSIC_FRAGMENT_DATA_HOST + "&seasonName=%s&ids=%s",
                                it.name,
                                ids
                            )
                        )
                    // This non-local return ends onFilterResult, so seasons after the match keep
                    // their previous flags.
                    return
                }
            }
        }
    }

    /**
     * Like the refresh path above, but it matches the page now shown, names the season by the
     * saved title when one is set, and leaves playback untouched.
     */
    fun onFilterResult(ids: String) {
        kpListIds = ids
        selectData?.seasonList?.forEach {
            updateSelectedDataJson(it)
            if (it.seasonId == adapter.holder[findViewById<ViewPager>(R.id.listen_record_main_vp).currentItem].seasonId) {
                viewModel.customAction.value =
                    Event(
                        String.format(
                            RELOAD_MUSIC_FRAGMENT_DATA_HOST + "&seasonName=%s&ids=%s",
                            if (EasyLearnSp.getListenRecordTitle().isEmpty()) it.name else EasyLearnSp.getListenRecordTitle(),
                            ids
                        )
                    )
                return
            }
        }
    }

    override fun setUpDataToViewModelWhenReady() {
        if (!TextUtils.isEmpty(selectedDataJson)) {
            // Parsed with fastjson; seasonList must be non-null for the loop below.
            selectData = JSON.parseObject(selectedDataJson, KnowledgePatternSelectBean::class.java)
            // Seasons with no points, or with nothing checked and nothing permitted, are dropped.
            // When nothing is checked, every permitted point is checked so the season starts with
            // a playlist. Example: permissions 1,0,1 with none checked leaves the first and third
            // checked and keeps the season; permissions 0,0 with none checked drops it.
            var keptSeasons = MutableList(0) { KnowledgePatternSelectBean.SeasonListBean() };
            selectData!!.seasonList.forEachIndexed { seasonIndex, seasonBean ->
                var flag = seasonBean.kpList.size > 0;
                if (flag) {
                    var anyChecked = false;
                    seasonBean.kpList.forEach {
                        if (it.hasChecked == 1) {
                            anyChecked = true
                        }
                    }
                    if (!anyChecked)
                        seasonBean.kpList.forEach {
                            if (it.permission == 1) {
                                anyChecked = true
                                it.hasChecked = 1
                            }
                        }
                    flag = anyChecked
                }
                if (flag) {
                    keptSeasons.add(seasonBean);
                }
            }
            list = keptSeasons
            // Each kept season gets a tab and an empty data slot. When subjectId is set, position
            // becomes the index of the last matching season; otherwise it is 0.
            list.forEach {
                when {
                    ObjectUtils.isNotEmpty(subjectId) -> {
                        if (subjectId == it.subjectId)
                            position = list.indexOf(it)
                    }
                    else -> position = 0
                }
                tabs.add(it.name)
                viewModel.updateData(it.name, listOf())
            }
            // On a plain launch with no subject match, the first tab opens and the user is told.
            // Other launch sources keep -1.
            if (position == -1 && whoStart == 0) {
                position = 0
                showSubjectIdEmptyMess(tabs[0])
            }
            // An existing title, such as one set from a new intent, is kept; otherwise the first
            // tab's name is used.
            if (EasyLearnSp.getListenRecordTitle().isEmpty()) {
                EasyLearnSp.setListenRecordTitle(tabs[0])
            }
            // A lone tab with this fixed name is treated as a knowledge-card launch, which
            // onCreate then turns into single-point mode.
            if (tabs.size == 1 && tabs[0] == "相关音频") {
                whoStart = KPCARD_START
            }
            // The last argument is true only when saved extras exist and hold a different
            // selection JSON from this launch.
            adapter = ListenRecordMainViewPagerAdapter(
                supportFragmentManager,
                list,
                whoStart, !(NotificationPendingIntentClassProvider.extrasData
                    .isEmpty || selectedDataJson ==
                        NotificationPendingIntentClassProvider.extrasData
                            .getString("knowledgeCardJson"))
            )
            findViewById<ViewPager>(R.id.listen_record_main_vp).adapter = adapter
            findViewById<ViewPager>(R.id.listen_record_main_vp).setCurrentItem(position, false)
            setUpVpIndicator()
            // Outside AI mode, the filter panel opens at once for the current page, pre-filled
            // with its checked ids.
            if (!isAIMode)
                openFilterFragment(
                    adapter.holder[findViewById<ViewPager>(R.id.listen_record_main_vp).currentItem].kpList.allSelectIds(),
                    adapter.holder[findViewById<ViewPager>(R.id.listen_record_main_vp).currentItem].seasonId
                )
            // 切换页面时，根据当前播放的知识点更新 EasyLearnSp.getListenRecordTitle()
            findViewById<ViewPager>(R.id.listen_record_main_vp).addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // The title follows the playing item, not the chosen page. The season containing
                // the current mediaId becomes the title, and if that id appears in several seasons
                // the last one scanned wins. Nothing changes when no item is loaded.
                override fun onPageSelected(position: Int) {
                    if (nowPlayingViewModel.currentData.value != null) {
                        if (nowPlayingViewModel.currentData.value?.mediaId.isNullOrEmpty().not()) {
                            // mediaId is parsed as a knowledge-point id for the comparison below.
                            var mediaId = nowPlayingViewModel.currentData.value?.mediaId!!.toLong()
                            //通过mediaId判断break
                            list.forEach {
                                for (kpList in it.kpList) {
                                    if (kpList.kpId == mediaId) {
                                        EasyLearnSp.setListenRecordTitle(it.name)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // Saved last, so a relaunch without JSON, for instance from the notification, can run
            // this same setup again.
            NotificationPendingIntentClassProvider.extrasData
                .putString("knowledgeCardJson", selectedDataJson)
            NotificationPendingIntentClassProvider.extrasData
                .putBoolean("knowledgeCardSelectAI", isAIMode)
            NotificationPendingIntentClassProvider.extrasData
                .putInt("whoStartListenRecord", whoStart)
            NotificationPendingIntentClassProvider.extrasData
                .putString("subjectId", subjectId)
        } else {
            // With no launch data and nothing saved there is nothing to show. Otherwise the same
            // keys are read from the saved extras and setup runs again.
            if (NotificationPendingIntentClassProvider.extrasData.isEmpty) {
                showEmpty("")
            } else {
                selectedDataJson = NotificationPendingIntentClassProvider.extrasData.getString("knowledgeCardJson")
                isAIMode = NotificationPendingIntentClassProvider.extrasData.getBoolean("knowledgeCardSelectAI", false)
                whoStart = NotificationPendingIntentClassProvider.extrasData.getInt("whoStartListenRecord", 0)
                subjectId = NotificationPendingIntentClassProvider.extrasData.getString("subjectId") ?: ""
                setUpDataToViewModelWhenReady()
            }
        }
    }

    /**
     * Mirrors playback state on the play button: a spinning buffering icon, a pause icon while
     * playing, and a play icon otherwise. Errors also show a toast.
     */
    override fun onPlayingMediaDataChange(mediaData: MediaData) {
        when (mediaData.state) {
            PlaybackStateCompat.STATE_BUFFERING -> {
                findViewById<ImageView>(R.id.listen_record_main_playorpause_img).setImageResource(
                    R.mipmap.listen_record_buffering
                )
                findViewById<ImageView>(R.id.listen_record_main_playorpause_img).startAnimation(
                    rotateAnimation
                )
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                findViewById<ImageView>(R.id.listen_record_main_playorpause_img).clearAnimation()
                findViewById<ImageView>(R.id.listen_record_main_playorpause_img).setImageResource(
                    R.mipmap.listen_record_pause
                )
            }
            PlaybackStateCompat.STATE_ERROR -> {
                findViewById<ImageView>(R.id.listen_record_main_playorpause_img).clearAnimation()
                findViewById<ImageView>(R.id.listen_record_main_playorpause_img).setImageResource(
                    R.mipmap.listen_record_play
                )
                ToastUtils.showShort("糟糕，貌似没网~")
            }
            else -> {
                findViewById<ImageView>(R.id.listen_record_main_playorpause_img).clearAnimation()
                findViewById<ImageView>(R.id.listen_record_main_playorpause_img).setImageResource(
                    R.mipmap.listen_record_play
                )
            }
        }
        // Divided by 1000 before formatting, so 95000 is shown as 95. A null duration shows zero.
        val duration = (mediaData.duration?.toLong() ?: 0)
        findViewById<TextView>(R.id.listen_record_main_progress_time_total).text =
            Utils.makeShortTimeString(this, duration / 1000)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.listen_record_main_previous_img -> {
                // In single-point mode, previous and next seek to the start instead of skipping.
                if (viewModel.onlyOneKp) viewModel.transportControls().seekTo(
                    0
                )
                else skipToPrevious()
            }
            R.id.listen_record_main_playorpause_img -> {
                // Without a network, the player is paused instead of toggled.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showToast("糟糕，貌似没网~")
                    pauseOnly();
                    return;
                }
                // With nothing loaded yet, the current page is asked to start playback through a
                // PLAY_INIT_FIRST event naming its season, for example
                // play_init_first:seasonName=A.
                if (nowPlayingViewModel.currentData.value == null || nowPlayingViewModel.currentData.value?.mediaId == "") {
                    viewModel.customAction.value =
                        Event(
                            PLAY_INIT_FIRST +
                                    String.format("seasonName=%s", adapter.holder[findViewById<ViewPager>(R.id.listen_record_main_vp).currentItem].name)
                        )

                    return
                }
                pauseOrPlay()
            }
            R.id.listen_record_main_next_img -> {
                if (viewModel.onlyOneKp) viewModel.transportControls().seekTo(0)
                else skipToNext()
            }
            R.id.listen_record_main_title_back -> {
                onBackPressed()
            }
            R.id.listen_record_main_title_select -> {
                // Reopens the filter with the last filter result if there is one, otherwise with
                // the current page's checked ids.
                openFilterFragment(
                    kpListIds ?: adapter.holder[findViewById<ViewPager>(R.id.listen_record_main_vp).currentItem].kpList.allSelectIds(),
                    adapter.holder[findViewById<ViewPager>(R.id.listen_record_main_vp).currentItem].seasonId
                )
            }
            R.id.listen_record_main_speed_tv -> {
                // Speed cycles 1 → 1.2 → 1.5 → 1.8 → 2 → 1, and any other current value restarts
                // at 1. The label then shows the new speed for two timer ticks, and
                // isClearPlayingData is cleared first.
                val newSpeed =
                    when (currentSpeed) {
                        1f -> 1.2f
                        1.2f -> 1.5f
                        1.5f -> 1.8f
                        1.8f -> 2f
                        else -> 1f
                    }
                setSpeed(newSpeed)
                findViewById<TextView>(R.id.listen_record_main_speed_tv).text = "${newSpeed}x"
                count = 2
                isClearPlayingData = false
                startCountDown()
                findViewById<TextView>(R.id.listen_record_main_timing_tv).text = "${newSpeed}倍速"
            }
            R.id.listen_record_main_card_tv -> {
                // When opened from a knowledge card, the card button just returns to it.
                if (whoStart == KPCARD_START) {
                    onBackPressed()
                    return
                }
                if (selectData == null)
                    return;
                if (nowPlayingViewModel.currentData.value == null || nowPlayingViewModel.currentData.value?.mediaId.isNullOrEmpty()) {
                    ToastUtils.showToast("还没选中知识点")
                    return;
                }
                // Looks for the season and point of the playing id across the first adapter.count
                // seasons of selectData. The inner break stops at the first match within a season,
                // but later seasons are still scanned, so the last match wins.
                val mediaId = nowPlayingViewModel.currentData.value?.mediaId!!.toLong()
                var indexP = -1
                var model: KnowledgePatternSelectBean.SeasonListBean.KpListBean? = null
                for (index in 0 until adapter.count) {
                    val indexPointBean = selectData!!.seasonList[index]
                    for (kpItem in indexPointBean.kpList) {
                        if (kpItem.kpId == mediaId) {
                            model = kpItem
                            indexP = index
                            break
                        }
                    }
                }
                if (null == model)
                    return;
                // Builds a selection with one season and one point and opens the card screen with
                // it, while refreshing the floating window's data.
                val submitBean = KnowledgePatternSelectBean()
                val seasonListBeans = mutableListOf<KnowledgePatternSelectBean.SeasonListBean>()
                val seasonBean = KnowledgePatternSelectBean.SeasonListBean()
                submitBean.seasonList = seasonListBeans
                seasonBean.seasonId = selectData!!.seasonList[indexP].seasonId
                seasonBean.subjectId = selectData!!.seasonList[indexP].subjectId
                seasonBean.name = selectData!!.seasonList[indexP].name
                seasonBean.count = 1
                seasonBean.kpList = arrayListOf()
                seasonBean.kpList.add(model!!)
                seasonListBeans.add(seasonBean)
                Router.goToKnowledgeCardActivity(JSON.toJSONString(submitBean), 3, isAIMode)
                EasyLearnVideoFloatWindows.setData(
                    getVideoFloatDialogData(),
                    nowPlayingViewModel.currentData.value
                )
            }
            R.id.listen_record_main_loop_iv -> {
                // Repeat mode cycles none → all → one → none. A null or other mode changes nothing
                // here but still starts the two-tick message timer.
                when (nowPlayingViewModel.currentData.value?.repeatMode) {
                    PlaybackStateCompat.REPEAT_MODE_NONE -> {
                        viewModel.transportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL)
                        findViewById<TextView>(R.id.listen_record_main_timing_tv).text = "列表循环"
                        findViewById<ImageView>(R.id.listen_record_main_loop_iv).setImageResource(R.mipmap.listen_record_loop_playing_icon)
                    }
                    PlaybackStateCompat.REPEAT_MODE_ALL -> {
                        viewModel.transportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
                        findViewById<TextView>(R.id.listen_record_main_timing_tv).text = "单曲循环"
                        findViewById<ImageView>(R.id.listen_record_main_loop_iv).setImageResource(R.mipmap.listen_record_loop_playing_one_icon)
                    }
                    PlaybackStateCompat.REPEAT_MODE_ONE -> {
                        viewModel.transportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
                        findViewById<TextView>(R.id.listen_record_main_timing_tv).text = "顺序播放"
                        findViewById<ImageView>(R.id.listen_record_main_loop_iv).setImageResource(R.mipmap.listen_record_order_playing_icon)
                    }
                }
                count = 2
                isClearPlayingData = false
                startCountDown()
            }
            R.id.listen_record_main_timing_iv -> {
                showTimingDialog()
            }
        }
    }

    /**
     * Shows a bottom sheet with a seek bar whose five tick labels are set below. Confirm converts
     * the chosen value to seconds and then starts or stops the countdown.
     */
    private fun showTimingDialog() {
        Dialog.Builder(supportFragmentManager).setLayoutRes(R.layout.listen_record_main_timing_dialog)
            .setDialogAnimationRes(
                R.style.dialogTranslateAnimateStyle
            ).setGravity(Gravity.BOTTOM).setScreenWidthAspect(1f).setCancelableOutside(true)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder.setText(R.id.listen_record_main_timing_cancel, "取消")
                        .setText(R.id.listen_record_main_timing_confirm, "确定")
                    (viewHolder.getView<View>(R.id.listen_record_main_timing_progress) as IndicatorSeekBar).run {
                        customTickTexts(arrayOf("关闭", "15", "30", "60", "90"))
                        tickTextsColorStateList(
                            this@ListenRecordMainActivity.resources.getColorStateList(
                                R.color.listen_record_timing_dialog_text_color,
                                null
                            )
                        )
                    }
                }
            }).addOnClickListener(
                R.id.listen_record_main_timing_cancel,
                R.id.listen_record_main_timing_confirm
            ).setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(viewHolder: BindViewHolder, view: View, dialog: Dialog) {
                    when (view.id) {
                        R.id.listen_record_main_timing_confirm -> {
                            // The progress is formatted as "progress:00", parsed by TimeUtils into
                            // milliseconds and divided by 1000 into seconds. count 0 lets
                            // countdown text appear from the first tick.
                            timingProgress =
                                TimeUtils.getLongMills("${(viewHolder.getView<View>(R.id.listen_record_main_timing_progress) as IndicatorSeekBar).progress}:00")
                                    .toInt() / 1000
                            count = 0
                            // A timer starts only with a positive time and prepared media.
                            // Otherwise any running timer stops and the label is cleared.
                            if (timingProgress > 0 && viewModel.isPrepared()) {
                                isClearPlayingData = true
                                startCountDown()
                            } else {
                                stopTimer()
                                findViewById<TextView>(R.id.listen_record_main_timing_tv).text = ""
                            }
                        }
                    }
                    dialog.dismiss()
                }
            }).create().show()
    }

    /**
     * Runs a one-second loop on a new Handler, with the first tick right away. Each tick lowers
     * timingProgress and count. While count is above 0 the label is left alone; after that it
     * shows the time left, or at zero stops the loop, clears the label and pauses if
     * isClearPlayingData is set. Example: timingProgress 3 and count 0 show 2, then 1, and the
     * third tick, two seconds in, pauses.
     */
    private fun startCountDown() {
        // Stops any earlier loop so two loops do not tick at once.
        stopTimer()
        if (null == mHandler)
            mHandler = Handler()
        runnable = object : Runnable {
            override fun run() {
                if (timingProgress > 0) {
                    timingProgress--
                }
                if (count > 0) {
                    count--
                    if (timingProgress > 0)
                        isClearPlayingData = true
                } else {
                    if (timingProgress <= 0) {
                        stopTimer()
                        findViewById<TextView>(R.id.listen_record_main_timing_tv).text = ""
                        if (isClearPlayingData()) {
                            pauseOnly();
                            // If the screen is already gone, the floating window is closed too.
                            if (isDestroy)
                                EasyLearnVideoFloatWindows.dismissFloatWindows()
                        }
                    } else {
                        findViewById<TextView>(R.id.listen_record_main_timing_tv).text = "自动关闭倒计时 ${
                            TimeUtils.getStringMillsHideHour(
                                timingProgress * 1000
                            )
                        }"
                    }
                }
                // stopTimer nulls mHandler, so a tick that stopped the timer does not post itself
                // again.
                if (null != mHandler)
                    mHandler!!.postDelayed(
                        runnable, 1000
                    )
            }

        }
        mHandler?.postDelayed(runnable, 0)
    }

    /**
     * 结束计时器
     */
    private fun stopTimer() {
        // Removes the pending tick and drops the handler, so startCountDown builds a new one.
        if (null != mHandler) {
            if (null != mHandler)
                mHandler!!.removeCallbacks(runnable);
            mHandler = null
            runnable = null
        }
    }

    /**
     * Registers this activity as the click listener for each control; in AI mode the filter button
     * is hidden.
     */
    private fun setUpUI() {
        if (true == isAIMode) findViewById<TextView>(R.id.listen_record_main_title_select).visibility =
            View.GONE
        findViewById<ImageView>(R.id.listen_record_main_title_back).setOnClickListener(this)
        findViewById<TextView>(R.id.listen_record_main_title_select).setOnClickListener(this)
        findViewById<ImageView>(R.id.listen_record_main_previous_img).setOnClickListener(this)
        findViewById<ImageView>(R.id.listen_record_main_playorpause_img).setOnClickListener(this)
        findViewById<ImageView>(R.id.listen_record_main_next_img).setOnClickListener(this)
        findViewById<TextView>(R.id.listen_record_main_speed_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.listen_record_main_card_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.listen_record_main_loop_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.listen_record_main_timing_iv).setOnClickListener(this)

    }


    /**
     * Builds the tab strip from tabs, binds it to the pager, attaches the seek bar and
     * elapsed-time view to the media controller, and highlights the start tab.
     */
    private fun setUpVpIndicator() {
        val navigator = CommonNavigator(this)
        navigator.adapter = object : AbsSimpleNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = TextPagerTitleView(context)
                titleView.run {
                    textSize = 17f
                    normalColor = Color.WHITE
                    selectedColor = Color.WHITE
                    text = tabs[index]
                    // Tapping a tab scrolls the pager to that page.
                    setOnClickListener {
                        findViewById<ViewPager>(R.id.listen_record_main_vp).setCurrentItem(
                            index,
                            true
                        )
                    }
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = super.getIndicator(context)
                if (indicator is LinePagerIndicator) {
                    indicator.setColors(Color.WHITE)
                }
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.listen_record_main_indicator).navigator = navigator
        ViewPagerHelper.bind(
            findViewById(R.id.listen_record_main_indicator),
            findViewById(R.id.listen_record_main_vp)
        )
        //设置播放进度
        setUpCanBindMediaControllerView(
            *arrayOf(
                findViewById<MediaSeekBar>(R.id.listen_record_main_progress_sb),
                findViewById<MediaProgressTextView>(R.id.listen_record_main_progress_time_now)
            )
        )
        val magicIndicator =
            findViewById<MagicIndicator>(R.id.listen_record_main_indicator)
        // Syncs the strip to the start page chosen earlier, since that page change happened before
        // the strip was bound.
        magicIndicator.navigator.onPageSelected(position)
    }

    /**
     * 根据 kpListIds 刷新知识点的选中状态，并保存知识卡片的数据
     */
    private fun updateSelectedDataJson(it: KnowledgePatternSelectBean.SeasonListBean) {
        // A point is checked only if its id is in the comma-separated kpListIds, with spaces
        // trimmed, and an empty string clears every point. Example: "3, 7" checks ids 3 and 7.
        // kpListIds must be set before this runs. The whole selection is then saved to the extras
        // for a relaunch.
        it.kpList.forEach { kpItem ->
            kpItem.hasChecked =
                if (kpListIds!!.isNotEmpty() && kpListIds!!.split(",").map { id -> id.trim() }.contains(kpItem.kpId.toString())) 1 else 0
        }
        NotificationPendingIntentClassProvider.extrasData
            .putString("knowledgeCardJson", JSON.toJSONString(selectData))
    }

    /**
     * Saves the playing point's listen time and syncs it to the server, unless the floating window
     * is showing, and then resets the saved title.
     */
    private fun clearPlayingData() {
        if (nowPlayingViewModel.currentData.value != null && nowPlayingViewModel.currentData.value?.mediaId != null) {
            nowPlayingViewModel.currentData.value?.mediaId?.let {
                if (!EasyLearnVideoFloatWindows.appFloatIsShow()) {
                    updateKpListBeanPlayTime(
                        it,
                        songPlayerObserver.getListenTime(),
                        true
                    );
                    songPlayerObserver.clearPlayingTime()
                }
            }
        }
        EasyLearnSp.setListenRecordTitle("")
    }

    /**
     * Shows a notice naming the tab that was opened in place of the requested subject; both
     * confirm and close dismiss it.
     */
    private fun showSubjectIdEmptyMess(subjectName: String) {
        Dialog.Builder(supportFragmentManager).setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.84f).setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder.setText(R.id.tv_dialog_title, "提示")
                        .setText(
                            R.id.tv_dialog_content,
                            "选中科目，根据当前学习情况暂无对应内容，已自动切换至$subjectName"
                        )
                        .setGone(R.id.btn_dialog_cancel, false)
                        .setText(R.id.btn_dialog_confirm, "知道了")
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.iv_dialog_close)
                }
            }).setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(viewHolder: BindViewHolder, view: View, dialog: Dialog) {
                    when (view.id) {
                        R.id.btn_dialog_confirm -> {
                            dialog.dismiss()
                        }
                        R.id.iv_dialog_close -> {
                            dialog.dismiss()
                        }
                    }
                }
            }).create().show()
    }

    companion object {
        const val KPCARD_START = 100//知识卡片过来的播放
        /**
         * Launch source for which onNewIntent merges incoming points into the current season.
         */
        const val XIAOAO_START = 200
        const val PLAY_INIT_FIRST = "play_init_first:"//mediaId 为空时点击播放，通知 Fragment 开始初始化播放
        const val RELOAD_MUSIC_FRAGMENT_DATA_HOST = "reload_data:"//筛选知识点后，通知 Fragment 重新加载数据
    }

}

/**
 * Fetches audio info for a point and plays it only when a voice is returned and the song is a
 * KnowledgeCardDetailListBean.KpListBean. Errors and empty results do nothing, so playAction is
 * not called.
 */
fun getSongMediaUriInfo(iSong: ISong, playAction: (song: ISong) -> Unit) {
    val service = ServiceGenerator.createService(EasyLearnService::class.java)
    service.getKpVedioByKpId(iSong.longId(), CommunicationSp.getUserExtendId())
            .compose(RxUtils.io2MainSchedulers())
            .compose(BaseResTransformers.baseRes2ObjTransformer<KpVoiceInfo>())
            .subscribe({
                if (!it.kpVoice.isNullOrEmpty() && iSong is KnowledgeCardDetailListBean.KpListBean) {
                    iSong.kpVoice = it.kpVoice
                    playAction(iSong)
                }
            }, {
            })
}

/**
 * Stores a point's played time locally and, when asked, on the server. A played time of 0 is
 * replaced by the floating window's listen time, and a non-numeric kpId or any other exception is
 * swallowed. Example: kpId "42", playedTime 0 and window time 30 store 30, which is sent only if
 * isSyncToServer is true.
 */
fun updateKpListBeanPlayTime(kpId: String, playedTime: Long, isSyncToServer: Boolean = false) {
    try {
        val kpIdLong = kpId.toLong()
        val finalPlayedTime = if (playedTime.toInt() == 0) EasyLearnVideoFloatWindows.getCurrentListenerTime().toLong() else playedTime
        // 更新本地课程列表数据对应知识点的播放时间
        updateKpListBeanPlayedTime(kpIdLong, finalPlayedTime)

        // A time of zero is not sent.
        if (isSyncToServer && finalPlayedTime.toInt() != 0) {
            ServiceGenerator.createService(EasyLearnService::class.java)
                    .syncKpVoiceRecord(CommunicationSp.getUserExtendId(), JSON.toJSONString(buildSyncKpVoiceBean(kpId.toLong(), finalPlayedTime.toInt())))
                    .compose(RxUtils.io2MainSchedulers())
                    .compose(BaseResTransformers.baseRes2ObjTransformer<String>())
                    .subscribe({
                    }, {
                    })
        }
    } catch (e: Exception) {
    }
}
