/*
 * Multi-choice row click handler for ExerciseListLandDialogBinder. It flips its own text between
 * highlighted with tag "select" and plain with a null tag. Drawables come from the binder's
 * activity resources.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.view.View
import android.widget.TextView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.utils.ObjectUtils
import com.growingio.android.sdk.autoburry.VdsAgent

class ExerciseListLandToggleListener(
    private val selectTextItems: ArrayList<TextView?>,
    private val index: Int,
    private val dialog: ExerciseListLandDialogBinder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // A null or empty tag means the row is unselected. Example: the first click highlights it,
        // the second restores the plain background, and the third highlights it again.
        if (ObjectUtils.isEmpty(selectTextItems[index]!!.tag)) {
            selectTextItems[index]!!.background =
                dialog.activity.resources.getDrawable(R.drawable.easy_learn_course_exercise_dialog_bg2)
            selectTextItems[index]!!.tag = "select"
        } else {
            selectTextItems[index]!!.background =
                dialog.activity.resources.getDrawable(R.mipmap.easy_learn_course_exercise_select_bg)
            selectTextItems[index]!!.tag = null
        }
    }
}
