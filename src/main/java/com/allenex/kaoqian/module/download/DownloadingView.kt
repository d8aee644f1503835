/*
 * Callbacks the downloading presenter drives: binding unfinished downloads, selection and
 * running-count updates, and single or bulk removal.
 */
package com.allenex.kaoqian.module.download

import com.allenex.lib.base.mvp.IView
import com.allenex.lib.db.bean.CourseWareModel

interface DownloadingView : IView {
    fun bindContentView(data: List<CourseWareModel>)
    fun checkedChanged()
    fun notifyDataSetChanged()
    fun resetTopOperate(count: Int)
    fun removeCheckedSuccess()
    /**
     * position is the index the row had in the presenter's list before it was removed.
     */
    fun notifyItemRemoved(position: Int, id: Long)
}
