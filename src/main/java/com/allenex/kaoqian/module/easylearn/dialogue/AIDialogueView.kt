/*
 * Declares what a view must offer an AI dialogue presenter on top of IView: list insert and change
 * notifications, refresh control, option and progress display, loading dismissal with text, and
 * delayed posting of work.
 */
package com.allenex.kaoqian.module.easylearn.dialogue

import com.allenex.kaoqian.module.easylearn.bean.AIDialogueBean
import com.allenex.lib.base.mvp.IView

interface AIDialogueView :IView{
    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int)
    fun notifyDataSetChanged(isScrollToBottom: Boolean)
    fun autoRefresh()
    fun setEnableRefresh(enableRefresh: Boolean)
    fun finishRefresh()
    fun showOptions(question: AIDialogueBean.QuestionListBean)
    fun hideLoading(text: String?)
    fun showProgress(current: Int)
    fun postDelayed(runnable: Runnable, delayMillis: Long)
    fun setOptionsVisibility(visibility: Boolean)
}
