package com.allenex.kaoqian.module.easylearn.play

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.airbnb.lottie.LottieAnimationView
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseOptionVoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTipMsgVoBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.growingio.android.sdk.autoburry.VdsAgent
import io.reactivex.disposables.Disposable

@VipMode(mode=VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView,
    IVipCourseEasyLearnParamProvider, IVipPlayerControl, IVipStudyTypeProvider {
    //当前登陆者身份  1000学员
    var userRole = 0
    /**
     * Non-null from the moment an option dialog is shown until it is dismissed.
     */
    var dialogTipMsg//弹出页面的消息体
            : CourseTipMsgVoBean? = null
    /**
     * Disposed after any option click, only if it is not already disposed.
     */
    private var optionsDisposable: Disposable? = null
    private var exitPublicRoomDialog//退出班级弹出框
            : Dialog? = null
    //分屏相关
    var exerciseOptionDialog//蒙版页面
            : Dialog? = null
    var optionListDialog//选项页面
            : Dialog? = null
    var personalInfoDialog: Dialog? = null
    var playerListDialog: Dialog? = null
    var switchTeacherDialog: Dialog? = null
    var shareInviteDialog: Dialog? = null
    val communicationFragment = EasyLearnCommunicationFragment()
    /**
     * An empty string means no option dialog is pending.
     */
    var dialogStartTime = ""//当前分享的时间点
    var dialogEndTime = ""//当前分享的时间点
    /**
     * Cancelled and dropped after every option click so the next dialog starts without it.
     */
    private var animator: ValueAnimator? = null


    //暂停初始化时间配置
    private var pauseInitTimeConfig = false

    /**
     * Must be assigned before an actionType 3 option is clicked. Otherwise the lateinit access
     * throws.
     */
    private lateinit var initTimeConfigHandler: Handler

    /**
     * 创建选项弹出框
     */
    @SuppressLint("WrongViewCast", "CheckResult")
     fun createOptionListDialog(
        bean: CourseTipMsgVoBean,
        startTime: String,
        endTime: String
    ) {
        // Each early return leaves playback running and dialogTipMsg unset, because the pause and
        // record steps at the end are never reached. An option dialog already on screen blocks a
        // second one in the same way.
        if (ObjectUtils.isNotEmpty(exitPublicRoomDialog) && exitPublicRoomDialog!!.isVisible) {
            return //退出班级弹出框
        }
        if (ObjectUtils.isNotEmpty(switchTeacherDialog) && switchTeacherDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(playerListDialog) && playerListDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(personalInfoDialog) && personalInfoDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(shareInviteDialog) && shareInviteDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(optionListDialog) && optionListDialog!!.isVisible) {
            return
        }
        // The mask dialog is the only one replaced rather than treated as a blocker.
        if (ObjectUtils.isNotEmpty(exerciseOptionDialog) && exerciseOptionDialog!!.isVisible) {
            exerciseOptionDialog!!.dismiss()
        }
        // The VdsAgent calls report each visibility change to the GrowingIO tracker alongside the
        // real setVisibility.
        playerInviteView.setVisibility(View.GONE)
        playerHeadRecyclerView.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(playerHeadRecyclerView, View.GONE)
        playerChatRecyclerView.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(playerChatRecyclerView, View.GONE)
        val player = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
        if (player.playerScreen == Configuration.ORIENTATION_PORTRAIT) {
            // The portrait bottom view is hidden here and shown again only in this dialog's
            // onDismiss.
            communicationFragment.showOrVisibleBottomView(false)
            //弹出竖屏时设置底部弹框的位置高度
            communicationFragment.setBottomDialogPositionHeight(SizeUtils.dp2px(75f))
            // FLAG_NOT_TOUCH_MODAL lets touches outside the 75dp strip reach the activity
            // underneath. Outside taps still never close the dialog because setCancelableOutside
            // is false.
            optionListDialog = Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.easy_learn_course_jump_port_dialog)
                .setWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                .setScreenWidthAspect(1.0f).setHeight(SizeUtils.dp2px(75f))
                .setGravity(Gravity.BOTTOM).setCancelableOutside(false)
                .setTag("optionListDialog")
                .setDimAmount(0f)
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(viewHolder: BindViewHolder) {
                        // Set while the dialog is bound and cleared again on any button click. An
                        // actionType 3 click also clears it before re-running the handler step.
                        pauseInitTimeConfig = true
                        // The countdown length always comes from the first option's waitTime. Both
                        // this code and the clicks assume optionList holds at least two
                        // CourseOptionVoBean entries.
                        dialogLoadingTimeManager(
                            viewHolder.getView<View>(R.id.easy_learn_course_jump_dialog_loading) as LottieAnimationView,
                            (bean.optionList[0] as CourseOptionVoBean).waitTime
                        )
                        viewHolder.setText(
                            R.id.easy_learn_course_jump_dialog_text1,
                            (bean.optionList[0] as CourseOptionVoBean).optionContent
                        )
                        viewHolder.setText(
                            R.id.easy_learn_course_jump_dialog_layout2,
                            (bean.optionList[1] as CourseOptionVoBean).optionContent
                        )
                    }
                })
                .addOnClickListener(
                    R.id.easy_learn_course_jump_dialog_layout1,
                    R.id.easy_learn_course_jump_dialog_layout2
                )
                .setOnViewClickListener(object : OnViewClickListener {
                    @SuppressLint("CheckResult")
                    override fun onViewClick(
                        viewHolder: BindViewHolder,
                        view: View,
                        dialog: Dialog
                    ) {
                        // userRole 1000 marks a student according to the field's own comment. The
                        // two buttons branch on it differently.
                        when (view.id) {
                            R.id.easy_learn_course_jump_dialog_layout1 -> {
                                //第一个按钮相关的逻辑，相当于接收到了上一层文本内容
                                if (userRole == 1000) {
                                    // Type 4 with no extra fields only adds the choice to the
                                    // local chat list; nothing is sent over IM here.
                                    communicationFragment.insertChatData(
                                        CommunicationSp.getUserCommName(),
                                        4,"${(bean.optionList[0] as CourseOptionVoBean).optionContent}",
                                        null,
                                        CommunicationSp.getUserInfoImg(),
                                        CommunicationSp.getUserExtendId()
                                    )
                                    (bean.optionList[0] as CourseOptionVoBean).onCheckMsg[0].actionType = bean.actionType
                                    //这里还需要将导码数据放进去
                                    handlerInitChatData(
                                        (bean.optionList[0] as CourseOptionVoBean).onCheckMsg[0], bean.actionType == 2, null,
                                        startTime, endTime
                                    )
                                } else {
                                    // For roles other than 1000, the first button only acts on
                                    // actionType 2. Otherwise it just runs the shared teardown.
                                    if (bean.actionType == 2) {
                                        //弹出了问题
                                        val customMessage = getCustomMessage(
                                            1,
                                            1,
                                            1,
                                            "${(bean.optionList[0] as CourseOptionVoBean).optionContent}",
                                            null
                                        )
                                        communicationFragment.insertChatData(
                                            CommunicationSp.getUserCommName(),
                                            4,
                                            "${(bean.optionList[0] as CourseOptionVoBean).optionContent}",
                                            null,
                                            CommunicationSp.getUserInfoImg(),
                                            CommunicationSp.getUserExtendId(),
                                            1,
                                            customMessage.getMessage().msgId
                                        )
                                        // The choice is always shown locally in the chat. It is
                                        // sent over IM only when imIsSuccess is true. msgId ties
                                        // the local entry to the outgoing message.
                                        if (imIsSuccess()) {
                                            communicationFragment.presenter_2.sendMessage(customMessage.getMessage())
                                        }
                                        //修改未来中数据的提交信息内容
                                        presenter.submitTimeConfigAnswer(
                                            "2",
                                            "0",
                                            startTime
                                        )
                                    }
                                }
                            }
                            // For the second button, actionType 2 branches by role and actionType
                            // 3 replaces the plan. Other types just run the shared teardown.
                            R.id.easy_learn_course_jump_dialog_layout2 -> {
                                //第二个按钮相关的逻辑
                                if (bean.actionType == 2) {
                                    //弹出了问题
                                    if (userRole == 1000) {
                                        communicationFragment.insertChatData(
                                            CommunicationSp.getUserCommName(),
                                            4,
                                            "${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                            null,
                                            CommunicationSp.getUserInfoImg(),
                                            CommunicationSp.getUserExtendId()
                                        )
                                        // Every reply message of the second option is replayed,
                                        // with only index 0 tagged. An empty onCheckMsg replays
                                        // nothing.
                                        val size: Int = (bean.optionList[1] as CourseOptionVoBean).onCheckMsg.size
                                        for (i in 0 until size) {
                                            if (i == 0) {
                                                (bean.optionList[1] as CourseOptionVoBean).onCheckMsg[i].actionType =
                                                    bean.actionType
                                            }
                                            //这里还需要将导码数据放进去
                                            //第二组
                                            handlerInitChatData(
                                                (bean.optionList[1] as CourseOptionVoBean).onCheckMsg[i],
                                                true, null, startTime, endTime
                                            )
                                        }
                                        val player =
                                            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                                        // Jumps playback to the end of the prompt's segment. For
                                        // example, an endTime that TimeUtils.getLongMills turns
                                        // into 90000 ms puts the player at 90 s.
                                        player.seekTo(TimeUtils.getLongMills(endTime))
                                    } else {
                                        //弹出了问题
                                        val customMessage = getCustomMessage(
                                            1,
                                            1,
                                            1,
                                            "${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                            null
                                        )
                                        communicationFragment.insertChatData(
                                            CommunicationSp.getUserCommName(),
                                            4,
                                            "${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                            null,
                                            CommunicationSp.getUserInfoImg(),
                                            CommunicationSp.getUserExtendId(),
                                            1,
                                            customMessage.getMessage().msgId
                                        )
                                        if (imIsSuccess()) {
                                            communicationFragment.presenter_2.sendMessage(customMessage.getMessage())
                                        }
                                        //修改未来中数据的提交信息内容
                                        presenter.submitTimeConfigAnswer(
                                            "2",
                                            "1",
                                            startTime
                                        )
                                    }
                                } else if (bean.actionType == 3) {
                                    communicationFragment.insertChatData(
                                        CommunicationSp.getUserCommName(),
                                        4,
                                        "${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                        null,
                                        CommunicationSp.getUserInfoImg(),
                                        CommunicationSp.getUserExtendId()
                                    )
                                    //放置新的学习计划
                                    (bean.optionList[1] as CourseOptionVoBean).onCheckMsg[0].actionType = bean.actionType
                                    //这里需要塞一个计划表的事情
                                    for (customMessage in (bean.optionList[1] as CourseOptionVoBean).onCheckMsg) {
                                        // Plan messages are stamped with the player's current
                                        // position rather than startTime, and no endTime is
                                        // passed.
                                        handlerInitChatData(customMessage, false, null,
                                            TimeUtils.getStringMills(findViewById<EasyLearnPlayer>(
                                                R.id.easy_learn_play_player).getCurrentPosition().toLong()), null, false)
                                    }
                                    // Drops every pending message on this handler so no queued
                                    // callback fires with stale state after the plan is replaced.
                                    // The pause flag is then cleared, and what=1 is passed to
                                    // handleMessage directly, not posted, so that step runs
                                    // synchronously on this thread before playNextVideo.
                                    initTimeConfigHandler.removeCallbacksAndMessages(null)
                                    pauseInitTimeConfig = false
                                    val desc = Message.obtain()
                                    desc.what = 1
                                    // Calling handleMessage skips the queue entirely. The obtained
                                    // Message is never sent, so the handler's own loop never sees
                                    // it.
                                    initTimeConfigHandler.handleMessage(desc)
                                    //直接进行视频的播放
                                    playNextVideo()
                                }
                            }
                            else -> {
                            }
                        }
                        // Shared teardown for any click. It unpauses the time-config check, stops
                        // the countdown animator, dismisses, then disposes optionsDisposable.
                        // Dismissal runs onDismiss, which resets the recorded dialog state.
                        pauseInitTimeConfig = false
                        if (animator != null) animator!!.cancel()
                        animator = null
                        dialog.dismiss()
                        if (ObjectUtils.isNotEmpty(optionsDisposable)) {
                            if (!optionsDisposable!!.isDisposed) {
                                optionsDisposable?.dispose()
                            }
                        }
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    // Also runs when the dialog closes without a click. In that case the click
                    // handler's teardown (pause flag, animator, optionsDisposable) does not run.
                    override fun onDismiss(dialog: DialogInterface) {
                        communicationFragment.showOrVisibleBottomView(true)
                        // Clearing this reference lets the visibility guard at the top admit the
                        // next option dialog.
                        optionListDialog = null
                        dialogTipMsg = null
                        dialogStartTime = ""
                        dialogEndTime = ""
                        // Playback resumes only for role 1000 or actionType 3. Other roles
                        // answering a question stay paused.
                        if (userRole == 1000 ||
                            bean.actionType == 3) {
                            //执行分屏之后恢复
                            val findPlayer = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                            findPlayer.start()
                        }
                    }
                })
                .create().show()
        } else {
            //未开启单问AI模式时不弹题
            if (!findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).openSingleModeAI){
                return
            }
            // Unlike portrait, this dialog is touch-modal and closes on an outside tap. That tap
            // goes straight to onDismiss.
            optionListDialog = Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.easy_learn_course_jump_land_dialog)
                .setScreenWidthAspect(1.0f).setHeight(SizeUtils.dp2px(70f)).setGravity(Gravity.BOTTOM)
                .setTag("optionListDialog").setCancelableOutside(true).setDimAmount(0f)
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(viewHolder: BindViewHolder) {
                        pauseInitTimeConfig = true
                        dialogLoadingTimeManager(
                            viewHolder.getView<View>(R.id.easy_learn_course_jump_dialog_loading) as LottieAnimationView,
                            (bean.optionList[0] as CourseOptionVoBean).waitTime
                        )
                        // Replaces every "%s" with the first argument, and only when args is
                        // non-empty. For example, "Go to %s?" with args ["Part 2"] becomes "Go to
                        // Part 2?".
                        var content = bean.content
                        if (ObjectUtils.isNotEmpty(bean.args)) {
                            content = content.replace("%s", bean.args[0], false)
                        }
                        viewHolder.setText(
                            R.id.easy_learn_course_jump_dialog_text1,
                            content
                        )
                        // The second option's text sits in text2, which is also the click target
                        // for that option. text3 shows the first option, whose click target is
                        // layout1.
                        viewHolder.setText(
                            R.id.easy_learn_course_jump_dialog_text2,
                            (bean.optionList[1] as CourseOptionVoBean).optionContent
                        )
                        viewHolder.setText(
                            R.id.easy_learn_course_jump_dialog_text3,
                            (bean.optionList[0] as CourseOptionVoBean).optionContent
                        )
                        (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                            .mediaController as EasyLearnController).updateControllerState(
                            false
                        )
                    }
                })
                .addOnClickListener(
                    R.id.easy_learn_course_jump_dialog_layout1,
                    R.id.easy_learn_course_jump_dialog_text2
                )
                .setOnViewClickListener(object : OnViewClickListener {
                    @SuppressLint("CheckResult")
                    override fun onViewClick(
                        viewHolder: BindViewHolder,
                        view: View,
                        dialog: Dialog
                    ) {
                        when (view.id) {
                            R.id.easy_learn_course_jump_dialog_layout1 -> {
                                //第一个按钮相关的逻辑，相当于接收到了上一层文本内容
                                if (userRole == 1000) {
                                    communicationFragment.insertChatData(
                                        CommunicationSp.getUserCommName(),
                                        4,"${(bean.optionList[0] as CourseOptionVoBean).optionContent}",
                                        null,
                                        CommunicationSp.getUserInfoImg(),
                                        CommunicationSp.getUserExtendId()
                                    )
                                    (bean.optionList[0] as CourseOptionVoBean).onCheckMsg[0].actionType = bean.actionType
                                    //这里还需要将导码数据放进去
                                    handlerInitChatData(
                                        (bean.optionList[0] as CourseOptionVoBean).onCheckMsg[0], bean.actionType == 2, null,
                                        startTime, endTime
                                    )
                                } else {
                                    if (bean.actionType == 2) {
                                        //弹出了问题
                                        val customMessage = getCustomMessage(
                                            1,
                                            1,
                                            1,
                                            "${(bean.optionList[0] as CourseOptionVoBean).optionContent}",
                                            null
                                        )
                                        communicationFragment.insertChatData(
                                            CommunicationSp.getUserCommName(),
                                            4,
                                            "${(bean.optionList[0] as CourseOptionVoBean).optionContent}",
                                            null,
                                            CommunicationSp.getUserInfoImg(),
                                            CommunicationSp.getUserExtendId(),
                                            1,
                                            customMessage.getMessage().msgId
                                        )
                                        if (imIsSuccess()) {
                                            communicationFragment.presenter_2.sendMessage(customMessage.getMessage())
                                        }
                                        //修改未来中数据的提交信息内容
                                        presenter.submitTimeConfigAnswer(
                                            "2",
                                            "0",
                                            startTime
                                        )
                                    }
                                }

                            }
                            R.id.easy_learn_course_jump_dialog_text2 -> {
                                //第二个按钮相关的逻辑
                                if (bean.actionType == 2) {
                                    //弹出了问题
                                    if (userRole == 1000) {
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(),
                                            4,"${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                            null,
                                            CommunicationSp.getUserInfoImg(),
                                            CommunicationSp.getUserExtendId()
                                        )
                                        val size: Int = (bean.optionList[1] as CourseOptionVoBean).onCheckMsg.size
                                        for (i in 0 until size) {
                                            if (i == 0) {
                                                (bean.optionList[1] as CourseOptionVoBean).onCheckMsg[i].actionType =
                                                    bean.actionType
                                            }
                                            //这里还需要将导码数据放进去
                                            //第二组
                                            handlerInitChatData(
                                                (bean.optionList[1] as CourseOptionVoBean).onCheckMsg[i],
                                                true, null, startTime, endTime
                                            )
                                        }
                                        val player =
                                            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                                        player.seekTo(TimeUtils.getLongMills(endTime))
                                    } else {
                                        //弹出了问题
                                        val customMessage = getCustomMessage(
                                            1,
                                            1,
                                            1,
                                            "${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                            null
                                        )
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(),
                                            4,"${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                            null,
                                            CommunicationSp.getUserInfoImg(),
                                            CommunicationSp.getUserExtendId(),
                                            1,
                                            customMessage.getMessage().msgId
                                        )
                                        if (imIsSuccess()) {
                                            communicationFragment.presenter_2.sendMessage(customMessage.getMessage())
                                        }
                                        //修改未来中数据的提交信息内容
                                        presenter.submitTimeConfigAnswer(
                                            "2",
                                            "1",
                                            startTime
                                        )
                                    }
                                } else if (bean.actionType == 3) {
                                    //放置新的学习计划
                                    communicationFragment.insertChatData(
                                        CommunicationSp.getUserCommName(),
                                        4,"${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                        null,
                                        CommunicationSp.getUserInfoImg(),
                                        CommunicationSp.getUserExtendId()
                                    )
                                    (bean.optionList[1] as CourseOptionVoBean).onCheckMsg[0].actionType = bean.actionType
                                    //这里需要塞一个计划表的事情
                                    for (customMessage in (bean.optionList[1] as CourseOptionVoBean).onCheckMsg) {
                                        handlerInitChatData(customMessage, false, null,
                                            TimeUtils.getStringMills(findViewById<EasyLearnPlayer>(
                                                R.id.easy_learn_play_player).getCurrentPosition().toLong()), null, false)
                                    }
                                    // Same sequence as the portrait branch: clear queued handler
                                    // work, unpause, then run what=1 synchronously before starting
                                    // the next video.
                                    initTimeConfigHandler.removeCallbacksAndMessages(null)
                                    pauseInitTimeConfig = false
                                    val desc = Message.obtain()
                                    desc.what = 1
                                    initTimeConfigHandler.handleMessage(desc)
                                    //直接进行视频的播放
                                    playNextVideo()
                                }
                            }
                            else -> {
                            }
                        }
                        pauseInitTimeConfig = false
                        if (animator != null) animator!!.cancel()
                        animator = null
                        dialog.dismiss()
                        if (ObjectUtils.isNotEmpty(optionsDisposable)) {
                            if (!optionsDisposable!!.isDisposed) {
                                optionsDisposable?.dispose()
                            }
                        }
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface) {
                        // Same reset as the portrait dismiss, which lets the next prompt through
                        // the guard at the top.
                        optionListDialog = null
                        dialogTipMsg = null
                        dialogStartTime = ""
                        dialogEndTime = ""
                        //执行分屏之后恢复
                        (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                            .mediaController as EasyLearnController).updateControllerState(
                            true
                        )
                        (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                            .mediaController as EasyLearnController).startDismissControlView()
                        // Landscape restores the invite and head views only for roles other than
                        // 1000. The chat list hidden above stays hidden.
                        if (userRole != 1000) {
                            playerInviteView.setVisibility(View.VISIBLE)
                            playerHeadRecyclerView.setVisibility(View.VISIBLE)
                            VdsAgent.onSetViewVisibility(playerHeadRecyclerView, View.VISIBLE)
                        }
                        // Same resume rule as portrait: only role 1000 or actionType 3 restarts
                        // playback.
                        if (userRole == 1000 ||
                            bean.actionType == 3) {
                            //执行分屏之后恢复
                            val findPlayer = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                            findPlayer.start()
                        }
                        // Undoes the FLAG_FULLSCREEN that is set right after this dialog is shown.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                })
                .create().show()
            // Applied after show(). It stays on until the landscape dialog's onDismiss clears it.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        //执行分屏操作，并且停止播放
        val findPlayer = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
        // Reached only when a dialog was built. Playback stays paused until a dismiss path calls
        // start().
        findPlayer.pausePlay()
        //记录这个当前分屏的消息体和开始结束时间
        dialogTipMsg = bean
        dialogEndTime = endTime
        dialogStartTime = startTime
    }

}
