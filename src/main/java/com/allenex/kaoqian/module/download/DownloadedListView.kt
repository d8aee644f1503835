/*
 * Callbacks the downloaded-list presenter uses to render items, refresh selection state and
 * confirm deletion.
 */
package com.allenex.kaoqian.module.download

import com.allenex.lib.base.mvp.IView
import com.allenex.lib.db.bean.CourseWareModel

interface DownloadedListView : IView {
    fun checkedChanged()
    fun notifyDataSetChanged()
    fun setupAdapter(data: MutableList<CourseWareModel>)
    fun deleteSuccess()
}
