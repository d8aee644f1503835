/*
 * Drives the easy-learn play screen and its shared rooms. On creation it loads a playlist, either
 * directly from a course or lecture request or, when from is 4, by first resolving a room id into
 * a lecture. It sorts the lectures by sort and hands them to the view. initLectureInfo then starts
 * teacher, room, interaction-config and knowledge-card requests, most limited to one user role.
 * For shared rooms it chains sign fetch, IM login, profile update and group join, recording
 * progress in imUserSign, imLoginSuccess and imJoinGroupSuccess so that retryInitConfigOrIM can
 * resume at the first unfinished step. A five-second interval pushes playback state for role 1001,
 * and quitePublicRoom resets the IM flags before leaving.
 */
package com.allenex.kaoqian.module.easylearn.play

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.galratix.kaoqian.imsdk.business.LoginBusiness
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureKnowledgeList
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnChatBean
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.bean.PlayListDetailBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.entity.EasyLearnChatSaveBean
import com.allenex.lib.db.entity.EasyLearnCourseRecord
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMGroupManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Each server call here is composed with an RxUtils transformer and passed through
 * bindLifecycle(). View calls made from IM SDK callbacks go through a one-item Observable.just(1)
 * that is bound the same way.
 */
class EasyLearnPlayPresenter : BasePresenter<EasyLearnPlayView>(){

    /**
     * Created once per presenter instance; all server requests in this class go through it.
     */
    internal val service = ServiceGenerator.createService(EasyLearnService::class.java)

    /**
     * Starts as an empty bean and is replaced only when a loaded playlist has a non-empty
     * lectureList. retryInitConfigOrIM, getPlayInfo and getRoomListByLectureId read it, so before
     * the first successful load the room-list request sends an empty id string.
     */
    internal var playListDetailBean = PlayListDetailBean();

    /**
     * Cached by loginIm so a retry can log in again without fetching a new sign; quitePublicRoom
     * clears it.
     */
    private var imUserSign:String = "";

    /**
     * Set only after both IM login and the profile update succeed; retryInitConfigOrIM uses it to
     * choose between joining the group and logging in again.
     */
    internal var imLoginSuccess = false;
    /**
     * True after a group join succeeds or fails with code 10013. It stops the room flows from
     * fetching a new sign, and in getCourseTimeConfig it lets roles other than 1000 see the
     * retry/IM layout once the config loads.
     */
    var imJoinGroupSuccess = false;
    /**
     * Guards createPublicRoom against a second request while one is pending; it is cleared on both
     * success and failure.
     */
    private var createPublicRoomClickStatus = false;

    /**
     * Set when the room loaded by getCommRoomInfoFromClass is at its user limit or has roomStatus
     * 2. Once set, retryInitConfigOrIM never attempts IM again for this presenter.
     */
    internal var joinCommRoomError = false;

    /**
     * Handle of the five-second sync interval, kept so a restart disposes the previous timer
     * instead of running two.
     */
    private var syncRoomInfoDispose: Disposable? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Loading starts as soon as the owner is created; the lecture-level requests wait for the
        // view to call initLectureInfo.
        getPlayListInfo();
    }

    private fun getPlayListInfo() {
        // When from is 4 the screen was entered through a room id, so the playlist has to be
        // derived from the room; every other value loads it directly.
        if(mvpView.getFrom() != 4) {
            getPlayListInfoFromSingle();
        } else {
            // 先通过roomId获取playInfo
            getCommRoomInfoFromClass();
        }
    }

    private fun getPlayListInfoFromSingle() {
        // from 3 loads by knowledge point with the plan id and type. from 2 passes the view's
        // operate parameter, and any other value passes an empty one; for example, from 1 calls
        // getCourseByLectureId with "" as the last argument.
        var getPlayListInfoObservable = when(mvpView.getFrom()){
                                            3 -> service.getCourseByKpId(CommunicationSp.getUserExtendId(),
                                                    mvpView.getPlayId(), mvpView.getPlanId(), mvpView.getPlanType())
                                            2 -> service.getCourseByLectureId(CommunicationSp.getUserExtendId(),
                                                    mvpView.getPlayId(),mvpView.getPlayInfo(), mvpView.getOperateParam())
                                            else -> service.getCourseByLectureId(CommunicationSp.getUserExtendId(),
                                                        mvpView.getPlayId(),mvpView.getPlayInfo(), "")
                                        };
        // No loading or content state is shown by the transformer, and any failure shows the
        // no-network message.
        getPlayListInfoObservable.compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .`as`(bindLifecycle())
                .subscribe({
                    // An empty or missing lecture list is reported as having no videos, and
                    // playListDetailBean keeps its previous value.
                    if (ObjectUtils.isNotEmpty(it.lectureList)) {
                        var lectureItems = it.lectureList
                        if (lectureItems.size > 1) {
                            // Sorts ascending by sort in place, so the view and the id strings
                            // built later follow that order; sorts 3, 1, 2 become 1, 2, 3.
                            lectureItems.sortBy{ item ->
                                item.sort
                            }
                        }
                        // Assigned before observeEasyLearnDownloadStatus runs, because that method
                        // iterates this field rather than the local.
                        playListDetailBean = it;
                        observeEasyLearnDownloadStatus();
                        mvpView.getPlayListDetailBean(playListDetailBean);
                    } else {
                        mvpView.showError("暂无课程视频")
                    }
                },{
                    mvpView.showError("糟糕，貌似没网~")
                })
    }

    /**
     * Two nested requests: the room info supplies lectureId and playInfo, which is serialized with
     * fastjson and passed to the same lecture request getPlayListInfoFromSingle uses.
     */
    private fun getCommRoomInfoFromClass(){
        service.getLecturePlayInfoByRoomId(mvpView.getRommId(), CommunicationSp.getUserExtendId())
                .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .`as`(bindLifecycle())
                .subscribe({ roomInfo ->
                    // 根据roomInfo的playInfo获取手机端的播放数据
                    service.getCourseByLectureId(CommunicationSp.getUserExtendId(),
                            roomInfo.lectureId.toString(),JSON.toJSONString(roomInfo.playInfo), "")
                            .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                            .`as`(bindLifecycle())
                            .subscribe({
                                if (ObjectUtils.isNotEmpty(it.lectureList)) {
                                    var lectureItems = it.lectureList
                                    if (lectureItems.size > 1) {
                                        lectureItems.sortBy{ item ->
                                            item.sort
                                        }
                                    }
                                    playListDetailBean = it;
                                    observeEasyLearnDownloadStatus();
                                    mvpView.getPlayListDetailBean(playListDetailBean, true);
                                    // The room info goes to the view before any IM step, because
                                    // joinIMGroup later reads the IM room id from the view.
                                    mvpView.getLectureRoomDetailInfoBean(roomInfo);
                                    // 加入IM
                                    if(roomInfo.userCount >= roomInfo.roomLimit || roomInfo.roomStatus == 2) {
                                        mvpView.showToast("该房间人数已达上限")
                                        joinCommRoomError = true;
                                    } else if (!imJoinGroupSuccess){
                                        // Starts the sign, login, profile and join chain only when
                                        // the group has not already been joined.
                                        getIMUserSign();
                                    }
                                } else {
                                    mvpView.showError("暂无课程视频")
                                }
                            },{
                                mvpView.showError("糟糕，貌似没网~")
                            })
                },object : ErrorHandler.BaseError() {
                    override fun handler(throwable: Throwable) {
                        // For code 81000, the exception message is parsed as JSON and its
                        // purchaseLink value is shown in the buy dialog.
                        if (throwable is ApiException && throwable.code == 81000 ) {
                            val jsonObject = JSONObject.parseObject(throwable.msg);
                            mvpView.showBuyDialog(jsonObject.getString("purchaseLink"));
                        } else {
                            // Any other failure shows the full-room toast and the no-network
                            // error, then offers the retry layout.
                            mvpView.showToast("该房间人数已达上限");
                            mvpView.showError("糟糕，貌似没网~")
                            mvpView.showRetryInitOrIMLayout();
                        }
                    }
                })
    }

    /**
     * Registers one LiveData observer per lecture, tied to the view's lifecycle, which requires
     * the view to be a LifecycleOwner. Each call adds a new set of observers.
     */
    internal fun observeEasyLearnDownloadStatus() {
        for (courseItem: PlayListDetailBean.LectureListBean in playListDetailBean.lectureList) {
            AllenexDataBase.getInstance().downloadDao.observeEasyLearnDownloadStatus(CommunicationSp.getUserExtendId(),
                    courseItem.lectureId.toString()).observe(mvpView as LifecycleOwner,Observer {
                // -3 为下载完成状态
                var downStatus = it != null && it.toInt() == -3;
                // The flag only changes from false to true here; a later status that is not
                // complete never clears a lecture already marked downloaded.
                if(!courseItem.isDownload) {
                    courseItem.isDownload = downStatus
                }
            });
        }
    }

    /**
     * Prefers the view's own playInfo. Otherwise it builds a JSON object from the loaded lectures,
     * copying only lectureId and sort into fresh items and fixing the plan fields at 0. For
     * example, teacher 7 with lectures 11 and 12 gives a teacherId of 7 and a two-item
     * lectureList. It returns "" when neither source has data.
     */
    private fun getPlayInfo(): String{
        var playInfo = ""
        if(ObjectUtils.isNotEmpty(mvpView.getPlayInfo())) {
            playInfo = mvpView.getPlayInfo();
        } else if(ObjectUtils.isNotEmpty(playListDetailBean)
                && ObjectUtils.isNotEmpty(playListDetailBean.lectureList)){
            var array = ArrayList<PlayListDetailBean.LectureListBean>()
            for(lectureItem in playListDetailBean.lectureList) {
                var itemInfo = PlayListDetailBean.LectureListBean();
                itemInfo.lectureId = lectureItem.lectureId;
                itemInfo.sort = lectureItem.sort
                array.add(itemInfo)
            }
            playInfo = "{\"planUserExtendId\":0,\"planId\":0,\"planType\":0,\"teacherId\":" + mvpView.getTeacherId() + ",\"lectureList\":" +
                    JSON.toJSONString(array) + "}";
        }
        return playInfo;
    }

    /**
     * Four independent requests start together, and their results may arrive in any order.
     * getRoomListByLectureId builds its ids from playListDetailBean, so calling this before a
     * playlist has loaded sends an empty id list.
     */
    fun initLectureInfo() {
        // 获取课程老师信息
        getTeacherListByLectureId();
        // 获取直播房间信息
        getRoomListByLectureId();
        // 获取讲堂互动配置
        getCourseTimeConfig();
        // 获取知识点卡片列表
        getKpCardListByLecture();
    }

    /**
     * 获取知识点卡片列表
     */
    private fun getKpCardListByLecture() {
        // Knowledge cards are fetched only for role 1000.
        if(mvpView.getUserRole() != 1000){
            return;
        }
        service.getKpCardByLectureId(CommunicationSp.getUserExtendId(),mvpView.getLectureId().toString())
                .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .`as`(bindLifecycle())
                .subscribe({ knowledgeList ->
                    var kpIds = "";
                    // Builds a comma-terminated id list, which is trimmed before the detail
                    // request; kpIds 5 and 8 give "5,8," and then "5,8".
                    if(ObjectUtils.isNotEmpty(knowledgeList)) {
                        if(ObjectUtils.isNotEmpty(knowledgeList.kpList)) {
                            for (course in knowledgeList.kpList) {
                                kpIds += "${course.kpId},"
                            }
                        }
                    }
                    // The view receives the raw list, possibly null, even when no detail request
                    // follows.
                    mvpView.setCourseLectureKL(knowledgeList?.kpList)
                    if(ObjectUtils.isNotEmpty(kpIds)){
                          // The detail request runs only when at least one id was collected, and
                          // it sends the user id as well as the extend id.
                          service.getKpDetailListByKpIds(CommunicationSp.getUserId(),CommunicationSp.getUserExtendId(),
                                  kpIds.substring(0, kpIds.length-1), "", "", "")
                                .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                                .`as`(bindLifecycle())
                                .subscribe({ knowledgeCardDetailList ->
                                    for(cardInfo: KnowledgeCardDetailListBean.KpListBean in knowledgeCardDetailList.kpList) {
                                        // Copies seasonId and subjectId from the lecture's list
                                        // onto each detail card with the same kpId; the work grows
                                        // with cards times list entries.
                                        for(info: CourseLectureKnowledgeList.KpListBean in knowledgeList.kpList) {
                                            if (cardInfo.kpId == info.kpId) {
                                                cardInfo.seasonId = info.seasonId
                                                cardInfo.subjectId = info.subjectId
                                            }
                                        }
                                    }
                                    mvpView.getKnowledgeCardDetailListBean(knowledgeCardDetailList)
                                })
                      }
                })
    }

    /**
     * needRefreshRoomList is passed to the view unchanged alongside the result.
     */
    fun getRoomListByLectureId(needRefreshRoomList: Boolean = false) {
        if(mvpView.getUserRole() == 1000){
            var lectureIdsString = StringBuilder()
            for(item in playListDetailBean.lectureList) {
                lectureIdsString.append("${item.lectureId},")
            }
            // The trailing comma is removed; with no lectures the id string is "".
            var lectureIds = if (ObjectUtils.isNotEmpty(lectureIdsString))
                lectureIdsString.substring(0, lectureIdsString.length - 1) else ""
            service.getRoomListByLectureId(CommunicationSp.getUserExtendId(),lectureIds)
                    .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                    .`as`(bindLifecycle())
                    .subscribe({
                        mvpView.getCourseRoomListBean(it, needRefreshRoomList)
                    })
        }
    }

    /**
     * isRefresh is forwarded to the view with the teacher list, and failures only show a busy
     * toast.
     */
    fun getTeacherListByLectureId(isRefresh:Boolean = false) {
        if(mvpView.getUserRole() == 1000){
            service.getTeacherListByLectureId(CommunicationSp.getUserExtendId(),mvpView.getLectureId().toString())
                    .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                    .`as`(bindLifecycle())
                    .subscribe({
                        mvpView.getCourseLectureTeacherListBean(it,isRefresh)
                    },{
                        mvpView.showToast("当前网络繁忙，请稍后再试")
                    })
        }
    }

    private fun getCourseTimeConfig() {
        // The cached chat is reused only when from is not 3, userRole is 1000, a record exists
        // with content, it is at most 172800000 ms old (2 × 24 × 3600 × 1000), and initialisation
        // completed. Every other case tells the view to start fresh with (null, true). The record
        // is read on the io thread and the view is told on the main thread.
        Observable.just(1).map<Pair<ArrayList<EasyLearnChatBean>?, Boolean>> {
            var chatBean = AllenexDataBase.getInstance().easyLearnChatSaveBeanDao.queryChatSaveBean(
                    CommunicationSp.getUserExtendId(),mvpView.getLectureId().toString())
            if(mvpView.getFrom() != 3
                        && mvpView.getUserRole() == 1000
                            && ObjectUtils.isNotEmpty(chatBean)){
                if(ObjectUtils.isNotEmpty(chatBean.chatContent)) {
                    // 数据在2天内
                    if((System.currentTimeMillis() - chatBean.initTime )<= 172800000 && chatBean.isInitComplete){
                        // 有数据 新数据 初始化成功
                        val string = chatBean.chatContent
                        // Stored chat content holds entries joined by "----", each parsed as one
                        // EasyLearnChatBean, so two JSON objects separated by "----" yield two
                        // beans.
                        val strArray = string.split("----")
                        val mutableList = ArrayList<EasyLearnChatBean>()

                        for (chatDataItem in strArray){
                            mutableList.add(JSON.parseObject(chatDataItem, EasyLearnChatBean::class.java))
                        }
                        Pair(mutableList, false)
                    }else {
                        // 数据超过2天或未初始化完成，清空旧数据
                        AllenexDataBase.getInstance().easyLearnChatSaveBeanDao.delete(EasyLearnChatSaveBean(
                                CommunicationSp.getUserExtendId(),mvpView.getLectureId().toString(),""))
                        val easyLearnCourseRecord = EasyLearnCourseRecord()
                        easyLearnCourseRecord.user_extend_id = CommunicationSp.getUserExtendId()
                        easyLearnCourseRecord.lectureId = mvpView.getLectureId().toString()
                        easyLearnCourseRecord.planId = mvpView.getPlanId()
                        AllenexDataBase.getInstance().easyLearnCourseRecordDao.delete(easyLearnCourseRecord)
                        Pair(null, true)
                    }
                } else {
                    Pair(null, true)
                }
            } else {
                Pair(null, true)
            }
        }.compose(RxUtils.io2MainSchedulers())
         .`as`(bindLifecycle())
         .subscribe { mvpView.getCourseChatSaveBean(it.first, it.second) }

        // Request type is "4" for room entry regardless of role. Otherwise roles other than 1000
        // send "5", and role 1000 sends its from value, so from 2 sends "2".
        val type = if (mvpView.getFrom() == 4) "4"
                else if (mvpView.getUserRole() != 1000) "5"
                else mvpView.getFrom().toString()

        // getPlayInfo is evaluated when this request is built, so without a view playInfo the
        // lectures must already be loaded or an empty string is sent.
        service.getCourseTimeConfig(CommunicationSp.getUserExtendId(),mvpView.getLectureId().toString(),type,getPlayInfo())
                .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .`as`(bindLifecycle())
                .subscribe({
                    mvpView.getCourseTimeConfigBean(it)
                    // For other roles the retry/IM layout waits for the group join, since
                    // joinIMGroup shows it itself once the join succeeds.
                    if(mvpView.getUserRole() == 1000 || imJoinGroupSuccess) {
                        mvpView.showRetryInitOrIMLayout();
                    }
                },{
                    // A config failure always shows the layout, from which retryInitConfigOrIM can
                    // reload it.
                    mvpView.showRetryInitOrIMLayout();
                })
    }

    fun getPersonalInformation(userExtendId: String) {
        service.getClassPersonalInformation(CommunicationSp.getUserExtendId(), userExtendId)
                .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .`as`(bindLifecycle())
                .subscribe({
                    // The queried id is written onto the result before the dialog is built,
                    // overriding any value the server returned.
                    it.userExtendId = userExtendId;
                    mvpView.createPersonalInfoDialog(it);
                },{
                    mvpView.showToast("当前网络繁忙，请稍后再试")
                })
    }

    fun postLike(encourageUserExtendId: String) {
        service.postLike(CommunicationSp.getUserExtendId(), encourageUserExtendId)
                .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .`as`(bindLifecycle())
                .subscribe({
                    mvpView.postLikeState(it);
                },{
                    mvpView.showToast("糟糕，貌似没网~")
                })
    }

    /**
     * Resumes at the first missing step. Without a playlist it reloads everything. Otherwise it
     * may reload the config, then, for roles other than 1000 not blocked by a full room and not
     * yet joined, it joins, logs in with the cached sign, or fetches a new sign, in that order of
     * preference.
     */
    fun retryInitConfigOrIM(refreshConfig:Boolean = false) {
        if (ObjectUtils.isEmpty(playListDetailBean) || ObjectUtils.isEmpty(playListDetailBean.lectureList)) {
            getPlayListInfo()
        } else {
            if (refreshConfig) {
                getCourseTimeConfig();
            }
            if (mvpView.getUserRole() != 1000
                    && !joinCommRoomError
                    && !imJoinGroupSuccess) {
                if (ObjectUtils.isNotEmpty(imUserSign) ){
                    if(imLoginSuccess) {
                        joinIMGroup();
                    } else {
                        loginIm(imUserSign);
                    }
                } else {
                    getIMUserSign();
                }
            }
        }
    }

    fun skipLectureForPlanCourse() {
        if(mvpView.getUserRole() == 1000
                && (mvpView.getFrom() == 1 || mvpView.getFrom() == 2)) {
            // Only role 1000 entering with from 1 or 2 reports the skip, and the response is
            // ignored.
            service.skipLectureForPlanCourse(CommunicationSp.getUserExtendId(),
                    mvpView.getLectureId(true).toString(), mvpView.getPlanId(), mvpView.getPlanType())
                    .compose(RxUtils.io2MainSchedulers())
                    .`as`(bindLifecycle())
                    .subscribe()
        }
    }

    /**
     * 重置直播间用户状态
     * userStatus 1：加入群组后 2：退出直播间时
     */
    internal fun resetRoomUserStatus( userStatus: String) {
        // The outer just(1) only switches schedulers before issuing the request. "1" is sent after
        // a group join and "2" from quitePublicRoom.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe {
                    service.resetRoomUserStatus(CommunicationSp.getUserExtendId(),mvpView.getRommId(), userStatus)
                            .compose(RxUtils.io2MainSchedulers())
                            .`as`(bindLifecycle())
                            .subscribe()
                }
    }

    fun createPublicRoom() {
        if(!createPublicRoomClickStatus) {
            createPublicRoomClickStatus = true;
            // The play info, lecture and player speed, status and time are read from the view when
            // the request is built, so the room starts from the current playback state.
            service.createPublicRoom(CommunicationSp.getUserExtendId(),getPlayInfo(),
                                        mvpView.getLectureId(true).toString(), mvpView.getPlayerSpeed(),
                                        mvpView.getPlayerStatus(), mvpView.getPlayerTime(), "")
                    .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                    .`as`(bindLifecycle())
                    .subscribe({
                        createPublicRoomClickStatus = false;
                        // The new room ids reach the view before getIMUserSign starts the login
                        // chain, because joinIMGroup reads the IM room id from the view.
                        mvpView.getCreatePublicRoomInfo(it.roomId, it.imRoomId, it.roomShareUrl)
                        getIMUserSign();
                    },{
                        createPublicRoomClickStatus = false;
                        mvpView.showToast("糟糕，貌似没网~")
                    })
        }
    }

    fun getLecturePlayInfoByRoomId(userSync:Boolean = false) {
        service.getLecturePlayInfoByRoomId(mvpView.getRommId(), CommunicationSp.getUserExtendId())
                .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .`as`(bindLifecycle())
                .subscribe({
                    // userSync is forwarded to the view with the room info, and the IM chain
                    // starts only if the group has not been joined.
                    mvpView.getLectureRoomDetailInfoBean(it,userSync)
                    // 加入IM
                    if (!imJoinGroupSuccess) {
                        getIMUserSign();
                    }
                },object : ErrorHandler.BaseError() {
                    override fun handler(throwable: Throwable) {
                        if (throwable is ApiException && throwable.code == 81000 ) {
                            val jsonObject = JSONObject.parseObject(throwable.msg);
                            mvpView.showBuyDialog(jsonObject.getString("purchaseLink"));
                        } else {
                            // Errors other than 81000 refresh the room list and show the full-room
                            // toast.
                            getRoomListByLectureId()
                            mvpView.showToast("该房间人数已达上限");
                        }
                    }
                })
    }

    fun syncRoomCourseRecord(fromInterval: Boolean = false) {
        // Calls with fromInterval send directly on the timer's main-thread tick, while other calls
        // first pass through a just(1). Both paths send only for role 1001, read player status,
        // speed and time at send time, and ignore the response.
        if(fromInterval) {
            if (mvpView.getUserRole() == 1001) {
                service.syncRoomCourseRecord(CommunicationSp.getUserExtendId(), mvpView.getRommId(),
                        mvpView.getLectureId(true).toString(), mvpView.getPlayerStatus(), mvpView.getPlayerSpeed(), mvpView.getPlayerTime())
                        .compose(RxUtils.io2MainSchedulers())
                        .`as`(bindLifecycle())
                        .subscribe()
            }
        } else {
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle())
                    .subscribe {
                        if (mvpView.getUserRole() == 1001) {
                            service.syncRoomCourseRecord(CommunicationSp.getUserExtendId(), mvpView.getRommId(),
                                    mvpView.getLectureId(true).toString(), mvpView.getPlayerStatus(), mvpView.getPlayerSpeed(), mvpView.getPlayerTime())
                                    .compose(RxUtils.io2MainSchedulers())
                                    .`as`(bindLifecycle())
                                    .subscribe()
                        }
                    }
        }
    }

    fun startSyncRoomCourseRecord() {
        if(ObjectUtils.isNotEmpty(syncRoomInfoDispose) && !syncRoomInfoDispose!!.isDisposed) {
            syncRoomInfoDispose!!.dispose();
        }

        // First tick comes 5 s after subscribing, not immediately, and each tick calls
        // syncRoomCourseRecord(true).
        syncRoomInfoDispose = Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe {
                    syncRoomCourseRecord(true);
                }
    }

    fun stopSyncRoomCourseRecord() {
        // The handle is set to null only when it was still live; an already disposed handle stays
        // in place and is skipped on the next start.
        if(ObjectUtils.isNotEmpty(syncRoomInfoDispose) && !syncRoomInfoDispose!!.isDisposed) {
            syncRoomInfoDispose!!.dispose();
            syncRoomInfoDispose = null;
        }
    }

    /**
     * 同步讲堂互动时间
     *
     * @param eventType 讲堂互动类型
     * @param eventTime 课件秒
     */
    fun syncTimeConfig(eventType:String, eventTime: String?) {
        // Only role 1001 pushes interaction times; eventTime may be null and is sent as is.
        if (mvpView.getUserRole() == 1001) {
            service.syncTimeConfig(CommunicationSp.getUserExtendId(),
                    mvpView.getRommId(),eventType,eventTime)
                    .compose(RxUtils.io2MainSchedulers())
                    .`as`(bindLifecycle())
                    .subscribe()
        }
    }

    /**
     * 提交讲堂互动答案
     */
    fun submitTimeConfigAnswer(eventType: String , isRight:String, eventTime:String?) {
        // Role 1000 never submits answers; every other role does, and the response is ignored.
        if (mvpView.getUserRole() != 1000) {
            service.submitTimeConfigAnswer(mvpView.getRommId(), eventType, isRight,
                    CommunicationSp.getUserExtendId(), eventTime)
                    .compose(RxUtils.io2MainSchedulers())
                    .`as`(bindLifecycle())
                    .subscribe()
        }
    }

    fun doShareRoom() {
        // Sharing is reported for every role except 1000, and the response is ignored.
        if(mvpView.getUserRole() != 1000) {
            service.doShareRoom(CommunicationSp.getUserExtendId(),mvpView.getRommId())
                    .compose(RxUtils.io2MainSchedulers())
                    .`as`(bindLifecycle())
                    .subscribe()
        }
    }

    internal fun getIMUserSign() {
        // Both arguments are the current user's extend id. Success passes the sign to loginIm, and
        // failure shows the retry layout.
        service.getIMUserSign(CommunicationSp.getUserExtendId(),CommunicationSp.getUserExtendId())
                .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .`as`(bindLifecycle())
                .subscribe({
                    loginIm(it.userSign);
                },{
                    mvpView.showRetryInitOrIMLayout();
                })
    }

    private fun loginIm(sign: String) {
        // 当前用户sign,防止获取互动信息后未获取到imsign 再次登陆IM
        imUserSign = sign;
        // Login success is followed by a profile update that sets the nickname and avatar from
        // CommunicationSp. Only when that update also succeeds is imLoginSuccess set and the group
        // joined.
        LoginBusiness.loginIm(CommunicationSp.getUserExtendId(), sign, object : TIMCallBack {
            //发送请求失败,错误码错误描述
            override fun onError(i: Int, s: String) {
                //错误
                Observable.just(1)
                        .`as`(bindLifecycle())
                        .subscribe {
                            // The lifecycle-bound just(1) is used here, so the view call goes
                            // through bindLifecycle like the network results do.
                            mvpView.showRetryInitOrIMLayout()
                        }

            }

            override fun onSuccess() {
                //成功
                if(isViewAttached) {
                    val profile = HashMap<String, Any>()
                    profile["Tag_Profile_IM_Nick"] = CommunicationSp.getUserCommName()
                    profile["Tag_Profile_IM_Image"] = CommunicationSp.getUserInfoImg()
                    TIMFriendshipManager.getInstance().modifySelfProfile(profile, object : TIMCallBack {
                        override fun onError(code: Int, desc: String) {
                            Observable.just(1)
                                    .`as`(bindLifecycle())
                                    .subscribe {
                                        mvpView.showRetryInitOrIMLayout()
                                    }
                        }

                        override fun onSuccess() {
                            imLoginSuccess = true;
                            if(isViewAttached) {
                                joinIMGroup();
                            }
                        }
                    })
                } else {
                    // If the view detached during login, the IM session is logged out instead of
                    // continuing to the profile step.
                    LoginBusiness.logout(null);
                }
            }
        })
    }

    internal fun joinIMGroup() {
        // A missing IM room id is sent as an empty string rather than skipping the call.
        TIMGroupManager.getInstance().applyJoinGroup(mvpView.getIMChatRoomId() ?: "", "加入互动听课", object : TIMCallBack {
            override fun onError(code: Int, s: String) {
                //发送请求失败,错误码错误描述
                if(code == 10013) {
                   if(isViewAttached) {
                       imJoinGroupSuccess = true;
                       Observable.just(1)
                               .`as`(bindLifecycle())
                               .subscribe {
                                   mvpView.showRetryInitOrIMLayout(true)
                               }
                       resetRoomUserStatus("1");
                   }
                } else {
                    // Any other code clears the flag, so retryInitConfigOrIM will try to join
                    // again.
                    imJoinGroupSuccess = false;
                    Observable.just(1)
                            .`as`(bindLifecycle())
                            .subscribe {
                                mvpView.showRetryInitOrIMLayout()
                            }
                }
            }

            override fun onSuccess() {
                //成功
                if(isViewAttached) {
                    imJoinGroupSuccess = true;
                    Observable.just(1)
                            .`as`(bindLifecycle())
                            .subscribe {
                                mvpView.showRetryInitOrIMLayout(true)
                            }
                    resetRoomUserStatus("1");
                }
            }
        })
    }

    /**
     * 退出直播间
     */
    fun quitePublicRoom() {
        // 初始化imUserSign，imLoginSuccess，imJoinGroupSuccess
        imUserSign = "";
        imLoginSuccess = false;
        imJoinGroupSuccess = false;

        // Flags are cleared before quitting so the next entry starts from a fresh sign. Both quit
        // callbacks are empty, and status "2" and logout run without waiting for the quit to
        // finish.
        TIMGroupManager.getInstance().quitGroup(mvpView.getIMChatRoomId() ?: "", object : TIMCallBack {
            override fun onError(p0: Int, p1: String?) {
            }

            override fun onSuccess() {
            }

        })
        resetRoomUserStatus("2");
        LoginBusiness.logout(null);
    }
}
