package com.allenex.kaoqian.module.easylearn.play

import android.animation.ValueAnimator
import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseCommunRoomListBean
import com.allenex.kaoqian.module.easylearn.bean.CourseConfigVoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureTeacherListBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTipMsgVoBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnChatBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.entity.EasyLearnChatSaveBean
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.allenex.lib.view.dialog.Dialog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(),
        EasyLearnPlayView, IVipPlayerControl, IVipCourseEasyLearnParamProvider,
        IVipStudyTypeProvider {

    @JvmField
    var lectureId = 0L

    @JvmField
    var from = 2

    private val communicationFragment = EasyLearnCommunicationFragment()

    protected var memberPlayer = false
    protected var userRole = 0

    var needSyncExerciseAudioToVideo = false
    /**
     * Set only in audio mode, floored to whole seconds.
     */
    var needSyncExerciseAudioToVideoPosition : Long = 0L // 需要把音频同步到视频的位置

    var optionListDialog: Dialog? = null
    var exerciseOptionDialog: Dialog? = null
    var courseLectureTeacherListBean: CourseLectureTeacherListBean? = null
    private var courseRoomListBean: CourseCommunRoomListBean? = null

    private var optionsDisposable: Disposable? = null
    private var exerciseDisposable: Disposable? = null

    private var animator: ValueAnimator? = null

    /**
     * Cleared here after an action-3 timeout.
     */
    private var pauseInitTimeConfig = false

    //处理聊天数据
    internal fun handlerInitChatData(tipMsg: CourseTipMsgVoBean, fromTimeConfig: Boolean = false, configBean: CourseConfigVoBean? = null, startTime: String? = null, endTime: String? = null, needHandlerActionEvent: Boolean = false) {
        // For role 1000, tips are ignored completely while audio is playing or the controller is
        // locked. Nothing is inserted into chat.
        if (userRole == 1000) {
            if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).isAudioPlay || (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).isLock) {
                return
            }
        }

        val msg = tipMsg.content
        // Empty content skips everything, including any action handling.
        if (msg.isNotEmpty()) {
            val bean = EasyLearnChatBean()
            // showType 1 maps to chat type 3, and any other value maps to 2.
            bean.msgType = if (tipMsg.showType == 1) 3 else 2
            bean.userName = getString(R.string.default_name)
            // "-1" is the same sender id that the default-name inserts below use.
            bean.msgUserId = "-1"
            bean.content = tipMsg.content
            bean.actionType = tipMsg.actionType
            bean.fromTimeConfig = fromTimeConfig
            bean.startTime = startTime
            bean.endTime = endTime
            if (ObjectUtils.isNotEmpty(tipMsg.args)) {
                bean.args = tipMsg.args
            }
            // Action events run only when the caller asks for it. Otherwise the tip is just
            // appended to chat.
            if (needHandlerActionEvent) {
                when (tipMsg.actionType) {
                    2 -> {
                        if (fromTimeConfig) {
                            // A locked controller returns before the chat insert, so the tip is
                            // dropped entirely rather than shown without its dialog.
                            if ((findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).isLock) {
                                return
                            }
                            // Screen mode 2 shows no option dialog unless single-mode AI is on.
                            if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerScreen == 2 &&
                                !findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).openSingleModeAI
                            ) {
                                return
                            }
                            if (userRole == 1001) {
                                // Role 1001 sends a type-5 custom message with intonationCount
                                // "4". The time is in whole seconds, and the speed label has its
                                // "x" removed, so "1.25x" becomes "1.25".
                                val message = getCustomMessage(5, 0, 0, "", null, lectureId = lectureId.toString(),
                                        courseName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title.toString(), msgType = "1",
                                        intonationCount = "4", time = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000),
                                        intonationSpeed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString().replace("x", ""))
                                if (imIsSuccess()) {
                                    communicationFragment.presenter.sendMessage(message.message)
                                }
                            }
                            presenter.syncTimeConfig("2", startTime)
                            createOptionListDialog(tipMsg, startTime, endTime)
                            // Relies on optionList being non-empty. The first option's waitTime is
                            // the timeout in seconds. If the dialog is still visible when the
                            // timer fires, that first option is submitted as if the user had
                            // picked it.
                            optionsDisposable = Observable.timer(tipMsg.optionList[0].waitTime.toLong(), TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                                    .subscribe {
                                        if (ObjectUtils.isNotEmpty(optionListDialog)) {
                                            if (optionListDialog!!.isVisible) {
                                                if (userRole == 1000) {
                                                    communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                                    tipMsg.optionList[0].onCheckMsg[0].actionType = tipMsg.actionType
                                                    // The follow-up message gets the parent's actionType
                                                    // and fromTimeConfig true. needHandlerActionEvent is
                                                    // false, so the recursive call only inserts it into
                                                    // chat and never opens another dialog or timer.
                                                    handlerInitChatData(tipMsg.optionList[0].onCheckMsg[0], true, startTime = startTime, endTime = endTime, needHandlerActionEvent = false)
                                                } else {
                                                    //传递聊天数据并提交答案
                                                    val message = getCustomMessage(1, 1, 1, tipMsg.optionList[0].optionContent.toString(), null)
                                                    communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                                    if (imIsSuccess()) {
                                                        communicationFragment.presenter.sendMessage(message.message)
                                                    }
                                                    // The option answer is reported against the config's
                                                    // startTime.
                                                    presenter.submitTimeConfigAnswer("2", "0", startTime)
                                                }
                                                // The countdown animation is stopped before the
                                                // dialog closes so it cannot run on a dismissed
                                                // dialog.
                                                animator?.cancel()
                                                animator = null
                                                optionListDialog?.dismiss()
                                            }
                                        }

                                        // After the timeout, role 1001 sends the start notice with
                                        // intonationCount "0". This runs whether or not an answer
                                        // was auto-submitted.
                                        if (userRole == 1001) {
                                            val message = getCustomMessage(5, 0, 0, getString(R.string.easy_learn_course_comm_start), null, lectureId = lectureId.toString(),
                                                    courseName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title.toString(), msgType = "1",
                                                    intonationCount = "0", time = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000),
                                                    intonationSpeed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString().replace("x", ""))
                                            if (imIsSuccess()) {
                                                communicationFragment.presenter.sendMessage(message.message)
                                            }
                                        }

                                        // Playback resumes for every role except 1002, which
                                        // resumes only when memberPlayer is set.
                                        if (memberPlayer || userRole != 1002) {
                                            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).start()
                                        }
                                        // The timer emits once. Disposing here also drops the
                                        // reference state so a later check sees it finished.
                                        if (ObjectUtils.isNotEmpty(optionsDisposable) && !optionsDisposable!!.isDisposed) {
                                            optionsDisposable?.dispose()
                                        }
                                    }
                        }
                    }
                    1 -> {
                        //答题
                        if (fromTimeConfig) {
                            if ((findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).isLock) {
                                return
                            }
                            // In audio mode nothing is shown yet. The mp3 button is clicked and
                            // the position is floored to whole seconds, so 12345 ms becomes 12000.
                            // The sync flag is set and the method returns without inserting the
                            // tip into chat.
                            if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).isAudioPlay) {
                                //如果是音频，点击音频按钮并记录当前位置
                                (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_mp3.performClick()
                                //把音频位置同步到1秒为单位
                                needSyncExerciseAudioToVideoPosition = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000 * 1000
                                needSyncExerciseAudioToVideo = true
                                return
                            }else{
                                if (userRole == 1001) {
                                    val message = getCustomMessage(5, 0, 0, "", null, lectureId = lectureId.toString(),
                                            courseName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title.toString(), msgType = "1",
                                            intonationCount = "4", time = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000),
                                            intonationSpeed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString().replace("x", ""))
                                    if (imIsSuccess()) {
                                        communicationFragment.presenter.sendMessage(message.message)
                                    }
                                }
                                presenter.syncTimeConfig("1", startTime)
                                // configBean is passed on so the dialog and the timeout path use
                                // the same answer.
                                createExerciseListDialog(tipMsg, configBean, endTime)


                                // As above, this relies on a non-empty optionList and waits the
                                // first option's waitTime in seconds.
                                exerciseDisposable = Observable.timer(tipMsg.optionList[0].waitTime.toLong(), TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                                        .subscribe {
                                            if (ObjectUtils.isNotEmpty(exerciseOptionDialog)) {
                                                if (exerciseOptionDialog!!.isVisible) {
                                                    if (userRole == 1000) {
                                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                                        // configBean must be non-null here for role 1000,
                                                        // because the correct answer is read from it.
                                                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "正确答案：%s", arrayListOf(configBean!!.answer), null, "-1")
                                                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "请认真听课。", null, null, "-1")
                                                    } else {
                                                        //传递聊天数据并提交答案
                                                        val message = getCustomMessage(1, 1, 1, tipMsg.optionList[0].optionContent.toString(), null)
                                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                                        if (imIsSuccess()) {
                                                            communicationFragment.presenter.sendMessage(message.message)
                                                        }
                                                        // Unlike action 2, the exercise answer is reported
                                                        // against the current player position, not
                                                        // startTime.
                                                        presenter.submitTimeConfigAnswer("1", "0", TimeUtils.getStringMills(findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition))
                                                        presenter
                                                    }
                                                    animator?.cancel()
                                                    animator = null
                                                    exerciseOptionDialog?.dismiss()
                                                }
                                            }

                                            if (userRole == 1001) {
                                                val message = getCustomMessage(5, 0, 0, getString(R.string.easy_learn_course_comm_start), null, lectureId = lectureId.toString(),
                                                        courseName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title.toString(), msgType = "1",
                                                        intonationCount = "0", time = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000),
                                                        intonationSpeed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString().replace("x", ""))
                                                if (imIsSuccess()) {
                                                    communicationFragment.presenter.sendMessage(message.message)
                                                }
                                            }

                                            if (memberPlayer || userRole != 1002) {
                                                findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).start()
                                            }
                                            if (ObjectUtils.isNotEmpty(exerciseDisposable) && !exerciseDisposable!!.isDisposed) {
                                                exerciseDisposable?.dispose()
                                            }
                                        }
                            }
                        }
                    }
                    // Action 3 does not require fromTimeConfig or a particular role. It neither
                    // syncs nor submits to the presenter, and only shows the dialog and auto-picks
                    // on timeout.
                    3 -> {
                        //答题
                        if ((findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).isLock) {
                            return
                        }
                        createOptionListDialog(tipMsg)
                        optionsDisposable = Observable.timer(tipMsg.optionList[0].waitTime.toLong(), TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                                .subscribe {
                                    if (ObjectUtils.isNotEmpty(optionListDialog) && optionListDialog!!.isVisible) {
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                        tipMsg.optionList[0].onCheckMsg[0].actionType = tipMsg.actionType
                                        // Called with defaults, so fromTimeConfig is false and the
                                        // follow-up is only inserted into chat.
                                        handlerInitChatData(tipMsg.optionList[0].onCheckMsg[0])
                                        optionListDialog!!.dismiss()
                                        // The time-config pause is released once the auto-picked
                                        // answer has been handled.
                                        pauseInitTimeConfig = false
                                    }
                                    if (ObjectUtils.isNotEmpty(optionsDisposable) && !optionsDisposable!!.isDisposed) {
                                        optionsDisposable?.dispose()
                                    }
                                }
                    }
                    // With no teacher list the tip is dropped. Otherwise it falls through to the
                    // normal chat insert.
                    4 -> {
                        if (ObjectUtils.isEmpty(courseLectureTeacherListBean) || ObjectUtils.isEmpty(courseLectureTeacherListBean!!.teacherList)) {
                            return
                        }
                    }
                    5 -> {
                        // Only role 1000 handles action 5. Other roles drop the tip without
                        // inserting it.
                        if (userRole != 1000) {
                            return
                        }
                        if (ObjectUtils.isNotEmpty(courseRoomListBean) && ObjectUtils.isNotEmpty(courseRoomListBean!!.roomList)) {
                            //2秒后本地插入一条本地推送
                            Observable.just(getLectureId())
                                    .delay(2, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                                    .subscribe { register ->
                                        if (userRole == 1000 && register != null && register == getLectureId()) {
                                            communicationFragment.insertChatData(getString(R.string.default_name), if (tipMsg.showType == 1) 3 else 2, tipMsg.content, tipMsg.args, null, "-1", 0, null, tipMsg.actionType)
                                        } else {
                                            val bean = EasyLearnChatBean()
                                            bean.msgType = 3
                                            bean.userName = getString(R.string.default_name)
                                            bean.content = tipMsg.content.toString()
                                            bean.msgUserId = "-1"
                                            bean.actionType = tipMsg.actionType
                                            bean.args = tipMsg.args
                                            //插入数据
                                            AllenexDataBase.getInstance().easyLearnChatSaveBeanDao.insertOrUpdateChatSaveBean(EasyLearnChatSaveBean(CommunicationSp.getUserExtendId(), register.toString(), JSON.toJSONString(bean)))
                                        }
                                    }

                            // This overwrites the tip bean's msgType with 5 and fills room fields
                            // that are inserted immediately at the end of the method. Only the
                            // first one or two rooms are read, and a list longer than two is cut
                            // to two.
                            bean.msgType = 5

                            // A single room fills only the first set of fields. The else branch
                            // assumes at least two rooms.
                            if (courseRoomListBean!!.roomList.size == 1) {
                                bean.createTime1 = courseRoomListBean!!.roomList[0].createTime
                                bean.number1 = courseRoomListBean!!.roomList[0].userCount.toString()
                                if (ObjectUtils.isNotEmpty(courseRoomListBean!!.roomList[0].roomUserList)) {
                                    val photoList = ArrayList<String>()
                                    courseRoomListBean!!.roomList[0].roomUserList.forEach {
                                        photoList.add(it.photo)
                                    }
                                    bean.photoList1 = photoList
                                }
                            } else {
                                bean.createTime1 = courseRoomListBean!!.roomList[0].createTime
                                bean.createTime2 = courseRoomListBean!!.roomList[1].createTime
                                bean.number1 = (courseRoomListBean!!.roomList[0].userCount).toString()
                                bean.number2 = (courseRoomListBean!!.roomList[1].userCount).toString()
                                if (ObjectUtils.isNotEmpty(courseRoomListBean!!.roomList[0].roomUserList)) {
                                    val photoList = ArrayList<String>()
                                    courseRoomListBean!!.roomList[0].roomUserList.forEach {
                                        photoList.add(it.photo)
                                    }
                                    bean.photoList1 = photoList
                                }
                                if (ObjectUtils.isNotEmpty(courseRoomListBean!!.roomList[1].roomUserList)) {
                                    val photoList = ArrayList<String>()
                                    courseRoomListBean!!.roomList[1].roomUserList.forEach {
                                        photoList.add(it.photo)
                                    }
                                    bean.photoList2 = photoList
                                }
                            }
                        }
                    }
                    else -> {
                        // Requires an exact match on the tip text. Any change to the wording on
                        // the content side stops role 1001 from sending this notice.
                        if (tipMsg.content == "10秒后有互动答题。" && userRole == 1001) {
                            val message = getCustomMessage(5, 0, 0, "", null, lectureId = lectureId.toString(),
                                    courseName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title.toString(), msgType = "1",
                                    intonationCount = "4", time = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000),
                                    intonationSpeed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString().replace("x", ""))
                            if (imIsSuccess()) {
                                communicationFragment.presenter.sendMessage(message.message)
                            }
                        }
                    }
                }
            }
            // Reached by every path that did not return early, including after a dialog or timer
            // was started.
            communicationFragment.insertChatData(bean)
        }
    }

}
