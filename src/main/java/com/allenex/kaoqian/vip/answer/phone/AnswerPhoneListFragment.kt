/*
 * Shows a list of phone reservations, drawing a title, a coloured status label and the reserved
 * day and time on each row. Subject tabs are RadioButtons whose tag carries the subject id, and a
 * tab the user presses passes that id to presenter.setSubjectId. Tapping a row stores its position
 * in the SavedStateHandle of the previous back-stack entry and opens the detail screen. When the
 * hidden state changes, status, update and cancel flags are read back from that handle to patch
 * one row or reload the list.
 */
package com.allenex.kaoqian.vip.answer.phone

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.bean.AnswerPhoneListItemBean
import com.allenex.kaoqian.vip.bean.SubjectListBean
import com.allenex.kaoqian.vip.view.safeNavigate
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.view.multiple.status.MultipleStatusView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class AnswerPhoneListFragment : AbstractSimplePageFragment<AnswerPhoneListItemBean, AnswerPhoneListPresenter>(), View.OnClickListener {
    /**
     * Shared by every bound row to reprint reserveDate as a day only; Locale.CHINA keeps the
     * output the same whatever the device locale.
     */
    private val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    override fun createPresenter(): AnswerPhoneListPresenter {
        return AnswerPhoneListPresenter()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.vip_item_answer_phone
    }

    override fun getLayoutRes(): Int {
        return R.layout.vip_fragment_answer_list_phone
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //接收详情页返回的状态，当作来电预约成功后的状态变化
        findNavController().previousBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.get<Int>("phone_answer_status")?.let { status ->
                savedStateHandle.get<Int>("position")?.let { position ->
                    val item = mAdapter.getItem(position) as AnswerPhoneListItemBean
                    // Position stays in the handle after this; only the status key is removed, so
                    // a later cancel flag can still use the same position.
                    item.status = status
                    mAdapter.notifyItemChanged(position)
                    savedStateHandle.remove<Int>("phone_answer_status")
                }
            }
            //刷新数据
            val update = savedStateHandle.get<Boolean>("update")
            val cancel = savedStateHandle.get<Boolean>("cancel")
            // A present update flag, true or false, takes priority: cancel is then neither read
            // nor cleared. A false update is never removed, so every later call takes this branch.
            if (update != null) {
                if (update) {
                    presenter.getAnsweredSubjectList()
                    savedStateHandle.remove<Boolean>("update")
                }
            } else if (cancel != null && cancel) {
                //取消预约时
                savedStateHandle.get<Int>("position")?.let { position ->
                    val item = mAdapter.getItem(position) as AnswerPhoneListItemBean
                    // 3 equals ANSWER_STATUS_CANCEL_SERVE, so convertItem relabels the row as
                    // cancelled; the position key is consumed here.
                    item.status = 3
                    mAdapter.notifyItemChanged(position)
                    savedStateHandle.remove<Int>("position")
                }
                savedStateHandle.remove<Boolean>("cancel")
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.tv_answer_phone_list_title_back).setOnClickListener(this)
        mAdapter.setOnItemClickListener { adapter, _, i ->
            //保存点击位置,根据状态改变不同ui
            findNavController().previousBackStackEntry?.savedStateHandle?.set("position", i)
            val item = adapter.getItem(i) as AnswerPhoneListItemBean
            val id = item.id
            // The position travels both as an Int in the handle and as a String in the arguments;
            // qaId is the row id converted to a String.
            findNavController().safeNavigate(R.id.answerPhoneListFragment,
                    R.id.action_answerPhoneListFragment_to_answerPhoneDetailFragment,
                    bundleOf("qaId" to id.toString(), "position" to i.toString()))
        }
        presenter.getAnsweredSubjectList()
    }

    override fun convertItem(helper: BaseViewHolder?, item: AnswerPhoneListItemBean?) {
        if (helper == null || item == null) return
        helper.setText(R.id.tv_answer_phone_item_content, item.title)
        helper.getView<TextView>(R.id.tv_answer_phone_item_status)?.let {
            var statusStr = ""
            var color = ""
            // Each known status picks a label and a hex colour: #FF5F36 for to-be-served and
            // exception rows, #A6A6AB for ended and cancelled ones.
            when (item.status) {
                ANSWER_STATUS_TO_BE_SERVICED -> {
                    statusStr = getString(R.string.vip_answer_phone_to_be_served)
                    color = "#FF5F36"
                }
                ANSWER_STATUS_END_OF_SERVED -> {
                    statusStr = getString(R.string.vip_answer_phone_end_of_served)
                    color = "#A6A6AB"
                }
                ANSWER_STATUS_SERVE_EXCEPTION -> {
                    statusStr = getString(R.string.vip_answer_phone_serve_exception)
                    color = "#FF5F36"
                }
                ANSWER_STATUS_CANCEL_SERVE -> {
                    statusStr = getString(R.string.vip_answer_phone_cancel_serve)
                    color = "#A6A6AB"
                }
            }
            helper.setTextColor(R.id.tv_answer_phone_item_status, Color.parseColor(color))
            helper.setText(R.id.tv_answer_phone_item_status, statusStr)
        }
        var colorStart = getString(R.string.vip_answer_phone_serve_time)
        // reserveDate is parsed by TimeUtils.string2Millis and reprinted through format as
        // yyyy-MM-dd; the time range is the raw start and end strings joined by a hyphen.
        val reserveDay: String = TimeUtils.millis2String(TimeUtils.string2Millis(item.reserveDate), format)
        val time: String = item.reserveDatetimeStart + "-" + item.reserveDatetimeEnd
        val colorEnd = "$reserveDay $time"
        if (item.status == ANSWER_STATUS_TO_BE_SERVICED) {
            val spannableString = SpannableString(colorStart + colorEnd)
            // The span starts right after the label, so only the day and time are coloured: a
            // 5-character label and a 17-character colorEnd give indexes 5 to 22.
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF5F36")), colorStart.length, colorStart.length + colorEnd.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            helper.setText(R.id.tv_answer_phone_item_date, spannableString)
        } else helper.setText(R.id.tv_answer_phone_item_date, colorStart + colorEnd)
    }

    fun initAnsweredSubject(subjectBean: List<SubjectListBean.SubjectBean>) {
        val list = mutableListOf<SubjectListBean.SubjectBean>()
        list.addAll(subjectBean)
        val subjectBean1 = SubjectListBean.SubjectBean()
        subjectBean1.name = getString(R.string.vip_answer_list_all)
        subjectBean1.id = null
        // The all entry with a null id goes first, so it becomes tab 0 and the default filter.
        list.add(0, subjectBean1)
        var i = 0
        list.forEach {
            val tabView = LayoutInflater.from(context).inflate(R.layout.vip_view_answer_subject_tab, requireView().findViewById<RadioGroup>(R.id.radio_group_answer_subject), false) as RadioButton
            // View ids are the list indexes 0 to n-1, which check(0) and the listener use to find
            // tabs; the subject id lives in the tag.
            tabView.id = i
            tabView.tag = it.id
            tabView.text = it.name
            requireView().findViewById<RadioGroup>(R.id.radio_group_answer_subject).addView(tabView)
            i++
        }
        requireView().findViewById<RadioGroup>(R.id.radio_group_answer_subject).setOnCheckedChangeListener { group, checkedId ->
            group?.let {
                val childCount = group.childCount
                var i = 0
                // The range includes childCount, one past the last id; the nullable cast and the
                // safe calls skip that missing view.
                while (i in 0..childCount) {
                    (group.findViewById<View>(i) as RadioButton?)?.paint?.isFakeBoldText = false
                    i++
                }
                // Acts only when the button is pressed, that is, on a user touch. The programmatic
                // check(0) below does not pass this test, so tab 0 is bolded and the subject id is
                // set directly after it.
                if ((group.findViewById<View>(checkedId) as RadioButton).isPressed) {
                    val radioButton = group.findViewById<View>(checkedId) as RadioButton
                    radioButton.paint.isFakeBoldText = true //加粗
                    // A null tag marks the all tab and passes null; otherwise the tag's string
                    // form is the subject id.
                    if ((group.findViewById<View>(checkedId) as RadioButton).tag == null)
                        presenter.setSubjectId(null)
                    else {
                        presenter.setSubjectId((group.findViewById<View>(checkedId) as RadioButton).tag.toString())
                    }
                }
            }
        }
        requireView().findViewById<RadioGroup>(R.id.radio_group_answer_subject).check(0)
        requireView().findViewById<RadioGroup>(R.id.radio_group_answer_subject).findViewById<RadioButton>(0)?.paint?.isFakeBoldText = true
        // Always true because the all entry was added, so the initial subject id is null.
        if (list.isNotEmpty()) {
            presenter.setSubjectId(list[0].id)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_answer_phone_list_title_back) {
            findNavController().navigateUp()
        }
    }

    override fun showEmpty(message: String?) {
        // Swaps in a custom empty layout, then wires its button and texts, which are looked up
        // after that layout is shown.
        statusView.showEmpty(R.layout.vip_answer_list_empty_view, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
        requireView().findViewById<TextView>(R.id.vip_answer_list_empty_btn).setOnClickListener {
            // Passes answerType 1 and the currently selected presenter.subjectId to the add
            // screen.
            findNavController().safeNavigate(R.id.answerPhoneListFragment,
                    R.id.action_answerPhoneListFragment_to_answerAddRootFragment,
                    bundleOf("answerType" to 1, "subjectId" to presenter.subjectId))
        }
        requireView().findViewById<TextView>(R.id.vip_answer_list_empty_btn).text = resources.getString(R.string.vip_answerlist_phone_empty_to_ask)
        requireView().findViewById<TextView>(R.id.app_message_tv).text = resources.getString(R.string.vip_answerlist_phone_empty_msg)
    }

    override fun onRetryClick() {
        // Retry reloads the subject list, the same call made when the view is created and when an
        // update flag arrives.
        presenter.getAnsweredSubjectList()
    }
}
