/*
 * Single-choice row click handler for ExerciseListLandDialogBinder. It resets the selected text to
 * the plain background and clears its tag. It then records its own index in the shared IntRef and
 * highlights and tags its own text.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.view.View
import android.widget.TextView
import com.allenex.kaoqian.module.easylearn.R
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlin.jvm.internal.Ref

class ExerciseListLandSelectListener(
    private val selectTextItems: ArrayList<TextView?>,
    private val selectIndex: Ref.IntRef,
    private val index: Int,
    private val dialog: ExerciseListLandDialogBinder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // Reads the index before overwriting it, so the old row is reset first. Clicking the row
        // that is already selected resets it and then marks it again.
        selectTextItems[selectIndex.element]!!.background =
            dialog.activity.resources.getDrawable(R.mipmap.easy_learn_course_exercise_select_bg)
        selectTextItems[selectIndex.element]!!.tag = null
        selectIndex.element = index
        selectTextItems[selectIndex.element]!!.background =
            dialog.activity.resources.getDrawable(R.drawable.easy_learn_course_exercise_dialog_bg2)
        selectTextItems[selectIndex.element]!!.tag = "select"
    }
}
