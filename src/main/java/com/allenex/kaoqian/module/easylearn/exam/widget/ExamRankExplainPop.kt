/*
 * Popup that shows the rank explanation layout below an anchor view, centred horizontally; the
 * gravity init runs before the layout is inflated, and showRankPop displays it.
 */
package com.allenex.kaoqian.module.easylearn.exam.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.allenex.kaoqian.module.easylearn.R
import razerdp.basepopup.BasePopupWindow

/**
 * <pre>
 *     @description：排名说明弹窗
 * </pre>
 */
class ExamRankExplainPop(context: Context) : BasePopupWindow(context) {

    init {
        popupGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    /**
     * Assigned by onCreateContentView from the second init block, so it is ready once construction
     * ends.
     */
    lateinit var textView: TextView

    init {
        setContentView(onCreateContentView())
    }

    fun onCreateContentView(): View {
        val containerView = createPopupById(R.layout.easy_learn_exam_rank_explain_pop)
        textView = containerView.findViewById(R.id.easy_learn_exam_rank_explain_pop_tv)

        return containerView
    }

    fun showRankPop(archer: View) {
        showPopupWindow(archer)
    }
}
