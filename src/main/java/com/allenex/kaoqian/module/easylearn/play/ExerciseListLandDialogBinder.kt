package com.allenex.kaoqian.module.easylearn.play

import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseConfigVoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTipMsgVoBean
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.growingio.android.sdk.autoburry.VdsAgent

import kotlin.jvm.internal.Ref

/**
 * Fills the landscape exercise dialog: up to five option views from configVoBean.questionOption
 * and sets click handling according to answerType.
 */
class ExerciseListLandDialogBinder(
    val activity: EasyLearnPlayActivity,
    private val tipMsg: CourseTipMsgVoBean,
    private val configVoBean: CourseConfigVoBean
) : OnBindViewListener {
    override fun bindView(viewHolder: BindViewHolder) {
        val loadingView =
            viewHolder.getView<LottieAnimationView>(R.id.easy_learn_course_exercise_select_loading)
        // optionList needs at least two entries: index 0 supplies the loading wait time and text7,
        // index 1 supplies text6.
        activity.dialogLoadingTimeManager(loadingView, tipMsg.optionList[0].waitTime)
        viewHolder.setText(
            R.id.easy_learn_course_exercise_select_text6,
            tipMsg.optionList[1].optionContent
        )
        viewHolder.setText(
            R.id.easy_learn_course_exercise_select_text7,
            tipMsg.optionList[0].optionContent
        )
        val list = arrayListOf<TextView?>(
            viewHolder.getView(R.id.easy_learn_course_exercise_select_text1),
            viewHolder.getView(R.id.easy_learn_course_exercise_select_text2),
            viewHolder.getView(R.id.easy_learn_course_exercise_select_text3),
            viewHolder.getView(R.id.easy_learn_course_exercise_select_text4),
            viewHolder.getView(R.id.easy_learn_course_exercise_select_text5)
        )
        // questionOption may hold at most five entries, one per TextView in list.
        for (i in 0 until configVoBean.questionOption.size) {
            list[i]!!.visibility = View.VISIBLE
            // VdsAgent is told about the visibility change along with the view so GrowingIO
            // tracking stays in step.
            VdsAgent.onSetViewVisibility(list[i], View.VISIBLE)
            list[i]!!.text = configVoBean.questionOption[i]
        }
        when (configVoBean.answerType) {
            // Types 1 and 3 share one curSelectPosition, starting at 0, across all listeners.
            // Types 2 and 4 get listeners without shared state. Any other answerType leaves the
            // options unclickable.
            1, 3 -> {
                // 记录当前选中项
                val curSelectPosition = Ref.IntRef().apply { element = 0 }
                for (i in 0 until configVoBean.questionOption.size) {
                    list[i]!!.setOnClickListener(
                        ExerciseListLandSelectListener(list, curSelectPosition, i, this)
                    )
                }
            }
            2, 4 -> {
                for (i in 0 until configVoBean.questionOption.size) {
                    list[i]!!.setOnClickListener(ExerciseListLandToggleListener(list, i, this))
                }
            }
        }
        // The cast requires the player's mediaController to be an EasyLearnController.
        activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).let {
            (it.mediaController as EasyLearnController).updateControllerState(false)
        }
    }
}
