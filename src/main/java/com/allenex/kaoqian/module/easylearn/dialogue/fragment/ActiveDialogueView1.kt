/*
 * Declares, on top of IView, what a screen offers for one active dialogue: reply plan buttons,
 * options for a nullable question, an option-visibility switch, an activate button, a step
 * counter, list refreshes for added, changed or removed answers, loading dismissal and delayed
 * posting.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import com.allenex.kaoqian.module.easylearn.bean.ActiveDialogueBean1
import com.allenex.kaoqian.module.easylearn.bean.DialogueReplyBean1
import com.allenex.lib.base.mvp.IView

interface ActiveDialogueView1 : IView {
    fun showViewPlanButtons(data: DialogueReplyBean1)
    fun showOptions(questions: ActiveDialogueBean1.ActivateQuesBean?)
    fun setOptionsVisibility(visibility: Boolean)
    fun showActiveButton()
    fun showProgress(current: Int, total: Int)
    fun progressAdd()
    fun progressDecrease()
    fun notifyDataSetChanged(allAdd: Boolean)
    fun notifyLastAnswerChanged(size: Int)
    fun notifyLastAnswerRemoved(size: Int, count: Int)
    fun hideLoading()
    fun postDelayed(runnable: Runnable, time: Long)
}
