/*
 * Drives the VIP home screen: it asks the presenter for module, notice and suggestion data
 * whenever the screen is resumed, shown again or retried, and renders what comes back. The module
 * grid and the notice block share the answer badge flag, so whichever of initModule and initNotice
 * runs first, the adapter ends up with the latest value. Suggestion rows are TextView children of
 * one container addressed by index. Each listener callback builds a label, often with an orange
 * span, and passes it with a click action to showYouWannaView, while clear hides every row. Clicks
 * navigate within the nav graph, route to other screens or open a study proposal dialog, which may
 * report an item finished.
 */
package com.allenex.kaoqian.vip.home

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.utils.clickWithTrigger
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.adapter.VipHomeModuleAdapter
import com.allenex.kaoqian.vip.bean.HomeNoticeBean
import com.allenex.kaoqian.vip.bean.HomeYouWannaCourseBean
import com.allenex.kaoqian.vip.bean.VipModuleListBean
import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean
import com.allenex.kaoqian.vip.schedule.fragment.doNextAction
import com.allenex.kaoqian.vip.schedule.fragment.goToBook
import com.allenex.kaoqian.vip.schedule.fragment.goToExam
import com.allenex.kaoqian.vip.schedule.fragment.toCourse
import com.allenex.kaoqian.vip.schedule.fragment.toHandout
import com.allenex.kaoqian.vip.schedule.fragment.toLive
import com.allenex.kaoqian.vip.util.VipPageUtils
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.allenex.kaoqian.vip.view.safeNavigate
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import kotlinx.android.synthetic.main.vip_fragment_home.*
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Every index passed to the suggestion callbacks selects a child of ll_vip_home_you_wanna, and
 * that child must be a TextView or the cast in showYouWannaView throws.
 */
class VipHomeFragment : BaseMvpFragment<VipHomePresenter>(), YouWannaTypeExecListener {

    /**
     * Answer badge flag, set from the notice data and copied into the module adapter. It is kept
     * here because the adapter may not exist yet when the notice arrives, and each new adapter
     * made by initModule reads it.
     */
    private var mAnswerMessageDot: Boolean = false

    override fun createPresenter(): VipHomePresenter {
        return VipHomePresenter()
    }

    override fun getLayoutRes() = R.layout.vip_fragment_home

    override fun getStatusId() = R.id.status_view_vip_home

    /**
     * Fragments switched with hide and show do not get onResume, so becoming visible again
     * triggers the same reload.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
            requestData()
    }

    override fun onResume() {
        super.onResume()
        requestData()
    }

    /**
     * Both requests use the item, exam and user ids stored in CommunicationSp; the suggestion
     * request is sent first, but the order in which results arrive is not fixed here.
     */
    private fun requestData() {
        presenter.requestYouWanna(CommunicationSp.getItemId(), CommunicationSp.getExamId(), CommunicationSp.getUserId())
        presenter.requestVipHomeData(CommunicationSp.getItemId(), CommunicationSp.getExamId(), CommunicationSp.getUserId())
    }

    fun initModule(vipModuleBean: VipModuleListBean) {
        // Four columns with vertical scrolling turned off, so the grid itself never scrolls
        // vertically.
        val gridLayoutManager = object : GridLayoutManager(context, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rv_vip_home_module.layoutManager = gridLayoutManager
        // A fresh adapter is made on every call, so the badge flag has to be copied in again from
        // mAnswerMessageDot.
        val moduleAdapter = VipHomeModuleAdapter()
        rv_vip_home_module.adapter = moduleAdapter
        moduleAdapter.apply {
            setNewData(vipModuleBean)
            answerMessageDot = mAnswerMessageDot

            // Casts the tapped item to VipModuleBean and leaves to the presenter what the module
            // does.
            setOnItemClickListener { adapter, _, i ->
                presenter.onModuleClick(adapter.getItem(i) as VipModuleListBean.VipModuleBean)
            }
        }
    }

    /**
     * Sets the answer badge and the phone answer notice. A count of 1 or more turns each one on,
     * and a count of 0 hides the reserve notice.
     */
    fun initNotice(noticeBean: HomeNoticeBean) {
        //答疑角标
        mAnswerMessageDot = noticeBean.hasRencentVipQa >= 1

        // Only refreshes an adapter already set by initModule; if there is none yet, initModule
        // picks up the flag later.
        if (rv_vip_home_module.adapter is VipHomeModuleAdapter) {
            (rv_vip_home_module.adapter as VipHomeModuleAdapter)
                .apply {
                    answerMessageDot = mAnswerMessageDot
                    notifyDataSetChanged()
                }
        }

        //电话答疑通知
        if (noticeBean.hasRencentReserveQa >= 1) {
            tv_vip_home_reserve_notice.visibility = View.VISIBLE
            // reserveQaDate is split on spaces and only the first piece is parsed with yyyy-MM-dd,
            // so any time part after the space is ignored; a first piece that does not match makes
            // parse throw ParseException.
            val reserveQaDate = noticeBean.reserveQaDate

            val date = reserveQaDate.split(" ")

            val parse = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date[0])
            // notify is the day text from TimeUtils followed by the start-end times, and it is
            // inserted into the resource string with String.format.
            val notify = "${TimeUtils.timeStampDay2String(parse.time)} ${noticeBean.reserveQaStartTime}-${noticeBean.reserveQaEndTime}"

            val format = String.format(getString(R.string.vip_answer_phone_call_notify_unit), notify)
            val spannableString =
                SpannableStringBuilder(format)
            // The first span colors notify itself, which must sit at offset 0 of the formatted
            // text; the second colors the one character three places past its end, so with notify
            // of length 20 it covers offsets 23 to 24.
            spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.vip_notify_orange)),
                    0,
                    notify.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.vip_notify_orange)),
                    notify.length + 3,
                    notify.length + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tv_vip_home_reserve_notice.text = spannableString
            // Opens the phone answer detail with this notice's reserveQaId; the click listener is
            // replaced on every call.
            tv_vip_home_reserve_notice.setOnClickListener {
                safeNavigate(
                        findNavController(), R.id.vipHomeFragment,
                        R.id.action_vipHomeFragment_to_answerPhoneDetailFragment,
                        bundleOf(
                                "qaId" to noticeBean.reserveQaId
                        )
                )
            }
        } else {
            tv_vip_home_reserve_notice.visibility = View.GONE
        }

        //初始化页面scrollTo到顶点的位置
        scroll_view_vip_home.smoothScrollTo(0, 0)
    }

    /**
     * Info dialog with the module's iconName as title and remark as body. Only the confirm button
     * is handled, and it dismisses the dialog.
     */
    fun showPracticeDialog(item: VipModuleListBean.VipModuleBean) {
        Dialog.Builder(fragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.8f)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .addOnClickListener(R.id.btn_dialog_confirm, R.id.iv_dialog_close)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder.setGone(R.id.iv_dialog_close, false)
                        .setText(R.id.tv_dialog_title, item.iconName)
                        .setText(R.id.tv_dialog_content, item.remark)
                        .setGone(R.id.btn_dialog_cancel, false)
                        .setText(R.id.btn_dialog_confirm, getString(R.string.vip_home_dialog_button_know))
                }
            })
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder?, view: View?, dialog: Dialog?) {
                    when (view!!.id) {
                        R.id.btn_dialog_confirm -> {
                            dialog!!.dismissAllowingStateLoss()
                        }
                    }
                }
            })
            .create()
            .show()
    }

    /**
     * Exam activities get a different question string; either way the row opens the add-answer
     * screen with answerType 0.
     */
    override fun toAddAnswer(index: Int) {
        val resources = getString(R.string.vip_home_you_wanna_answer)
        val question = if (VipPageUtils.isExamActivity() || VipPageUtils.isEasyLearnExamActivity()) {
            getString(R.string.vip_home_you_wanna_answer_exam)
        } else {
            resources
        }
        showYouWannaView(index, question) {
            safeNavigate(
                    findNavController(), R.id.vipHomeFragment,
                    R.id.action_vipHomeFragment_to_answerAddRootFragment,
                    bundleOf("answerType" to 0)
            )
        }
    }

    /**
     * The label is built from kpName, with an empty name when it is null.
     */
    override fun toExam(
        index: Int,
        isEasyLearn: Boolean,
        kpId: String?,
        kpName: String?,
        subjectID: String?,
        sSubjectID: String?
    ) {
        val resources = getString(R.string.vip_home_you_wanna_to_exam)
        val question = String.format(resources, kpName ?: "")
        showYouWannaView(index, question) {
            // Easy learn exams go to the AI paper with fixed arguments. Otherwise the panel
            // activity is dismissed first and the question list opens afterwards, with null ids
            // sent as 0; a non numeric id makes toLong throw NumberFormatException, and nothing
            // opens if getActivity returns null.
            if (isEasyLearn) {
                val examType = "8"
                Router.gotoEasyLearnAIExamPaper(examType, kpId, "", "10", subjectID, sSubjectID, false)
            } else {
                VipPanelController.Config.getActivity()?.dismissPanel {
                    Router.goToQuestionListByKpid((sSubjectID ?: "0").toLong(), (kpId ?: "0").toLong())
                }
            }
        }
    }

    override fun toNextCourse(index: Int, homeYouWannaCourseBean: HomeYouWannaCourseBean) {
        val resources = getString(R.string.vip_home_you_wanna_next_course)
        val question = String.format(resources, homeYouWannaCourseBean.contentName)
        // Rebuilds a schedule item from the suggestion so the schedule helpers can open it. Each
        // type fills its own set of fields and picks a proposal dialog: types 1, 2 and 5 use the
        // course, exam and live dialog, types 3 and 4 the book and handout one. Any other type
        // builds the item and does nothing more.
        showYouWannaView(index, question) {
            val item = ScheduleListItemBean().apply {
                type = homeYouWannaCourseBean.type
                studyProposal = homeYouWannaCourseBean.suggest
                id = homeYouWannaCourseBean.planId.toLong()
            }
            when (homeYouWannaCourseBean.type) {
                1 -> {
                    //课程
                    item.nameId = homeYouWannaCourseBean.courseId.toInt()
                    item.contentId = homeYouWannaCourseBean.contentId.toLong()
                    // courseStatus is forced to 0 before doNextAction receives the item.
                    item.courseStatus = 0
                    doNextAction(item, ::toCourse, ::courseExamLiveStudyProposalDialog)
                }
                2 -> {
                    //考试
                    item.contentId = homeYouWannaCourseBean.contentId.toLong()
                    doNextAction(item, ::goToExam, ::courseExamLiveStudyProposalDialog)
                }
                3 -> {
                    //教材
                    item.contentId = homeYouWannaCourseBean.contentId.toLong()
                    // studyStatus 0 is what makes bookHandoutStudyProposalDialog bind its title,
                    // proposal and button texts.
                    item.studyStatus = 0
                    doNextAction(item, ::goToBook, ::bookHandoutStudyProposalDialog)
                }
                4 -> {
                    //讲义
                    item.nameId = homeYouWannaCourseBean.courseId.toInt()
                    item.contentId = homeYouWannaCourseBean.contentId.toLong()
                    item.chapterStatus = homeYouWannaCourseBean.chapterStatus
                    item.studyStatus = 0
                    doNextAction(item, ::toHandout, ::bookHandoutStudyProposalDialog)
                }
                5 -> {
                    //直播
                    item.channelId = homeYouWannaCourseBean.channelId.toLong()
                    item.nameId = homeYouWannaCourseBean.courseId.toInt()
                    item.contentId = homeYouWannaCourseBean.contentId.toLong()
                    item.vmsLiveType = homeYouWannaCourseBean.vmsLiveType.toInt()
                    doNextAction(item, ::toLive, ::courseExamLiveStudyProposalDialog)
                }
            }
        }
    }

    /**
     * Both buttons are used for types 3 and 4. Confirm opens the book or handout, while cancel
     * marks the item finished on the server. Every click dismisses the dialog.
     */
    private fun bookHandoutStudyProposalDialog(itemBean: ScheduleListItemBean) {
        // The click handler is the same for both types; only the bound texts depend on type and
        // studyStatus.
        val build =
            Dialog.Builder(fragmentManager).setLayoutRes(R.layout.dialog_common).setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnViewClickListener { _, view, dialog ->
                    when (view.id) {
                        R.id.btn_dialog_confirm -> {
                            when (itemBean.type) {
                                3 -> goToBook(itemBean)
                                4 -> toHandout(itemBean)
                            }
                        }
                        R.id.btn_dialog_cancel -> {
                            // Cancel reports the item finished for this user, type and plan id;
                            // the suggestion refresh after success is in
                            // courseUpdateStatusSuccess.
                            presenter.courseUpdateStatus(CommunicationSp.getUserId(), itemBean.type, itemBean.id)
                        }
                    }
                    dialog.dismissAllowingStateLoss()
                }

        // No bind listener is set when studyStatus is not 0 or the type is neither 3 nor 4, so the
        // dialog then shows the layout's own texts.
        when (itemBean.type) {
            4 -> {
                //讲义
                if (itemBean.studyStatus == 0) {
                    build.setOnBindViewListener(object : OnBindViewListener {
                        override fun bindView(viewHolder: BindViewHolder) {
                            viewHolder.setText(R.id.tv_dialog_title, getString(R.string.vip_schedule_study_proposal))
                                .setText(R.id.tv_dialog_content, itemBean.studyProposal)
                                .setVisible(R.id.iv_dialog_close, false)
                                .setText(R.id.btn_dialog_cancel, getString(R.string.vip_schedule_finished))
                                .setText(R.id.btn_dialog_confirm, getString(R.string.vip_schedule_to_study))
                        }
                    })
                }
            }
            3 -> {
                //教材
                if (itemBean.studyStatus == 0) {
                    build.setOnBindViewListener(object : OnBindViewListener {
                        override fun bindView(viewHolder: BindViewHolder) {
                            viewHolder.setText(R.id.tv_dialog_title, getString(R.string.vip_schedule_study_proposal))
                                .setText(R.id.tv_dialog_content, itemBean.studyProposal)
                                .setVisible(R.id.iv_dialog_close, false)
                                .setText(R.id.btn_dialog_cancel, getString(R.string.vip_schedule_finished))
                                .setText(R.id.btn_dialog_confirm, getString(R.string.vip_schedule_to_study))
                        }
                    })
                }
            }
        }
        build.create().show()
    }

    /**
     * Study proposal dialog for types 1, 2 and 5. Cancel is hidden, confirm opens the item
     * according to its type, and every handled click, including the close icon, dismisses the
     * dialog.
     */
    private fun courseExamLiveStudyProposalDialog(itemBean: ScheduleListItemBean) {
        Dialog.Builder(fragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.84f)
            .setDialogAnimationRes(
                R.style.dialogScaleAlphaAnimateStyle
            )
            .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder.setText(R.id.tv_dialog_title, getString(R.string.vip_schedule_study_proposal))
                        .setText(R.id.tv_dialog_content, itemBean.studyProposal)
                        .setVisible(R.id.iv_dialog_close, false)
                        .setGone(R.id.btn_dialog_cancel, false)
                        .setText(R.id.btn_dialog_confirm, getString(R.string.vip_schedule_to_study))
                }
            }).setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder?, view: View?, dialog: Dialog?) {
                    when (view!!.id) {
                        R.id.btn_dialog_confirm -> {
                            when (itemBean.type) {
                                1 -> toCourse(itemBean)
                                2 -> goToExam(itemBean)
                                5 -> toLive(itemBean)
                            }
                        }
                    }
                    dialog!!.dismissAllowingStateLoss()
                }
            })
            .create()
            .show()
    }

    override fun toOtherTeacher(index: Int) {
    }

    override fun toUnreadAnswer(index: Int, answerStatus: Int, qaId: String, content: String) {
        // Status 1 and 2 map to their status strings; any other value leaves the status empty.
        val questionStatus = when (answerStatus) {
            1 -> {
                //待审核
                getString(R.string.vip_answer_status_wait_check)
            }
            2 -> {
                //修改中
                getString(R.string.vip_answer_status_changing)
            }
            else -> ""
        }

        val resources = getString(R.string.vip_home_you_wanna_unread_answer)
        val questionMessage = String.format(resources, questionStatus, content)
        val spannableString = SpannableStringBuilder(questionMessage)
        // Colors the status text, which the format must place right after the first character: a 3
        // character status gives offsets 1 to 4, and an empty status gives an empty span from 1 to
        // 1.
        spannableString.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.vip_notify_orange)
                ),
                1,
                questionStatus.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Opens the online answer detail for qaId and the current user.
        showYouWannaView(index, spannableString) {
            safeNavigate(
                    findNavController(), R.id.vipHomeFragment,
                    R.id.action_vipHomeFragment_to_answerOnlineDetailFragment,
                    bundleOf(
                            "qaId" to qaId,
                            "userId" to CommunicationSp.getUserId()
                    )
            )
        }
    }

    override fun toAnswerCount(index: Int, count: Int) {
        val resources = getString(R.string.vip_home_you_wanna_answer_count)
        val preffix = String.format(resources, count)
        val spannableString = SpannableStringBuilder(preffix)
        // Colors the digits of count starting at offset 12 of the formatted text; for count 35
        // that is offsets 12 to 14, and for a negative count the minus sign is included.
        spannableString.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.vip_notify_orange)
                ),
                12,
                count.toString().length + 12,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Opens the add-answer screen with answerType 1, unlike toAddAnswer which passes 0.
        showYouWannaView(index, spannableString) {
            safeNavigate(
                    findNavController(), R.id.vipHomeFragment,
                    R.id.action_vipHomeFragment_to_answerAddRootFragment,
                    bundleOf("answerType" to 1)
            )
        }
    }

    override fun toMonthlyReport(index: Int, paperName: String, matchId: Long) {
        val resources = getString(R.string.vip_home_you_wanna_monthly_report)
        val suffix = String.format(resources, paperName)

        // Dismisses the panel activity before opening the month paper report for matchId; nothing
        // opens if getActivity returns null.
        showYouWannaView(index, suffix) {
            VipPanelController.Config.getActivity()?.dismissPanel {
                Router.goToVipMonthPaperReport(matchId)
            }
        }
    }

    override fun toWeeklyReport(index: Int, startTime: String, endTime: String, reportId: String) {
        // Drops everything up to the first dash and turns the remaining dashes into dots, so a
        // YYYY-MM-DD value becomes MM.DD; with no dash indexOf gives -1, so the whole string is
        // kept.
        val start = startTime.substring(startTime.indexOf('-') + 1).replace("-", ".")
        val end = endTime.substring(endTime.indexOf('-') + 1).replace("-", ".")
        val resources = getString(R.string.vip_home_you_wanna_weekly_report)
        val suffix = String.format(resources, start, end)

        showYouWannaView(index, suffix) {
            // Opens the weekly report detail with reportId.
            safeNavigate(
                    findNavController(), R.id.vipHomeFragment,
                    R.id.action_vipHomeFragment_to_scheduleWeeklyDetailFragment,
                    bundleOf(
                            "reportId" to reportId
                    )
            )
        }
    }

    override fun toTimetableUpdate(index: Int, id: String, contentDate: String) {
    }

    /**
     * Makes the title, the container and the row at index visible, sets its text and replaces its
     * click handler. Rows not shown since the last clear stay hidden.
     */
    private fun showYouWannaView(index: Int, label: CharSequence, clickAction: (View) -> Unit) {
        tv_vip_home_you_wanna_title.visibility = View.VISIBLE
        ll_vip_home_you_wanna.visibility = View.VISIBLE
        (ll_vip_home_you_wanna.getChildAt(index) as TextView).apply {
            visibility = View.VISIBLE
            text = label
            clickWithTrigger {
                clickAction(it)
            }
        }
    }

    /**
     * Hides the title, the container and every row. The range includes childCount, where
     * getChildAt returns null and the safe call skips it.
     */
    override fun clear() {
        tv_vip_home_you_wanna_title.visibility = View.GONE
        ll_vip_home_you_wanna.visibility = View.GONE
        for (i in 0..ll_vip_home_you_wanna.childCount)
            ll_vip_home_you_wanna.getChildAt(i)?.visibility = View.GONE
    }

    /**
     * Retry reloads both requests, like onResume.
     */
    override fun onRetryClick() {
        requestData()
    }

    /**
     * Reloads only the suggestions; module and notice data are left as they are.
     */
    fun courseUpdateStatusSuccess() {
        presenter.requestYouWanna(CommunicationSp.getItemId(), CommunicationSp.getExamId(), CommunicationSp.getUserId())
    }
}
