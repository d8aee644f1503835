/*
 * Relays callbacks from the EasyLearnPlayer view into EasyLearnPlayActivity, keeping the lecture
 * handout, room sync state, timed course events and learning-record upload in step with playback.
 * Each handler looks the player up again by R.id.easy_learn_play_player, and most work runs only
 * when playerType is 100002. State is shared through activity fields such as
 * needSyncCommPlayState, needSyncCommRoomTime, needSyncExerciseAudioToVideo,
 * masterSwitchLecturePlayerFlag and hasUploadLearnRecord, which the activity sets and these
 * handlers read and clear. updatePlayerTime is the periodic path: it throttles handout updates,
 * fires time-config events and uploads a record once playback passes 70% of the duration.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.example.asd.playerlib.player.PlayerEventAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Keeps no state of its own; every flag and manager it touches lives on the activity.
 */
class EasyLearnPlayEventListener(val activity: EasyLearnPlayActivity) : PlayerEventAdapter() {



    /**
     * Because && binds tighter than ||, the next video plays only in two cases: a tail video
     * exists and playerType is 100003, or no tail video exists and playerType is 100002. allEnded
     * is not consulted.
     */
    override fun onCompletion(allEnded: Boolean): Unit {
        if (activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).hasCourseTailVideo()
            && activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerType == 100003 ||
            !activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).hasCourseTailVideo()
            && activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerType == 100002
        ) {
            activity.playNextVideo(true)
        }
    }

    /**
     * Reports the position after a seek, in seconds with state "1", then finishes a pending room
     * sync. The pause happens only when the seek landed exactly on needSyncCommRoomTime; for
     * example, a target of 65000 is matched only by a position of 65000. -1 marks that no target
     * is pending.
     */
    override fun onSeekComplete(): Unit {
        if (activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerType != 100002) {
            return
        }
        activity.lectureManager.setLecturePosition(activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000, "1")
        if (activity.needSyncCommPlayState && activity.needSyncCommRoomTime == activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition) {
            activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).pausePlay()
            activity.needSyncCommPlayState = false
            activity.needSyncCommRoomTime = -1
        }
    }

    /**
     * Loads the handout, applies any pending room or exercise sync, then resets the time-config
     * tracking and syncs the room course record.
     */
    override fun onPrepared() {
        super.onPrepared()
        if (activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerType != 100002) {
            return
        }
        // An empty handout URL shows the no-network message in the handout fragment; otherwise the
        // encrypted URL is loaded, and the !! relies on isEmpty having excluded null.
        if (ObjectUtils.isEmpty(activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).lectureHandoutUrl)) {
            activity.handoutFragment.showNoNetwork("糟糕，貌似没网~")
        } else {
            activity.getHandoutManager().loadUrl(activity.getEncryptWebUrl(activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).lectureHandoutUrl!!), true)
        }
        // Seeks to the room's time. The flags are cleared here only when playStatus is 1;
        // otherwise they stay set, so onSeekComplete pauses once the seek lands on that time.
        if (activity.needSyncCommPlayState) {
            activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(activity.needSyncCommRoomTime)
            if (activity.courseCommDetailInfoBean != null && activity.courseCommDetailInfoBean!!.playStatus == 1) {
                activity.needSyncCommPlayState = false
                activity.needSyncCommRoomTime = -1
            }
            // The room speed has "x" removed before it is applied, so "1.5x" becomes "1.5".
            if (ObjectUtils.isNotEmpty(activity.courseCommDetailInfoBean) && ObjectUtils.isNotEmpty(activity.courseCommDetailInfoBean!!.speed)) {
                val controller = activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController
                controller.setSpeed(activity.courseCommDetailInfoBean!!.speed!!.replace("x", ""))
            }
        }
        // The stored position is copied into exercisePosTemp before the field is zeroed, and the
        // flags are cleared before the delayed work, so a later onPrepared will not repeat it. For
        // example, a stored 30000 seeks to 29000, then after one second on the main thread the
        // player pauses and the handout moves to second 30.
        if (activity.needSyncExerciseAudioToVideo) {
            val exercisePosTemp = activity.needSyncExerciseAudioToVideoPosition
            activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(activity.needSyncExerciseAudioToVideoPosition - 1000)
            activity.needSyncExerciseAudioToVideoPosition = 0
            activity.needSyncExerciseAudioToVideo = false
            Observable.just(exercisePosTemp)
                    .delay(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).pausePlay()
                        activity.getHandoutManager().setPositionByExerciseEnd(exercisePosTemp / 1000)
                    }
        }
        // For role 1001 this flag makes the next speed-change event clear it instead of
        // broadcasting a speed message.
        if (activity.userRole == 1001) {
            activity.masterSwitchLecturePlayerFlag = true
        }
        // Zeroing this makes updatePlayerTime measure its more-than-one-second distance from the
        // start of the new video.
        activity.currentCourseTimeConfigDuration = 0
        activity.presenter.syncRoomCourseRecord()
    }

    /**
     * Only the "EVT_ACTION" entry is acted on and other keys are skipped. The when runs the first
     * matching branch: pause, start and speed apply only to type 100002, while the screen-mode
     * branches run for every type.
     */
    override fun getPlayerInfo(map: Map<String?, String?>) {
        for (entry in map.entries) {
            if (entry.key.equals("EVT_ACTION")) {
                when {
                    // Pause reports state "0" and start reports state "1", the same flags that
                    // updatePlayerTime sends for paused and playing.
                    entry.value.equals("onPause") && activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerType == 100002 -> {
                        activity.lectureManager.setLecturePosition(activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000, "0")
                        activity.presenter.syncRoomCourseRecord()
                    }
                    // Starting playback also closes a visible knowledge card before the record
                    // sync.
                    entry.value.equals("onPlayerStart") && activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerType == 100002 -> {
                        activity.lectureManager.setLecturePosition(activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000, "1")
                        if (ObjectUtils.isNotEmpty(activity.knowledgeCardDialog) && activity.knowledgeCardDialog!!.isVisible) {
                            activity.knowledgeCardDialog!!.dismissAllowingStateLoss()
                        }
                        activity.presenter.syncRoomCourseRecord()
                    }
                    // For type 100002, a visible option or exercise dialog is dismissed and
                    // rebuilt from the tip, config and times stored on activity.instance. These
                    // values are read before dismissing, and the !! requires them to be set while
                    // the dialog shows.
                    entry.value.equals("onEnterNormalScreen") -> {
                        if (activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerType != 100002) {
                            if (ObjectUtils.isNotEmpty(activity.playerListDialog) && activity.playerListDialog!!.isVisible) {
                                activity.playerListDialog!!.dismissAllowingStateLoss()
                            }
                        } else {
                            if (ObjectUtils.isNotEmpty(activity.optionListDialog) && activity.optionListDialog!!.isVisible) {
                                val tipBean = activity.instance.dialogTipMsg
                                val dialogEndTime = activity.instance.dialogEndTime
                                val dialogStartTime = activity.instance.dialogStartTime
                                activity.optionListDialog!!.dismissAllowingStateLoss()
                                activity.createOptionListDialog(tipBean!!, dialogStartTime, dialogEndTime)
                            }
                            if (ObjectUtils.isNotEmpty(activity.exerciseOptionDialog) && activity.exerciseOptionDialog!!.isVisible) {
                                val tipBean = activity.instance.dialogTipMsg
                                val configBean = activity.instance.dialogConfigVoBean
                                val dialogEndTime = activity.instance.dialogEndTime
                                activity.exerciseOptionDialog!!.dismissAllowingStateLoss()
                                activity.createExerciseListDialog(tipBean!!,configBean!!,dialogEndTime)
                            }
                        }
                        // These dismissals run for every player type after the type-specific
                        // handling.
                        if (ObjectUtils.isNotEmpty(activity.knowledgeCardDialog) && activity.knowledgeCardDialog!!.isVisible) {
                            activity.knowledgeCardDialog!!.dismissAllowingStateLoss()
                        }
                        if (ObjectUtils.isNotEmpty(activity.playerListDialog) && activity.playerListDialog!!.isVisible) {
                            activity.playerListDialog!!.dismissAllowingStateLoss()
                        }
                        if (ObjectUtils.isNotEmpty(activity.commentInputDialog) && activity.commentInputDialog!!.isVisible) {
                            activity.commentInputDialog!!.dismissAllowingStateLoss()
                        }
                        if (ObjectUtils.isNotEmpty(activity.switchTeacherDialog) && activity.switchTeacherDialog!!.isVisible) {
                            activity.switchTeacherDialog!!.dismissAllowingStateLoss()
                        }

                        // A floating handout close view is detached from the decor view and
                        // dropped, and the web view is set up again before the handout position is
                        // updated.
                        if (activity.handoutClose != null) {
                            activity.handoutClose?.visibility = View.GONE
                            (activity.window.decorView as ViewGroup).removeView(activity.handoutClose)
                            activity.handoutClose = null
                            activity.handoutFragment.initWebView()
                        }
                        activity.updateLectureHandoutPosition()

                        // isInMultiWindowMode exists only from API 24 (N), hence the version
                        // guard. In multi-window mode the web view is set up again when the
                        // lecture manager has no current parent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode) {
                            if (ObjectUtils.isEmpty(activity.lectureManager.currentParent)) {
                                activity.handoutFragment.initWebView()
                            }
                        }
                    }
                    // Full screen rebuilds the same option and exercise dialogs for type 100002,
                    // then closes five other dialogs for every type.
                    entry.value.equals("onEnterFullScreen") -> {
                        if (activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerType == 100002) {
                            if (ObjectUtils.isNotEmpty(activity.optionListDialog) && activity.optionListDialog!!.isVisible) {
                                val tipBean = activity.instance.dialogTipMsg
                                val dialogEndTime = activity.instance.dialogEndTime
                                val dialogStartTime = activity.instance.dialogStartTime
                                activity.optionListDialog!!.dismissAllowingStateLoss()
                                activity.createOptionListDialog(tipBean!!, dialogStartTime, dialogEndTime)
                            }

                            if (ObjectUtils.isNotEmpty(activity.exerciseOptionDialog) && activity.exerciseOptionDialog!!.isVisible) {
                                val tipBean = activity.instance.dialogTipMsg
                                val configBean = activity.instance.dialogConfigVoBean
                                val dialogEndTime = activity.instance.dialogEndTime
                                activity.exerciseOptionDialog!!.dismissAllowingStateLoss()
                                activity.createExerciseListDialog(tipBean!!,configBean!!,dialogEndTime)
                            }
                        }
                        if (ObjectUtils.isNotEmpty(activity.knowledgeCardDialog) && activity.knowledgeCardDialog!!.isVisible) {
                            activity.knowledgeCardDialog!!.dismissAllowingStateLoss()
                        }
                        if (ObjectUtils.isNotEmpty(activity.playerListDialog) && activity.playerListDialog!!.isVisible) {
                            activity.playerListDialog!!.dismissAllowingStateLoss()
                        }
                        if (ObjectUtils.isNotEmpty(activity.switchTeacherDialog) && activity.switchTeacherDialog!!.isVisible) {
                            activity.switchTeacherDialog!!.dismissAllowingStateLoss()
                        }
                        if (ObjectUtils.isNotEmpty(activity.personalInfoDialog) && activity.personalInfoDialog!!.isVisible) {
                            activity.personalInfoDialog!!.dismissAllowingStateLoss()
                        }
                        if (ObjectUtils.isNotEmpty(activity.shareInviteDialog) && activity.shareInviteDialog!!.isVisible) {
                            activity.shareInviteDialog!!.dismissAllowingStateLoss()
                        }
                    }
                    // After the record sync, role 1001 broadcasts the speed unless
                    // masterSwitchLecturePlayerFlag is set. The message is built with type 5,
                    // actionType "2", the lecture id and title, the position in seconds, playState
                    // "1" and the speed text without "x", and it is sent only when imIsSuccess
                    // returns true.
                    entry.value.equals("onChangeSpeed") && activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerType == 100002 -> {
                        activity.presenter.syncRoomCourseRecord()
                        if (activity.userRole == 1001 && !activity.masterSwitchLecturePlayerFlag) {
                            val roomMessage = activity.getCustomMessage(5, 0, 0, activity.getString(R.string.easy_learn_course_comm_speed),
                                    null, actionType = "2", lectureId = activity.lectureId.toString(), lectureName = activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title.toString(),
                                    seekTime = activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000,
                                    playState = "1", speed = (activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString().replace("x", ""))
                            if (activity.imIsSuccess()) {
                                activity.communicationFragment.presenter.sendMessage(roomMessage.message)
                            }
                        } else {
                            // Clearing the flag means only one speed event is skipped after
                            // onPrepared sets it.
                            activity.masterSwitchLecturePlayerFlag = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Integer division truncates the time to whole seconds, so 12345 becomes 12000. The method
     * returns early unless the type is 100002 and playerState is not 7.
     */
    override fun updatePlayerTime(time: Long) {
        val startTime = time / 1000 * 1000
        if (activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerType != 100002) {
            return
        }
        if (activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerState == 7) {
            return
        }

        // The handout position is pushed only when the time has moved at least ten seconds from
        // the last push, in either direction. If the last push was at 20000, a time of 29000 is
        // skipped, while 30000 pushes second 30 and becomes the new reference.
        if (Math.abs(startTime - activity.syncHandoutTime) >= 10 * 1000) {
            if (activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).isPlaying) {
                activity.lectureManager.setLecturePosition(startTime / 1000, "1")
            } else {
                activity.lectureManager.setLecturePosition(startTime / 1000, "0")
            }
            activity.syncHandoutTime = startTime
        }

        // During the first five seconds (0 to 5000 inclusive), the course time config is set up
        // only when there are no chat beans yet, initTimeConfigIndex is -1, a config exists, and
        // either no switched-teacher lecture is set or it is the current lecture.
        if (0 <= startTime && 5 * 1000 >= startTime) {
            if (ObjectUtils.isEmpty(activity.chatBeans) && activity.initTimeConfigIndex == -1
                    && ObjectUtils.isNotEmpty(activity.courseTimeConfigBean)
                    && (activity.switchTeacherLectureId == -1L || activity.switchTeacherLectureId == activity.lectureId)) {
                activity.initCourseTimeConfig()
            }
        } else {
            // Since startTime is a whole second, "> 1000" means at least 2000. With a last value
            // of 40000, 41000 is skipped and 42000 runs. Role 1002 and a finishing activity skip
            // this branch.
            if (!activity.isFinishing
                    && Math.abs(startTime - activity.currentCourseTimeConfigDuration) > 1000
                    && (activity.switchTeacherLectureId == -1L || activity.switchTeacherLectureId == activity.lectureId)
                    && activity.userRole != 1002) {
                val index = activity.findCourseTimeCourseConfigIndexByTime(startTime)
                // The pair holds a flag in first and an index in second, where -1 means no config
                // matched. When first is true, the entry's eventMsg tip is used; otherwise the tip
                // takes eventType as its actionType and is sent with its start and end times, plus
                // config when that is present.
                if (index.second != -1) {
                    val timeConfigBean = activity.courseTimeConfigBean!!.timeConfig[index.second]
                    if (index.first) {
                        activity.handlerInitChatData(timeConfigBean!!.eventMsg.tipMsg, true)
                    } else {
                        timeConfigBean.tipMsg.actionType = timeConfigBean.eventType
                        if (ObjectUtils.isNotEmpty(timeConfigBean.config)) {
                            activity.handlerInitChatData(timeConfigBean.tipMsg, true, timeConfigBean.config, timeConfigBean.startTime, timeConfigBean.endTime, true)
                        } else {
                            activity.handlerInitChatData(timeConfigBean.tipMsg, true, startTime = timeConfigBean.startTime, endTime = timeConfigBean.endTime)
                        }
                    }
                }
                // This is stored even when no index matched, so the next lookup waits until
                // playback moves on.
                activity.currentCourseTimeConfigDuration = startTime
            }

            // The upload fires once each time playback passes 70% of the duration; for a duration
            // of 600000 the threshold is 420000. Dropping back below the threshold re-arms the
            // flag, but not during the first five seconds, because this check sits in the else
            // branch.
            if (startTime.toDouble() > activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).duration * 0.7) {
                if (!activity.hasUploadLearnRecord) {
                    activity.hasUploadLearnRecord = true
                    activity.uploadLearnRecord()
                }
            } else {
                activity.hasUploadLearnRecord = false
            }
        }
    }

}
