package com.allenex.kaoqian.vip.schedule.fragment

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.allenex.lib.router.Router

/**
 * Each navigation closes the panel first and routes in its callback. Without a panel activity,
 * nothing happens.
 */
fun toLive(scheduleListItem: ScheduleListItemBean) {
    VipPanelController.activity?.dismissPanel {
        scheduleListItem.run {
            Router.goToLivePlay(
                CommunicationSp.getExamId(), channelId.toString(),
                nameId.toString(), contentId.toString(),
                "", -1, vmsLiveType
            )
        }
    }
}

fun toHandout(scheduleListItem: ScheduleListItemBean) {
    VipPanelController.activity?.dismissPanel {
        scheduleListItem.run {
            Router.goToChapterHandoutDownload(nameId.toString(), contentId, chapterStatus)
        }
    }
}

fun toCourse(scheduleListItem: ScheduleListItemBean) {
    VipPanelController.activity?.dismissPanel {
        scheduleListItem.run {
            Router.goToCoursePlay(
                CommunicationSp.getExamId(), nameId.toString(), contentId.toString(),
                courseStatus != 0, CommunicationSp.isAskService(CommunicationSp.getExamId()),
                536870912
            )
        }
    }
}

fun goToExam(scheduleListItem: ScheduleListItemBean) {
    VipPanelController.activity?.dismissPanel {
        scheduleListItem.run {
            Router.goToPaperDetails(contentId)
        }
    }
}

/**
 * A null or empty studyProposal goes straight to the next page. Otherwise the dialog is shown, and
 * only one of the two callbacks runs.
 */
fun doNextAction(
    scheduleListItem: ScheduleListItemBean,
    toNextPage: (scheduleListItem: ScheduleListItemBean) -> Unit,
    showDialog: (scheduleListItem: ScheduleListItemBean) -> Unit
) {
    if (scheduleListItem.studyProposal.isNullOrEmpty()) {
        //直接跳转
        toNextPage(scheduleListItem)
    } else {
        //展示dialog
        showDialog(scheduleListItem)
    }
}

fun goToBook(scheduleListItem: ScheduleListItemBean) {

}
