/*
 * Callbacks the presenter uses to show the first exam home load and later refreshes.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.allenex.kaoqian.module.easylearn.bean.ExamAIHomeBean
import com.allenex.lib.base.mvp.IView

interface ExamAIHomeView : IView{
    fun showData(examAIHomeBean: ExamAIHomeBean)
    fun showRecord(it: ExamAIHomeBean?)

}
