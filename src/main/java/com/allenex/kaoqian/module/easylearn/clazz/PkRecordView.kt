/*
 * Callback through which PKRecordPresenter delivers the PK record days.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import com.allenex.kaoqian.module.easylearn.bean.PKRecordTimeBean
import com.allenex.lib.base.mvp.IView

interface PkRecordView : IView {
    fun showTimeList(timeData: List<PKRecordTimeBean.Day>)
}
