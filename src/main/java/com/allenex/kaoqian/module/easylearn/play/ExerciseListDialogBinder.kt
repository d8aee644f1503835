/*
 * Binds the exercise dialog. A loading animation is handed to the activity with the first tip
 * option's waitTime, and two labels get the tip options' text. One row is shown per question
 * option, up to five. Each row gets a click listener that keeps its selection in the row
 * TextView's tag ("select" or null) and background. Answer types 1 and 3 share one selected index
 * across rows. Types 2 and 4 toggle rows independently. Any other type sets no row listeners.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseConfigVoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTipMsgVoBean
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlin.jvm.internal.Ref

class ExerciseListDialogBinder(
    val activity: EasyLearnPlayActivity,
    private val tipMsg: CourseTipMsgVoBean,
    private val configVoBean: CourseConfigVoBean
) : OnBindViewListener {

    override fun bindView(holder: BindViewHolder) {

        val view: LottieAnimationView = holder.getView(R.id.easy_learn_course_exercise_select_loading)
        // optionList must hold at least two entries, because indexes 0 and 1 are read; fewer
        // throws IndexOutOfBoundsException.
        activity.dialogLoadingTimeManager(view, tipMsg.optionList[0].waitTime)

        holder.setText(
            R.id.easy_learn_course_exercise_select_text6, tipMsg.optionList[0].optionContent
        )
        holder.setText(
            R.id.easy_learn_course_exercise_select_layout7, tipMsg.optionList[1].optionContent
        )

        // The row list and the text list run in parallel: index i in both belongs to the same
        // option.
        val selectItems = arrayListOf(
            holder.getView<RelativeLayout>(R.id.easy_learn_course_exercise_select_layout1),
            holder.getView<RelativeLayout>(R.id.easy_learn_course_exercise_select_layout2),
            holder.getView<RelativeLayout>(R.id.easy_learn_course_exercise_select_layout3),
            holder.getView<RelativeLayout>(R.id.easy_learn_course_exercise_select_layout4),
            holder.getView<RelativeLayout>(R.id.easy_learn_course_exercise_select_layout5)
        )

        val selectTextItems = arrayListOf(
            holder.getView<TextView>(R.id.easy_learn_course_exercise_select_text1),
            holder.getView<TextView>(R.id.easy_learn_course_exercise_select_text2),
            holder.getView<TextView>(R.id.easy_learn_course_exercise_select_text3),
            holder.getView<TextView>(R.id.easy_learn_course_exercise_select_text4),
            holder.getView<TextView>(R.id.easy_learn_course_exercise_select_text5)
        )

        // questionOption may hold at most five entries; a sixth would index past both lists and
        // throw. Rows past its size keep whatever visibility the layout gives them.
        for (i in 0 until configVoBean.questionOption.size) {
            val layout = selectItems[i]
            layout.visibility = View.VISIBLE
            // Reports the visibility change to the GrowingIO tracking agent.
            VdsAgent.onSetViewVisibility(layout, View.VISIBLE)
            val textView = selectTextItems[i]
            textView.text = configVoBean.questionOption[i]
        }
        val type = configVoBean.answerType
        // type == 1 单选
        if (type == 1 || type == 3) {
            // One IntRef is shared by every row's listener and holds the selected index. It starts
            // at 0, so the first click resets row 0 before marking the clicked row. Example:
            // clicking row 2 and then row 4 resets 0 and marks 2, then resets 2 and marks 4.
            val selectIndex = Ref.IntRef()
            selectIndex.element = 0
            for (i in 0 until configVoBean.questionOption.size) {
                val layout = selectItems[i]
                layout.setOnClickListener(
                    ExerciseListDialogSelectListener(
                        selectTextItems, selectIndex, i, this
                    )
                )
            }

            // type == 2 多选
        } else if (type == 2 || type == 4) {
            // Each toggle listener only reads and writes its own row's tag, so rows change
            // independently.
            for (i in 0 until configVoBean.questionOption.size) {
                val layout = selectItems[i]
                layout.setOnClickListener(
                    ExerciseListDialogToggleListener(
                        selectTextItems, i, this
                    )
                )
            }
        }
    }
}
