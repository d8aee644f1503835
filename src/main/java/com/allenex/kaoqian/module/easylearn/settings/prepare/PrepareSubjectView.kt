/*
 * View contract for showing the prepared subject list and confirming a saved reorder.
 */
package com.allenex.kaoqian.module.easylearn.settings.prepare

import com.allenex.kaoqian.module.easylearn.bean.PrepareSubjectBean
import com.allenex.lib.base.mvp.IView

interface PrepareSubjectView : IView {
    fun showSubjectList(list: List<PrepareSubjectBean>)
    fun updateSortSuccess()
}
