/*
 * A zero-argument callback that opens the paper report for the held schedule item, passing its
 * reportId and recordTableFlag; nothing happens until invoke is called.
 */
package com.allenex.kaoqian.vip.schedule.fragment

import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean
import com.allenex.lib.router.Router
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class LastExamPaperReportAction(private val scheduleListItem: ScheduleListItemBean) :
    Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        Router.goToPaperReport(
            scheduleListItem.reportId,
            scheduleListItem.recordTableFlag
        )
    }

}
