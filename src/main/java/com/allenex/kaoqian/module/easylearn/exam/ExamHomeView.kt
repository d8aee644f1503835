/*
 * Declares the callback ExamHomePresenter uses to deliver loaded exam home data.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.allenex.kaoqian.module.easylearn.bean.ExamHome
import com.allenex.lib.base.mvp.IView

interface ExamHomeView : IView {
    fun showData(examHome: ExamHome)
}
