/*
 * Mirrors the first active dialogue view contract, but is typed on the second bean set and has no
 * progress counter methods; the option, list refresh, loading and delayed posting calls keep the
 * same shape.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import com.allenex.kaoqian.module.easylearn.bean.ActiveDialogueBean2
import com.allenex.kaoqian.module.easylearn.bean.DialogueReplyBean2
import com.allenex.lib.base.mvp.IView

interface ActiveDialogueView2 : IView {
    fun showViewPlanButtons(reply: DialogueReplyBean2)
    fun showOptions(questions: ActiveDialogueBean2.ActivateQuesBean?)
    fun setOptionsVisibility(visibility: Boolean)
    fun showActiveButton()
    fun notifyDataSetChanged(allAdd: Boolean)
    fun notifyLastAnswerChanged(size: Int)
    fun notifyLastAnswerRemoved(size: Int, count: Int)
    fun hideLoading()
    fun postDelayed(runnable: Runnable, time: Long)
}
