/*
 * Shows the monthly exam papers for one subject at a time, with a radio-button tab for each
 * subject. After the view is created, the presenter fetches the subject list. initAnsweredSubject
 * turns that list into tabs and tells the presenter which subject to load. Each paper row is drawn
 * by convertItem from its status code. Row buttons either close the VIP panel and then route to
 * the paper or its report, or copy the PC exam URL to the clipboard. The current tab in
 * previousCheckRadioButton and the base class's data/mAdapter are shared between the tab listener
 * and the row click handlers.
 */
package com.allenex.kaoqian.vip.exam

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean
import com.allenex.kaoqian.lib.communication.utils.clickWithTrigger
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.bean.MonthExamPaperListResponse
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.router.Router

/**
 * Paper status codes carried in PaperBean.status; convertItem and the click handlers compare
 * against the same values 1 to 5 as plain literals.
 */
const val STATUS_EXAM_NOT_STARTED = 1

const val STATUS_EXAM_STARTED_PAPER_UNFINISHED = 2

const val STATUS_EXAM_STARTED_PAPER_FINISHED = 3

/**
 * Statuses 4 and 5 both offer a report; 4 draws the report button highlighted, and opening the
 * report turns a 4 into a 5.
 */
const val STATUS_EXAM_FINISHED_REPORT_HIGHTLIGHT = 4

const val STATUS_EXAM_FINISHED_REPORT_NORMAL = 5

class MonthExamListFragment : AbstractSimpleNoPageFragment<MonthExamPaperListResponse.PaperBean, MonthExamListPresenter>(),
        View.OnClickListener {
    /**
     * Tracks the bold, checked tab so the change listener can set the old one back to normal
     * weight before bolding the new one.
     */
    private var previousCheckRadioButton: RadioButton? = null
    override fun createPresenter(): MonthExamListPresenter = MonthExamListPresenter()

    override fun getItemLayoutResId(): Int = R.layout.vip_item_month_paper_list

    override fun getLayoutRes(): Int = R.layout.vip_fragment_month_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.tv_exam_list_title_back).setOnClickListener(this)
        // Only subjects are requested here; papers are loaded later, once setSubjectId is called
        // from initAnsweredSubject.
        presenter.getSubjectList()
    }

    /**
     * Rows are recycled, so start/end colours and the not-started icon are reset on every bind
     * before the status branch restyles them. In setGone the flag means visible: true shows the
     * view and false hides it.
     */
    override fun convertItem(helper: BaseViewHolder?, paperBean: MonthExamPaperListResponse.PaperBean?) {
        if (helper == null || paperBean == null) return
        helper.setText(R.id.tv_vip_month_paper_title, paperBean.name)
        helper.setText(R.id.tv_vip_month_paper_start_time, paperBean.startTime)
        helper.setTextColor(R.id.tv_vip_month_paper_start_time, ContextCompat.getColor(helper.itemView.context, R.color.text_middle))
        helper.setTextColor(R.id.tv_vip_month_paper_end_time, ContextCompat.getColor(helper.itemView.context, R.color.text_middle))
        helper.setText(R.id.tv_vip_month_paper_end_time, paperBean.endTime)
        helper.setGone(R.id.tv_vip_month_paper_not_started_icon, false)
        // A null or empty description hides both the heading and the content view.
        if (paperBean.description.isNullOrEmpty()) {
            helper.setGone(R.id.tv_vip_month_paper_introduction, false)
            helper.setGone(R.id.tv_vip_month_paper_introduction_content, false)
        } else {
            helper.setGone(R.id.tv_vip_month_paper_introduction, true)
            helper.setGone(R.id.tv_vip_month_paper_introduction_content, true)
            helper.setText(R.id.tv_vip_month_paper_introduction_content, paperBean.description)
        }

        // For example, status 2 turns the times golden, hides the practise and report buttons and
        // shows only the big dark button labelled for the PC exam. Tapping that button copies
        // pcExamUrl.
        when (paperBean.status) {
            1 -> { // 未开始
                helper.setTextColor(R.id.tv_vip_month_paper_start_time, ContextCompat.getColor(helper.itemView.context, R.color.vip_text_golden))
                helper.setTextColor(R.id.tv_vip_month_paper_end_time, ContextCompat.getColor(helper.itemView.context, R.color.vip_text_golden))
                helper.setGone(R.id.tv_vip_month_paper_not_started_icon, true)
                helper.setGone(R.id.btn_vip_month_paper_to_practise, false)
                helper.setGone(R.id.btn_vip_month_paper_to_report, false)
                helper.setGone(R.id.btn_vip_month_paper_big, false)
            }
            2 -> { // 可答题
                helper.setTextColor(R.id.tv_vip_month_paper_start_time, ContextCompat.getColor(helper.itemView.context, R.color.vip_text_golden))
                helper.setTextColor(R.id.tv_vip_month_paper_end_time, ContextCompat.getColor(helper.itemView.context, R.color.vip_text_golden))
                helper.setGone(R.id.btn_vip_month_paper_to_practise, false)
                helper.setGone(R.id.btn_vip_month_paper_to_report, false)
                helper.setGone(R.id.btn_vip_month_paper_big, true)
                helper.setTextColor(R.id.btn_vip_month_paper_big, ContextCompat.getColor(helper.itemView.context, R.color.vip_text_tab_black_deep))
                helper.setBackgroundRes(R.id.btn_vip_month_paper_big, R.drawable.vip_exam_list_item_btn_dark)
                helper.setText(R.id.btn_vip_month_paper_big, R.string.vip_month_exam_to_pc_exam)
            }
            // Status 3 keeps the big button visible but greyed, with the waiting-for-score text.
            // Its click handler does nothing for this status.
            3 -> { // 待定分
                helper.setGone(R.id.btn_vip_month_paper_to_practise, false)
                helper.setGone(R.id.btn_vip_month_paper_to_report, false)
                helper.setGone(R.id.btn_vip_month_paper_big, true)
                helper.setTextColor(R.id.btn_vip_month_paper_big, ContextCompat.getColor(helper.itemView.context, R.color.text_light))
                helper.setBackgroundRes(R.id.btn_vip_month_paper_big, R.drawable.vip_exam_list_item_btn_disable)
                helper.setText(R.id.btn_vip_month_paper_big, R.string.vip_month_exam_waiting_score)
            }
            // Finished exams swap the big button for the practise and report pair.
            4, 5 -> {
                helper.setGone(R.id.btn_vip_month_paper_to_practise, true)
                helper.setGone(R.id.btn_vip_month_paper_to_report, true)
                helper.setGone(R.id.btn_vip_month_paper_big, false)
                if (paperBean.status == 4) {
                    helper.setTextColor(R.id.btn_vip_month_paper_to_report, ContextCompat.getColor(helper.itemView.context, R.color.vip_text_tab_black_deep))
                    helper.setBackgroundRes(R.id.btn_vip_month_paper_to_report, R.drawable.vip_exam_list_item_btn_dark)
                } else {
                    helper.setTextColor(R.id.btn_vip_month_paper_to_report, ContextCompat.getColor(helper.itemView.context, R.color.vip_text_golden))
                    helper.setBackgroundRes(R.id.btn_vip_month_paper_to_report, R.drawable.vip_exam_list_item_btn_light)
                }

            }
        }
        // Navigation runs inside the dismissPanel callback, after the panel closes. If
        // getActivity() returns null, the click does nothing.
        helper.getView<View>(R.id.btn_vip_month_paper_to_practise).clickWithTrigger{
            VipPanelController.Config.getActivity()?.dismissPanel{
                Router.goToPaperDetails(paperBean.paperId)
            }
        }
        // The first report tap on a status-4 paper changes it to 5 in memory and refreshes the
        // list, so the dark highlight turns light. The route uses id, while practise uses paperId.
        helper.getView<View>(R.id.btn_vip_month_paper_to_report).clickWithTrigger{
            if (paperBean.status == 4){
                paperBean.status = 5
                mAdapter.notifyDataSetChanged()
            }
            VipPanelController.Config.getActivity()?.dismissPanel{
                Router.goToVipMonthPaperReport(paperBean.id)
            }
        }
        // Only status 2 copies; taps at any other status are ignored.
        helper.getView<View>(R.id.btn_vip_month_paper_big).clickWithTrigger{
            if (paperBean.status == 2)
                copyToClipBoard(paperBean.pcExamUrl)
        }
    }

    /**
     * An empty list shows the empty state and returns before any listener is attached or any
     * subject is loaded. Each tab's view id is its index and its tag is the subject id. For
     * example, subjects A (id 7) and B (id 9) give tabs 0 and 1, and checking tab 1 sends "9" to
     * the presenter.
     */
    fun initAnsweredSubject(subjectList: List<SubjectListBean.Subject>) {
        if (subjectList.isEmpty()) {
            showEmpty(null)
            return
        }
        subjectList.forEachIndexed { i, subject ->
            val rb = LayoutInflater.from(context).inflate(R.layout.vip_view_answer_subject_tab, requireView().findViewById(R.id.radio_group_exam_subject), false) as RadioButton
            rb.id = i
            rb.tag = subject.id
            rb.text = subject.name
            // The first tab is checked before the listener exists, so no change event fires for
            // it. Its subject is loaded explicitly at the end.
            if (i == 0) {
                rb.isChecked = true
                previousCheckRadioButton = rb
                rb.typeface = Typeface.DEFAULT_BOLD
            }
            requireView().findViewById<RadioGroup>(R.id.radio_group_exam_subject).addView(rb)
        }

        requireView().findViewById<RadioGroup>(R.id.radio_group_exam_subject).setOnCheckedChangeListener { group, checkedId ->
            group ?: return@setOnCheckedChangeListener
            // The old subject's papers are cleared and redrawn first, so they don't remain visible
            // while the new subject loads.
            data.clear()
            mAdapter.notifyDataSetChanged()
            previousCheckRadioButton?.typeface = Typeface.DEFAULT
            previousCheckRadioButton = group.findViewById(checkedId)
            previousCheckRadioButton?.typeface = Typeface.DEFAULT_BOLD
            // The tag is converted with toString, so the presenter receives the subject id as a
            // string.
            presenter.setSubjectId(previousCheckRadioButton?.tag.toString())
        }
        presenter.setSubjectId(subjectList[0].id.toString())
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_exam_list_title_back){
            findNavController().navigateUp()
        }
    }

    /**
     * The incoming message is ignored, and the same fixed text is always shown.
     */
    override fun showEmpty(message: String?) {
        super.showEmpty("月考还未开始，敬请期待")
    }

    override fun onRetryClick() {
        // Tabs exist only after the subjects loaded, so a retry then reloads papers for the
        // current subject. Otherwise it fetches the subject list again.
        if (requireView().findViewById<RadioGroup>(R.id.radio_group_exam_subject).childCount > 0){
            presenter.getData()
        }else presenter.getSubjectList()
    }

    /**
     * Text that ObjectUtils counts as empty gives a toast instead of touching the clipboard.
     * Otherwise a plain-text clip replaces the primary clip, and a dialog explains that the exam
     * is taken on a computer.
     */
    fun copyToClipBoard(info: String?) {
        L.d(TAG, "copyToClipBoard: $info")

        var isNotEmpty = ObjectUtils.isNotEmpty(info)
        if (isNotEmpty) {
            //获取剪贴板管理器：
            val cm = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("Label", info)
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            showCopySuccessDialog()
        } else {
            ToastUtils.showToast("暂无信息")
        }
    }

    /**
     * The cancel button is hidden, and a tap on close, cancel or confirm dismisses the dialog. Its
     * width is 0.84 of the screen, and a tap outside also cancels it.
     */
    private fun showCopySuccessDialog() {
        Dialog.Builder(fragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(true)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener { viewHolder ->
                    viewHolder.setText(R.id.tv_dialog_title, "复制成功")
                            .setText(R.id.tv_dialog_content, "为提高您的“考场适应性”，月考电脑端采用了 模拟真实考试场景的方式，请在电脑上参加考试。")
                            .setText(R.id.btn_dialog_confirm, "我知道了")
                            .setVisibility(R.id.btn_dialog_cancel, View.GONE)
                }
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnViewClickListener { _, _, dialog -> dialog.dismiss() }
                .create()
                .show()
    }
}
