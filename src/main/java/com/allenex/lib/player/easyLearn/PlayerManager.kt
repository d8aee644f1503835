/*
 * Loads playback data for one lecture and keeps a local learning record of how much of it was
 * watched. getPlayerDataSource looks for a downloaded copy in the database, then requests the
 * lecture video info from PlayerService; a downloaded bean only takes the handout and audio URLs
 * from the response, otherwise a new PlayerInfoBean is built from it, and the result is passed to
 * EasyLearnPlayer.setPlayerInfo. initCourseStartTime reads that bean, so it gives a resume point
 * only after the data has arrived; it also fixes the lecture, plan and baseline fields that each
 * later insertOrUpdateCourseRecord call uses to add watched time to the stored record.
 */
package com.allenex.lib.player.easyLearn

import android.text.TextUtils
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.PlayerInfoBean
import com.allenex.lib.db.entity.EasyLearnCourseRecord
import com.allenex.lib.db.service.queryDownloadedPlayInfo
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException
import com.allenex.lib.player.api.PlayerService
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PlayerManager {
    /**
     * 服务
     */
    private val mService: PlayerService

    /**
     * Starts empty; getPlayerInfoFromNet replaces it, and initCourseStartTime reads its
     * lastPlayTime and totalTime.
     */
    private var playerInfoBean//播放器信息
            : PlayerInfoBean

    /**
     * 视频播放器
     */
    var player: EasyLearnPlayer

    /**
     * 开始播放的进度
     */
    var startTime: Long = 0
        private set
    /**
     * Position in ms at the previous insertOrUpdateCourseRecord call, or the resume point after
     * initCourseStartTime; the gap to the current position is the time added to the record.
     */
    private var lastTime: Long = 0
    /**
     * Zero until initCourseStartTime sets it, and while it is zero insertOrUpdateCourseRecord
     * writes nothing.
     */
    private var internalLectureId: Long = 0
    /**
     * Copied from the callback at init time, so written records use the plan that was current when
     * playback started.
     */
    private var internalPlanId: String = ""
    /**
     * Set by the first initCourseStartTime call that finds the callback skipping the record; on
     * later calls this flag makes the record be used again.
     */
    private var disableFirstUseLearnRecord = false
    /**
     * Wall-clock millis of the last initCourseStartTime call, written as both createdTime and
     * lastUpdateTime.
     */
    private var playerRecordInitStartTime: Long = 0

    /**
     * The player's playerInfoCallback must be set before the other methods run, since they
     * dereference it with !!.
     */
    constructor(player: EasyLearnPlayer) {
        this.player = player
        startTime = 0
        playerInfoBean = PlayerInfoBean()
        mService = ServiceGenerator.createService(PlayerService::class.java)
    }

    /**
     * 获取播放源
     */
    fun getPlayerDataSource() {

            //进入需要先判断下是否下载过该讲
            AllenexDataBase.getInstance()!!.downloadDao.queryDownloadedPlayInfo(
                    CommunicationSp.getUserId(),
                    CommunicationSp.getUserExtendId(),
                    player.playerInfoCallback!!.lectureId.toString())
                    .compose(RxUtils.io2MainSchedulers())
                    .subscribe(object : Consumer<PlayerInfoBean> {
                        @Throws(Exception::class)
                        override fun accept(playerInfoBean: PlayerInfoBean?) {
                            // An empty lectureId on the downloaded bean means this lecture is not
                            // downloaded; TextUtils.isEmpty also treats a null bean here as empty.
                            if (TextUtils.isEmpty(playerInfoBean?.lectureId)) {
                                if (NetworkUtils.isConnected()) {
                                    getPlayerInfoFromNet()
                                } else {
                                    // Offline with no download: logs the failure and shows error
                                    // layout type 1, the same type used for non-API failures in
                                    // getPlayerInfoFromNet.
                                    AnalyticsManager.getInstance().trackOperationEvent(
                                            "20003", "3",
                                            player.playerInfoCallback!!.lectureId.toString(),
                                            listOf(CommunicationSp.getHttpApi() + "https://qs.api.learning.example/courseApi/course/V1/lectureVideoInfo"),
                                            "", "EASY_LEARN_PLAYER:Network is not connected.")
                                    (player.mediaController as EasyLearnController).showErrorLayout(true, 1)
                                }
                            } else {//本地下载的视频,通过讲Id如果也可以找到本地缓存的视频信息的话，那么用本地数据
                                // A downloaded copy still goes through the network request; the
                                // local bean is passed in so only its handout and audio URLs are
                                // refreshed.
                                getPlayerInfoFromNet(playerInfoBean)
                            }
                        }
                    })

    }

    /**
     * 从网络获取比特流数据
     */
    private fun getPlayerInfoFromNet(playerInfo: PlayerInfoBean? = null) {
        // Runs without loading or content indicators; the success consumer builds the bean and the
        // Throwable consumer shows the error layout.
        mService.getLectureVideoInfo(
                CommunicationSp.getUserExtendId(),
                player.playerInfoCallback!!.lectureId.toString(),
                player.playerInfoCallback!!.planId.toString(),
                player.playerInfoCallback!!.planType.toString())
                .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .subscribe(Consumer { infoBean ->
                    if(ObjectUtils.isNotEmpty(playerInfo)) {//当本地文件不为空的时候，修改playerInfoBean
                        playerInfo?.let {
                            // The downloaded bean keeps its own video URLs; it gets the server
                            // handoutUrl and a fresh audio bean from videoMain.mediaInfo, and
                            // becomes playerInfoBean.
                            playerInfoBean = it.apply {
                                handoutUrl = infoBean.handoutUrl
                                audio = (PlayerInfoBean.AudioBean()).apply {
                                    cif = infoBean.videoMain?.mediaInfo?.playUrl
                                }
                            }
                        }
                        player.setPlayerInfo(playerInfoBean)
                    } else {
                        // No download: the bean is built from the response alone.
                        playerInfoBean = PlayerInfoBean()
                        playerInfoBean.lastPlayTime = infoBean.lastPlayTime
                        if (ObjectUtils.isNotEmpty(infoBean.videoBegin)) {
                            playerInfoBean.hasTitleVideo = true
                            playerInfoBean.videoTitleUrl = infoBean.videoBegin.playInfoList[0].playUrl[0]
                        }
                        if (ObjectUtils.isNotEmpty(infoBean.videoEnd)) {
                            playerInfoBean.hasTitleVideo = true
                            // Both clips write videoTitleUrl, so when videoBegin and videoEnd are
                            // both present the end clip's URL replaces the begin clip's; only the
                            // first URL of the first entry is used.
                            playerInfoBean.videoTitleUrl = infoBean.videoEnd.playInfoList[0].playUrl[0]
                        }
                        if (ObjectUtils.isNotEmpty(infoBean.videoMain)) {
                            if (ObjectUtils.isNotEmpty(infoBean.videoMain.playInfoList[0].duration)) {
                                // Treats duration as seconds and formats H:M:S without zero
                                // padding, e.g. 3725 gives 3725/3600=1, 3725%3600/60=2, 3725%60=5,
                                // so "1:2:5".
                                playerInfoBean.totalTime = (infoBean.videoMain.playInfoList[0].duration / 3600).toString() +
                                        ":" + infoBean.videoMain.playInfoList[0].duration % 3600 / 60 + ":" + infoBean.videoMain.playInfoList[0].duration % 60
                            }
                            // Labels are added in playInfoList order, so clarityIndex indexes this
                            // list rather than a fixed cif/sd/hd order.
                            val list = ArrayList<String>()
                            // Saved quality label; it is compared with each label just after that
                            // label is added.
                            val playQuality = CommunicationSp.getPlayQuality()
                            playerInfoBean.video = (PlayerInfoBean.VideoBean()).apply {
                                for (videoMainInfoArrayBean in infoBean.videoMain.playInfoList) {
                                    // Entries with a null definition are skipped, and unknown
                                    // definitions add neither a label nor a URL.
                                    when (videoMainInfoArrayBean.definition ?: continue) {
                                        "cif" -> {
                                            list.add("流畅 340P")
                                            // The label just added sits at list.size - 1, so a
                                            // match stores its index; a later match overwrites an
                                            // earlier one.
                                            if (!TextUtils.isEmpty(playQuality) && playQuality == list[list.size - 1]) {
                                                playerInfoBean.clarityIndex = list.size - 1
                                            }
                                            cif = videoMainInfoArrayBean.playUrl
                                        }
                                        "sd" -> {
                                            list.add("标清 480P")
                                            if (!TextUtils.isEmpty(playQuality) && playQuality == list[list.size - 1]) {
                                                playerInfoBean.clarityIndex = list.size - 1
                                            }
                                            sd = videoMainInfoArrayBean.playUrl
                                        }
                                        "hd" -> {
                                            list.add("高清 540P")
                                            if (!TextUtils.isEmpty(playQuality) && playQuality == list[list.size - 1]) {
                                                playerInfoBean.clarityIndex = list.size - 1
                                            }
                                            hd = videoMainInfoArrayBean.playUrl
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }

                            // Audio uses the main video's mediaInfo URL, stored under cif.
                            playerInfoBean.audio = (PlayerInfoBean.AudioBean()).apply {
                                cif = infoBean.videoMain.mediaInfo?.playUrl
                            }
                            playerInfoBean.clarity = list
                            playerInfoBean.handoutUrl = infoBean.handoutUrl
                            playerInfoBean.lectureId = infoBean.lectureId.toString()
                            player.setPlayerInfo(playerInfoBean)
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                        // Prefixes the logged message when a downloaded copy existed, so the event
                        // shows which path failed.
                        val tipMsg = if (ObjectUtils.isNotEmpty(playerInfo)) "from Download Local File.  " else ""
                        AnalyticsManager.getInstance().trackOperationEvent(
                                "20003", "3",
                                player.playerInfoCallback!!.lectureId.toString(),
                                listOf(CommunicationSp.getHttpApi() + "https://qs.api.learning.example/courseApi/course/V1/lectureVideoInfo"),
                                "", "EASY_LEARN_PLAYER:$tipMsg${throwable.message}")
                        // ApiException shows error layout type 2; any other failure, such as a
                        // network error, shows type 1.
                        if (throwable is ApiException) {
                            (player.mediaController as EasyLearnController).showErrorLayout(true, 2)
                        } else {
                            (player.mediaController as EasyLearnController).showErrorLayout(true, 1)
                        }
                    }
                })
    }


    /**
     * Resets startTime to 0, then chooses a resume point unless the callback skips the learning
     * record on this first call. The record lookup runs on an io thread, so startTime can still
     * change after this method returns.
     */
    fun initCourseStartTime() {
        startTime = 0
        //学习记录没有被禁用
        if (player.playerInfoCallback == null || !player.playerInfoCallback!!.disableFirstUseLearnRecord || disableFirstUseLearnRecord) {
            //根据播放器返回的上次播放记录 播放

            if (ObjectUtils.isNotEmpty(playerInfoBean.lastPlayTime)) {
                // Resume point from the server's last play time.
                startTime = TimeUtils.getLongMills(playerInfoBean.lastPlayTime)
                    // Under 10 s left restarts from 0: lastPlayTime 3,595,000 ms and totalTime
                    // 3,600,000 ms leave 5,000, so startTime becomes 0.
                    if (ObjectUtils.isNotEmpty(playerInfoBean.totalTime) && TimeUtils.getLongMills(playerInfoBean.totalTime) - startTime < 10000) {
                    startTime = 0
                }
            }
            // Reads the local record off the main thread; the success and error consumers both end
            // by setting the same baseline fields, so insertOrUpdateCourseRecord gets a lecture id
            // either way.
            Observable.just(1).subscribeOn(Schedulers.io()).subscribe(object : Consumer<Int> {
                @Throws(Exception::class)
                override fun accept(integer: Int?) {
                    //根据学习记录 播放
                    val record = AllenexDataBase.getInstance()!!
                        .easyLearnCourseRecordDao
                        .queryCourseRecord(
                            CommunicationSp.getUserExtendId(),
                            player.playerInfoCallback!!.lectureId.toString(),
                            player.playerInfoCallback!!.planId.toString()
                        )
                    // With no stored record the server-derived startTime stands.
                    if (record != null) {
                        // Length prefers the server total time and falls back to the record's
                        // stored total.
                        val length = if (ObjectUtils.isNotEmpty(playerInfoBean.totalTime)) {
                            TimeUtils.getLongMills(playerInfoBean.totalTime)
                        } else
                            record.getTotalTime()
                        // The record can only move startTime later: a server value of 120,000 and
                        // record.endTime 300,000 give 300,000.
                        if (startTime < record.endTime) {
                            startTime = record.endTime
                        }
                        // A zero length skips the near-end check; otherwise under 10 s left
                        // restarts from 0.
                        if (length != 0L && (length - startTime < 10000)) {
                            startTime = 0
                        }
                    }
                    // Baseline for the first offset computed by insertOrUpdateCourseRecord.
                    lastTime = startTime
                    internalLectureId = player.playerInfoCallback!!.lectureId
                    internalPlanId = player.playerInfoCallback!!.planId
                    playerRecordInitStartTime = System.currentTimeMillis()
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    lastTime = startTime
                    internalLectureId = player.playerInfoCallback!!.lectureId
                    internalPlanId = player.playerInfoCallback!!.planId
                    playerRecordInitStartTime = System.currentTimeMillis()

                }
            })

        } else {
            //禁用学习记录
            disableFirstUseLearnRecord = true
            // Learning record skipped for this call: startTime stays 0 and no record is read.
            lastTime = startTime
            internalLectureId = player.playerInfoCallback!!.lectureId
            internalPlanId = player.playerInfoCallback!!.planId
            playerRecordInitStartTime = System.currentTimeMillis()
        }
    }

    /**
     * 本地更新课程记录
     */
    @Synchronized
    internal fun insertOrUpdateCourseRecord() {
        // Captured before the io work, so the endTime written is the position at call time.
        val endTime = player.currentPosition
        val offset = Math.abs(endTime - lastTime)
        // Only gaps of 1 to 20,999 ms are counted: 0 means nothing played, and larger jumps such
        // as seeks add nothing, e.g. 10,000 to 25,000 adds 15,000 but 10,000 to 60,000 adds
        // nothing.
        if (internalLectureId != 0L && offset in 1..20999) {
            // The database write runs on an io thread; @Synchronized orders only the offset and
            // baseline updates on the calling thread, not these writes.
            Observable.just(1).subscribeOn(Schedulers.io()).subscribe(object : Consumer<Int> {
                @Throws(Exception::class)
                override fun accept(integer: Int?) {
                    //先查询对象 没有就new 有就修改
                    var record = AllenexDataBase.getInstance()!!
                        .easyLearnCourseRecordDao
                        .queryCourseRecord(
                            CommunicationSp.getUserExtendId(),
                            internalLectureId.toString(),
                            internalPlanId.toString()
                        )

                    // A new record takes its identity fields from the callback and the internal
                    // ids, and its createdTime is the init time rather than now.
                    if (ObjectUtils.isEmpty(record)) {
                        record = EasyLearnCourseRecord()
                        record!!.user_extend_id = CommunicationSp.getUserExtendId()
                        record!!.courseId = (player.playerInfoCallback!!.courseId.toString())
                        record!!.lectureId = internalLectureId.toString()
                        record!!.startTime = startTime
                        record!!.createdTime = TimeUtils.millis2String(playerRecordInitStartTime)
                        record!!.planId = (internalPlanId.toString())
                        record!!.planType = player.playerInfoCallback!!.planType.toString()
                        record!!.planUserExtendId =
                            player.playerInfoCallback!!.planUserExtendId.toString()
                    }

                    // Existing or new, the record gets this session's start, end and total times,
                    // and both played durations grow by offset.
                    record!!.startTime = startTime
                    record!!.endTime = endTime
                    record!!.totalTime = player.duration
                    record!!.playedDuration = record!!.playedDuration + offset
                    //累加播放的时长

                    record!!.setTotalPlayedDuration(record!!.totalPlayedDuration + offset)
                    // lastUpdateTime is also the init time, not the moment of this write.
                    record!!.lastUpdateTime = TimeUtils.millis2String(playerRecordInitStartTime)
                    // A null callback or null roomId stores an empty room id.
                    val roomId = if(player.playerInfoCallback!=null && player.playerInfoCallback!!.roomId!=null) player.playerInfoCallback!!.roomId else ""
                    record!!.setRoomId(roomId)
                    AllenexDataBase.getInstance()!!.easyLearnCourseRecordDao.insertOrUpdateCourseRecord(
                        record!!
                    )
                }
            })
        }
        // The baseline moves even when nothing was written, so a skipped jump is not counted on
        // the next call.
        lastTime = endTime
    }
}
