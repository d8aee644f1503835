package com.allenex.kaoqian.module.easylearn.play

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseConfigVoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTipMsgVoBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.easy_learn_play_activity.*
import java.util.concurrent.TimeUnit

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView, IVipCourseEasyLearnParamProvider, IVipPlayerControl, IVipStudyTypeProvider {

    /**
     * The fragment is created with the activity, so the exercise dialog can insert chat rows and
     * send messages through it.
     */
    val communicationFragment = EasyLearnCommunicationFragment()

    /**
     * 1000 selects the local-only scoring path in the exercise dialog; any other value submits
     * through IM and the presenter.
     */
    var userRole = 0

    private var animator: ValueAnimator? = null

    private var exitPublicRoomDialog: Dialog? = null

    var switchTeacherDialog: Dialog? = null

    var playerListDialog: Dialog? = null

    var personalInfoDialog: Dialog? = null

    var shareInviteDialog: Dialog? = null

    var exerciseOptionDialog: Dialog? = null

    /**
     * This holds the countdown started when the exercise dialog binds. It is disposed on any
     * button that closes the dialog.
     */
    private var exerciseDisposable: Disposable? = null

    var optionListDialog: Dialog? = null

    var dialogConfigVoBean: CourseConfigVoBean? = null

    var dialogTipMsg: CourseTipMsgVoBean? = null

    /**
     * This defaults to "" and is reset to "" on dismiss, so readers never see null from this
     * class.
     */
    var dialogEndTime: String? = ""

    /** 互动题pop主界面创建的逻辑 */
    private fun createExerciseListDialog(tipMsg: CourseTipMsgVoBean, configVoBean: CourseConfigVoBean, endTime: String?) {
        // Any other visible player dialog blocks the exercise. The call returns before pausing
        // playback or caching the question.
        if (ObjectUtils.isNotEmpty(exitPublicRoomDialog)
                && exitPublicRoomDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(switchTeacherDialog)
                && switchTeacherDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(playerListDialog)
                && playerListDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(personalInfoDialog)
                && personalInfoDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(shareInviteDialog)
                && shareInviteDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(exerciseOptionDialog)
                && exerciseOptionDialog!!.isVisible) {
            return
        }
        // The option list is the one dialog that gets dismissed to make room, rather than
        // blocking.
        if (ObjectUtils.isNotEmpty(optionListDialog)
                && optionListDialog!!.isVisible) {
            optionListDialog!!.dismiss()
        }
        // The invite, head and chat views are hidden in both orientations before the branch. The
        // landscape branch can still return early below with them hidden.
        getPlayerInviteView().visibility = View.GONE
        getPlayerHeadRecyclerView().visibility = View.GONE
        getPlayerChatRecyclerView().visibility = View.GONE
        // playerScreen 1 takes the portrait layout; any other value takes the landscape bar.
        if (easy_learn_play_player.playerScreen == 1) {
            // The chat bottom bar is hidden while the dialog is up, and the bottom dialog offset
            // is set to 136dp. The portrait dismiss listener shows the bar again.
            communicationFragment.showOrVisibleBottomView(false)
            communicationFragment.setBottomDialogPositionHeight(SizeUtils.dp2px(136f))
            exerciseOptionDialog = Dialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.easy_learn_course_exercise_port_dialog) //设置弹窗布局
                    .setWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                    .setScreenWidthAspect(1.0f) // 宽度百分比
                    .setGravity(Gravity.BOTTOM)
                    .setTag("exerciseListDialog") // 设置弹窗Tag
                    .setDimAmount(0f)
                    .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog) // 设置弹窗出场动画
                    .setOnBindViewListener(object : OnBindViewListener {
                        override fun bindView(holder: BindViewHolder?) {
                            holder?.getView<TextView>(R.id.easy_learn_course_exercise_select_title)
                                    ?.text = configVoBean.question
                            val textViewList = ArrayList<TextView?>()
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text1))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text2))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text3))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text4))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text5))
                            // The layout has five option views, so questionOption must hold at
                            // most five entries. Indexing past the fifth view would fail.
                            for (i in 0 until configVoBean.questionOption.size) {
                                textViewList[i]?.text = configVoBean.questionOption[i]
                                // Only the labels A to E get a colored background. Any other label
                                // keeps the layout default.
                                if (configVoBean.questionOption[i].equals("A")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape91)
                                } else if (configVoBean.questionOption[i].equals("B")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape92)
                                } else if (configVoBean.questionOption[i].equals("C")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape93)
                                } else if (configVoBean.questionOption[i].equals("D")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape94)
                                } else if (configVoBean.questionOption[i].equals("E")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape95)
                                }
                                // A new animator is built on every pass of the loop, so only the
                                // one from the last option is kept and started below. It runs from
                                // 1 to 0, so the progress bar goes from 100 down to 0; an animated
                                // value of 0.5 shows 50.
                                animator = ValueAnimator.ofFloat(1f, 0f)
                                // The duration reads the dialogEndTime field, not the endTime
                                // parameter. That field is only assigned at the end of this
                                // method. If it is 30 000 ms past tipMsg.optionTime, the bar
                                // drains over 30 s.
                                animator?.duration = (TimeUtils.getLongMills(dialogEndTime) - TimeUtils.getLongMills(tipMsg.optionTime)).toLong()
                                animator?.addUpdateListener { animation ->
                                    holder?.getView<ProgressBar>(R.id.easy_learn_course_exercise_select_text_progress)
                                            ?.progress = ((animation.animatedValue as Float) * 100).toInt()
                                }

                            }
                            // The answer-view button starts disabled and is only enabled when the
                            // timer below fires.
                            holder?.getView<Button>(R.id.easy_learn_course_exercise_select_layout6)?.text = "查看答案"
                            holder?.getView<TextView>(R.id.easy_learn_course_exercise_select_layout6)?.isEnabled = false
                            animator?.start()
                            // The timer uses the same span as the animator, so it fires just as
                            // the bar reaches 0. It then locks every option and leaves only the
                            // answer-view button usable. bindToLifecycle() ends it with the
                            // activity.
                            exerciseDisposable = Observable.timer((TimeUtils.getLongMills(dialogEndTime) - TimeUtils.getLongMills(tipMsg.optionTime)).toLong(),
                                    TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindToLifecycle())
                                    .subscribe {
                                        holder?.getView<Button>(R.id.easy_learn_course_exercise_select_layout6)?.text = "查看答案"
                                        holder?.getView<TextView>(R.id.easy_learn_course_exercise_select_layout6)?.isEnabled = true
                                        holder?.getView<TextView>(R.id.easy_learn_course_exercise_select_layout7)?.isEnabled = false
                                        for (textView in textViewList) {
                                            textView?.isEnabled = false
                                        }
                                    }
                        }
                    })
                    .addOnClickListener(R.id.easy_learn_course_exercise_select_layout6, R.id.easy_learn_course_exercise_select_layout7)
                    .setOnViewClickListener(object : OnViewClickListener {
                        override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                            // These views are looked up again from the holder on every click,
                            // because the list built in bindView is local to it.
                            val textViewList = arrayListOf<TextView>(holder.getView(R.id.easy_learn_course_exercise_select_text1),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text2),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text3),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text4),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text5))
                            // Each selected option view carries a non-empty tag. Their trimmed
                            // texts are joined in view order. A and C selected gives "A,C" once
                            // the trailing comma is cut.
                            var exerciseSelectAnswer = ""
                            for (i in 0 until configVoBean.questionOption.size) {
                                if (ObjectUtils.isNotEmpty(textViewList[i].tag)) {
                                    exerciseSelectAnswer += textViewList[i].text.toString().trim() + ","
                                }
                            }
                            // The check keeps substring from running on an empty string, which
                            // would give a negative end index.
                            if (ObjectUtils.isNotEmpty(exerciseSelectAnswer)) {
                                exerciseSelectAnswer = exerciseSelectAnswer.substring(0, exerciseSelectAnswer.length - 1)
                            }
                            // In portrait, layout6 reveals the answer without submitting and
                            // layout7 submits. The landscape branch swaps this: text7 reveals and
                            // text6 submits.
                            when (view.id) {
                                R.id.easy_learn_course_exercise_select_layout6 -> {
                                    // Role 1000 only writes local chat rows and submits nothing.
                                    // Every other role also sends an IM message and reports the
                                    // result to the presenter.
                                    if (userRole == 1000) {
                                        //我的回答
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "正确答案：%s", arrayListOf(configVoBean.answer), null, "-1")
                                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "请认真听课。", null, null, "-1")
                                    } else {
                                        var message = getCustomMessage(1, 1, 1, tipMsg.optionList[0].optionContent.toString())
                                        //我的回答
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), arrayListOf(configVoBean.answer), CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                        // The chat row is inserted locally whether or not IM is
                                        // connected. The message is only sent when imIsSuccess()
                                        // is true, and the presenter submit below runs either way.
                                        if (imIsSuccess()) {
                                            communicationFragment.presenter.sendMessage(message.message)
                                        }
                                        // The second argument is "1" only for a correct
                                        // submission. Revealing the answer and wrong answers both
                                        // send "0", with the current play position.
                                        presenter.submitTimeConfigAnswer("1", "0", TimeUtils.getStringMills(easy_learn_play_player.currentPosition))
                                    }
                                    // The animator is cancelled and the timer disposed here too.
                                    // That way neither can touch the dialog's views after
                                    // dismiss(), which also fires the reset in the dismiss
                                    // listener.
                                    animator?.cancel()
                                    animator = null
                                    dialog.dismiss()
                                    if (ObjectUtils.isNotEmpty(exerciseDisposable)
                                            && !exerciseDisposable!!.isDisposed) {
                                        exerciseDisposable?.dispose()
                                    }
                                }
                                R.id.easy_learn_course_exercise_select_layout7 -> {
                                    if (ObjectUtils.isEmpty(exerciseSelectAnswer)) {
                                        showToast("请选择答案提交")
                                    } else {
                                        // This is an exact string match, so configVoBean.answer
                                        // must list options in view order, comma-separated with no
                                        // spaces, such as "A,C".
                                        if (exerciseSelectAnswer == configVoBean.answer) {
                                            if (userRole == 1000) {
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, "回答正确", null, null, "-1")
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, tipMsg.optionList[1].onCheckMsg[0].content.toString(),
                                                        tipMsg.optionList[1].onCheckMsg[0].args, null, "-1")
                                                // For role 1000, a correct answer seeks to the
                                                // endTime parameter, past the rest of the exercise
                                                // window.
                                                easy_learn_play_player.seekTo(TimeUtils.getLongMills(endTime))
                                            } else {
                                                var message = getCustomMessage(1, 1, 1, exerciseSelectAnswer)
                                                //我的回答
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                                if (imIsSuccess()) {
                                                    communicationFragment.presenter.sendMessage(message.message)
                                                }
                                                presenter.submitTimeConfigAnswer("1", "1", TimeUtils.getStringMills(easy_learn_play_player.currentPosition))
                                            }
                                        } else {
                                            if (userRole == 1000) {
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, "正确答案：%s", arrayListOf(configVoBean.answer), null, "-1")
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, "请认真听课。", null, null, "-1")
                                            } else {
                                                var message = getCustomMessage(1, 1, 1, exerciseSelectAnswer)
                                                //我的回答
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                                if (imIsSuccess()) {
                                                    communicationFragment.presenter.sendMessage(message.message)
                                                }
                                                presenter.submitTimeConfigAnswer("1", "0", TimeUtils.getStringMills(easy_learn_play_player.currentPosition))
                                            }
                                        }
                                        animator?.cancel()
                                        animator = null
                                        dialog.dismiss()
                                        if (ObjectUtils.isNotEmpty(exerciseDisposable)
                                                && !exerciseDisposable!!.isDisposed) {
                                            exerciseDisposable?.dispose()
                                        }
                                    }
                                }
                            }
                        }

                    })
                    .setOnDismissListener {
                        // The cached question is reset so a later call starts fresh. Only role
                        // 1000 resumes playback; other roles stay paused from the pause() call
                        // below.
                        communicationFragment.showOrVisibleBottomView(true)
                        dialogConfigVoBean = null
                        dialogTipMsg = null
                        dialogEndTime = ""
                        exerciseOptionDialog = null
                        if (userRole == 1000) {
                            easy_learn_play_player.start()
                        }
                    }
                    .create().show()
        } else {
            // Landscape only shows the exercise in single AI mode. Otherwise nothing is paused or
            // cached.
            if (!easy_learn_play_player.openSingleModeAI) {
                return
            }
            // The landscape bar has a fixed 70dp height and is cancelable by an outside touch,
            // which still runs the dismiss listener.
            exerciseOptionDialog = Dialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.easy_learn_course_exercise_land_dialog) //设置弹窗布局
                    .setScreenWidthAspect(1.0f) // 宽度百分比
                    .setHeight(SizeUtils.dp2px(70f))
                    .setGravity(Gravity.BOTTOM)
                    .setTag("exerciseListDialog") // 设置弹窗Tag
                    .setCancelableOutside(true)
                    .setDimAmount(0f)
                    .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog) // 设置弹窗出场动画
                    .setOnBindViewListener(object : OnBindViewListener {
                        override fun bindView(holder: BindViewHolder?) {
                            holder?.getView<TextView>(R.id.easy_learn_course_exercise_select_title)
                                    ?.text = configVoBean.question
                            val textViewList = ArrayList<TextView?>()
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text1))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text2))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text3))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text4))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text5))
                            for (i in 0 until configVoBean.questionOption.size) {
                                textViewList[i]?.text = configVoBean.questionOption[i]
                                if (configVoBean.questionOption[i].equals("A")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape91)
                                } else if (configVoBean.questionOption[i].equals("B")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape92)
                                } else if (configVoBean.questionOption[i].equals("C")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape93)
                                } else if (configVoBean.questionOption[i].equals("D")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape94)
                                } else if (configVoBean.questionOption[i].equals("E")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape95)
                                }
                                animator = ValueAnimator.ofFloat(1f, 0f)
                                animator?.duration = (TimeUtils.getLongMills(dialogEndTime) - TimeUtils.getLongMills(tipMsg.optionTime)).toLong()
                                animator?.addUpdateListener { animation ->
                                    holder?.getView<ProgressBar>(R.id.easy_learn_course_exercise_select_text_progress)
                                            ?.progress = ((animation.animatedValue as Float) * 100).toInt()
                                }
                            }
                            animator?.start()
                            exerciseDisposable = Observable.timer((TimeUtils.getLongMills(dialogEndTime) - TimeUtils.getLongMills(tipMsg.optionTime)).toLong(), TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindToLifecycle())
                                    .subscribe {
                                        // In landscape, the submit button (text6) is locked and
                                        // the reveal button (text7) unlocked when time runs out.
                                        holder?.getView<Button>(R.id.easy_learn_course_exercise_select_text6)
                                                ?.isEnabled = false
                                        holder?.getView<Button>(R.id.easy_learn_course_exercise_select_text7)
                                                ?.isEnabled = true
                                        for (textView in textViewList) {
                                            textView?.isEnabled = false
                                        }
                                    }
                        }
                    })
                    .addOnClickListener(R.id.easy_learn_course_exercise_select_text6, R.id.easy_learn_course_exercise_select_text7)
                    .setOnViewClickListener(object : OnViewClickListener {
                        override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                            val textViewList = arrayListOf<TextView>(holder.getView(R.id.easy_learn_course_exercise_select_text1),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text2),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text3),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text4),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text5))
                            var exerciseSelectAnswer = ""
                            for (i in 0 until configVoBean.questionOption.size) {
                                if (ObjectUtils.isNotEmpty(textViewList[i].tag)) {
                                    exerciseSelectAnswer += textViewList[i].text.toString().trim() + ","
                                }
                            }
                            if (ObjectUtils.isNotEmpty(exerciseSelectAnswer)) {
                                exerciseSelectAnswer = exerciseSelectAnswer.substring(0, exerciseSelectAnswer.length - 1)
                            }
                            when (view.id) {
                                R.id.easy_learn_course_exercise_select_text7 -> {
                                    if (userRole == 1000) {
                                        //我的回答
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "正确答案：%s", arrayListOf(configVoBean.answer), null, "-1")
                                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "请认真听课。", null, null, "-1")
                                    } else {
                                        var message = getCustomMessage(1, 1, 1, tipMsg.optionList[0].optionContent.toString())
                                        //我的回答
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                        if (imIsSuccess()) {
                                            communicationFragment.presenter.sendMessage(message.message)
                                        }
                                        presenter.submitTimeConfigAnswer("1", "0", TimeUtils.getStringMills(easy_learn_play_player.currentPosition))
                                    }
                                    animator?.cancel()
                                    animator = null
                                    dialog.dismiss()
                                    if (ObjectUtils.isNotEmpty(exerciseDisposable)
                                            && !exerciseDisposable!!.isDisposed) {
                                        exerciseDisposable?.dispose()
                                    }
                                }
                                R.id.easy_learn_course_exercise_select_text6 -> {
                                    if (ObjectUtils.isEmpty(exerciseSelectAnswer)) {
                                        showToast("请选择答案提交")
                                    } else {
                                        if (exerciseSelectAnswer == configVoBean.answer) {
                                            if (userRole == 1000) {
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, "回答正确", null, null, "-1")
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, tipMsg.optionList[1].onCheckMsg[0].content.toString(),
                                                        tipMsg.optionList[1].onCheckMsg[0].args, null, "-1")
                                                easy_learn_play_player.seekTo(TimeUtils.getLongMills(endTime))
                                            } else {
                                                var message = getCustomMessage(1, 1, 1, exerciseSelectAnswer)
                                                //我的回答
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                                if (imIsSuccess()) {
                                                    communicationFragment.presenter.sendMessage(message.message)
                                                }
                                                presenter.submitTimeConfigAnswer("1", "1", TimeUtils.getStringMills(easy_learn_play_player.currentPosition))
                                            }
                                        } else {
                                            if (userRole == 1000) {
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, "正确答案：%s", arrayListOf(configVoBean.answer), null, "-1")
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, "请认真听课。", null, null, "-1")
                                            } else {
                                                var message = getCustomMessage(1, 1, 1, exerciseSelectAnswer)
                                                //我的回答
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                                if (imIsSuccess()) {
                                                    communicationFragment.presenter.sendMessage(message.message)
                                                }
                                                presenter.submitTimeConfigAnswer("1", "0", TimeUtils.getStringMills(easy_learn_play_player.currentPosition))
                                            }
                                        }
                                        animator?.cancel()
                                        animator = null
                                        dialog.dismiss()
                                        if (ObjectUtils.isNotEmpty(exerciseDisposable)
                                                && !exerciseDisposable!!.isDisposed) {
                                            exerciseDisposable?.dispose()
                                        }
                                    }
                                }
                            }
                        }

                    })
                    .setOnDismissListener {
                        dialogConfigVoBean = null
                        dialogTipMsg = null
                        dialogEndTime = ""
                        exerciseOptionDialog = null
                        (easy_learn_play_player.mediaController as EasyLearnController).updateControllerState(true)
                        (easy_learn_play_player.mediaController as EasyLearnController).startDismissControlView()
                        if (userRole == 1000) {
                            easy_learn_play_player.start()
                        } else {
                            // Only the invite and head views come back here; the chat view hidden
                            // above stays hidden.
                            getPlayerInviteView().visibility = View.VISIBLE
                            getPlayerHeadRecyclerView().visibility = View.VISIBLE
                        }
                        // This clears the fullscreen flag that is set right after the landscape
                        // dialog is shown.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                    .create().show()
            // Fullscreen is applied after show() and only in landscape. The dismiss listener
            // clears it.
            this@EasyLearnPlayActivity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        }
        // Playback is paused for both orientations once a dialog has been shown. Only role 1000
        // resumes it automatically on dismiss.
        easy_learn_play_player.pause()
        dialogConfigVoBean = configVoBean
        dialogTipMsg = tipMsg
        // The null endTime becomes "" so dialogEndTime stays non-null. The three cached values
        // stay set while the dialog is up, and the dismiss listeners clear them.
        dialogEndTime = endTime ?: ""
    }

}
