package com.allenex.kaoqian.module.easylearn.play

import android.animation.Animator
import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseCommDetailInfoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTimeConfigBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnIMMsgBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.player.easyLearn.EasyLearnPlayer

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView, IVipCourseEasyLearnParamProvider, IVipPlayerControl, IVipStudyTypeProvider {

    private val communicationFragment = EasyLearnCommunicationFragment.newInstance()//交互区域碎片
    private var lectureId: Long = 0//讲次id
    private var courseTimeConfigBean: CourseTimeConfigBean? = null//课程的时间配置
    private var userRole: Int = 0 //用户角色
    private var needSyncCommPlayState: Boolean = false//是否需要同步交互区域播放状态
    private var masterPlayer: Boolean = false//是否主播放人标志
    private var memberPlayer: Boolean = false
    private var needSyncCommRoomTime: Long = 0//需要同步交互区间播放时间
    private var courseCommDetailInfoBean: CourseCommDetailInfoBean? = null//当前讲次信息
    private var animator: ValueAnimator? = null

    //处理时间节点事件
    override fun handlerTimeConfigEventResult(easylearnArgsBean: EasyLearnIMMsgBean.MsgArgsBean) {
        //事件时间
        var eventTime = TimeUtils.getLongMills(easylearnArgsBean.eventTime)
        var timeConfigIndexByEventTime = findCourseTimeCourseConfigIndexByTime(eventTime)
        if (timeConfigIndexByEventTime.second != -1) {
            var courseTimeConfig = courseTimeConfigBean!!.timeConfig[timeConfigIndexByEventTime.second]
            //判断事件类型1表示提问，2表示听课
            if (courseTimeConfig.eventType == 1) {
                //答题统计
                communicationFragment.insertChatData(getString(R.string.default_name),
                        3, "%s人答对，%s人答错，%s人未作答", arrayListOf(easylearnArgsBean.rightNums.toString(), easylearnArgsBean.wrongNums.toString(), easylearnArgsBean.unAnswerNums.toString()), null, "-1")
                //正确答案
                communicationFragment.insertChatData(getString(R.string.default_name),
                        3, "正确答案：%s", arrayListOf(courseTimeConfig.config.answer.toString()), null, "-1")
                //答对比例达到60%时跳过该时间段，否则继续播放
                var args: MutableList<String> = mutableListOf()
                if (easylearnArgsBean.rightNums.toDouble() / easylearnArgsBean.totalNums >= 0.6) {
                    args = courseTimeConfig.tipMsg.optionList[1].onCheckMsg[0].args

                    if (!memberPlayer) {
                        masterPlayer = true
                        needSyncCommPlayState = true
                        needSyncCommRoomTime = TimeUtils.getLongMills(courseTimeConfig.endTime)
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(needSyncCommRoomTime)
                    } else {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(TimeUtils.getLongMills(courseTimeConfig.endTime))
                    }

                    communicationFragment.insertChatData(getString(R.string.default_name),
                            3
                            , "多数人答对，即将跳过%s课程。", args, null, "-1")
                } else {
                    //恢复播放，更改播放状态
                    masterPlayer = true
                    if (memberPlayer || userRole != 1002) {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).start()
                    }

                    communicationFragment.insertChatData(getString(R.string.default_name),
                            3
                            , "多数人答错，继续播放课程。", args, null, "-1")
                }
            } else if (courseTimeConfig.eventType == 2) {
                //听懂比例达到60%时跳过该时间段，否则继续播放
                var args: MutableList<String> = mutableListOf()
                if (easylearnArgsBean.rightNums.toDouble() / easylearnArgsBean.totalNums >= 0.6) {
                    args = courseTimeConfig.tipMsg.optionList[1].onCheckMsg[1].args
                    if (!memberPlayer) {
                        masterPlayer = true
                        needSyncCommPlayState = true
                        needSyncCommRoomTime = TimeUtils.getLongMills(courseTimeConfig.endTime)
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(needSyncCommRoomTime)
                    } else {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(TimeUtils.getLongMills(courseTimeConfig.endTime))

                    }

                    communicationFragment.insertChatData(getString(R.string.default_name),
                            3
                            , "多数人选择听懂，即将跳过%s课程。", args, null, "-1")
                } else {
                    //恢复播放，更改播放状态
                    masterPlayer = true
                    if (memberPlayer || userRole != 1002) {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).start()
                    }

                    communicationFragment.insertChatData(getString(R.string.default_name),
                            3
                            , "多数人未听懂，将继续播放。", args, null, "-1")
                }

            }
        }
    }

    //根据主播放人的信息同步播放状态
    override fun syncPlayerInfoWithMaster(easylearnArgsBean: EasyLearnIMMsgBean.MsgArgsBean) {
        when (easylearnArgsBean.actionType) {
            "0" -> {//播放状态
                if (easylearnArgsBean.playState == "0") {
                    masterPlayer = false
                    showToast(this.getString(R.string.easy_learn_course_comm_pause))
                    findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).pausePlay()
                } else if (easylearnArgsBean.playState == "1") {
                    masterPlayer = true//如果是被同步置为false的，则此次通知过来后，恢复播放状态
                    showToast(this.getString(R.string.easy_learn_course_comm_start))
                    if (memberPlayer) findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).start()
                }
            }

            "1" -> {//如果主播放人改变拖动进度，则同步更新，
                if (memberPlayer) {
                    findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(easylearnArgsBean.seekTime * 1000)//将主播放人同步进度
                    showToast(this.getString(R.string.easy_learn_course_comm_seek))
                    masterPlayer = true
                }
            }

            "2" -> {//如果主播放人改变播放率，则同步更新，
                if (memberPlayer) {
                    (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).setSpeed(easylearnArgsBean.speed)
                    showToast(this.getString(R.string.easy_learn_course_comm_speed))
                }
            }

            "3" -> {//如果主播放人改变选择的讲次，则同步更新，
                if (memberPlayer) {
                    //需要播放的lectureId
                    if (easylearnArgsBean.lectureId != this.lectureId.toString()) {
                        courseCommDetailInfoBean = CourseCommDetailInfoBean()
                        courseCommDetailInfoBean!!.lectureId = easylearnArgsBean.lectureId.toLong()
                        courseCommDetailInfoBean!!.playStatus = easylearnArgsBean.playState.toInt()
                        courseCommDetailInfoBean!!.speed = easylearnArgsBean.speed.toString() + "x"
                        //当前播放时间
                        courseCommDetailInfoBean!!.currentPlayTime = TimeUtils.getStringMills((easylearnArgsBean.seekTime) * 1000)
                        //恢复播放，更改播放状态
                        this.needSyncCommPlayState = true
                        this.needSyncCommRoomTime = TimeUtils.getLongMills(courseCommDetailInfoBean!!.currentPlayTime)
                        //设置当前讲次id
                        lectureId = courseCommDetailInfoBean!!.lectureId

                        startPlayerLecture()
                        showToast(this.getString(R.string.easy_learn_course_comm_lecture))
                        masterPlayer = true
                    }
                }
            }

            "4" -> {//如果主播放人改变规定的跳转时间，则同步更新跳转，
                if (memberPlayer) {// 处理时间节点事件
                    //事件时间
                    val eventTime = easylearnArgsBean.seekTime * 1000
                    val timeConfigIndexByEventTime = findCourseTimeCourseConfigIndexByTime(eventTime)
                    if (timeConfigIndexByEventTime.second != -1) {
                        var courseTimeConfig = courseTimeConfigBean!!.timeConfig[timeConfigIndexByEventTime.second]
                        masterPlayer = false
                        //1.如果当前处于事件时间，则直接跳转，视图上不会处于滚动的状态，而是立马选中对应状态的配置
                        if (timeConfigIndexByEventTime.first) {
                            needSyncCommPlayState = false
                            this.needSyncCommRoomTime = -1
                            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo((easylearnArgsBean.seekTime) * 1000)
                            //2.结束事件，通过tipMsg中的actionType来判断是跳转还是视频，来区分处理
                            handlerInitChatData(courseTimeConfig.eventMsg.tipMsg, true, needHandlerActionEvent = true)
                        } else {
                            //设置下方交互区域滚动同步状态
                            //设置播放器同步状态，同步到本地进行播放
                            needSyncCommPlayState = true
                            this.needSyncCommRoomTime = (easylearnArgsBean.seekTime) * 1000

                            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(needSyncCommRoomTime)
                            //2.开始事件，通过tipMsg中的actionType来判断是跳转还是视频，来区分处理
                            courseTimeConfig.tipMsg.actionType = courseTimeConfig.eventType
                            if (ObjectUtils.isNotEmpty(courseTimeConfig.config)) {
                                handlerInitChatData(courseTimeConfig.tipMsg, true, courseTimeConfig.config, courseTimeConfig.startTime, courseTimeConfig.endTime, needHandlerActionEvent = true)
                            } else {
                                handlerInitChatData(courseTimeConfig.tipMsg, true, startTime = courseTimeConfig.startTime, endTime = courseTimeConfig.endTime, needHandlerActionEvent = true)
                            }
                        }

                    }
                }
            }
        }
    }

    //按指定秒数驱动加载动画
    private fun dialogLoadingTimeManager(animationView: LottieAnimationView, loadingTime: Int) {
        if (ObjectUtils.isEmpty(animator)) {
            animator = ValueAnimator.ofFloat(0f, 1f)
            animator?.duration = loadingTime * 1000L
            //按动画进度更新Lottie进度
            animator?.addUpdateListener { animation ->
                animationView.progress = animation.animatedValue as Float
            }
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    animator?.cancel()
                    animator = null
                    //动画结束时取消Lottie动画
                    if (ObjectUtils.isNotEmpty(animationView)) {
                        animationView.cancelAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            animator?.start()
        } else {
            //已有计时动画时，追加进度监听
            animator?.addUpdateListener { animation ->
                animationView.progress = animation.animatedValue as Float
            }
        }
    }
}
