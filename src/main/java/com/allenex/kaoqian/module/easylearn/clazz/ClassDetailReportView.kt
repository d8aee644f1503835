/*
 * Single callback through which the report presenter hands over the loaded class report.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import com.allenex.kaoqian.module.easylearn.bean.ClassDetailReportBean
import com.allenex.lib.base.mvp.IView

interface ClassDetailReportView : IView {

    fun initReportData(reportBean: ClassDetailReportBean)
}
