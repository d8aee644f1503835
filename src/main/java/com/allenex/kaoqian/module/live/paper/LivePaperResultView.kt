/*
 * Lists the callbacks the result presenter calls: setup on create, statistics display, and the
 * correct count with rank after a submission.
 */
package com.allenex.kaoqian.module.live.paper

import com.allenex.kaoqian.module.live.bean.PaperStatisticBean
import com.allenex.lib.base.mvp.IView

interface LivePaperResultView : IView {
    fun initData()
    fun showPaperStatistic(paperStatisticBean: PaperStatisticBean)
    fun postSuccess(rightNum: Int, speedRank: String)
}
