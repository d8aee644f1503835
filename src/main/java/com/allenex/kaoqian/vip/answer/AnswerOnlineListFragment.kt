/*
 * Shows a paged list of the user's online questions, filtered by a row of subject tabs, and keeps
 * that list in step with other screens through the activity-scoped AnswerOnlineListStateViewModel.
 * initAnsweredSubject turns a subject list into radio tabs, with an "all" tab first, and stores
 * the chosen subject in presenter.subjectId. A tap on a row saves its position in the shared view
 * model and opens the detail screen. When another screen posts a value to state or viewState, the
 * observers here remove, reload or patch the affected row, then reset the value to -1. convertItem
 * maps each row's readStatus to a label and shows the reply time only when it is nonzero.
 */
package com.allenex.kaoqian.vip.answer

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.answer.vm.AnswerOnlineListStateViewModel
import com.allenex.kaoqian.vip.bean.AnswerOnlineListBean
import com.allenex.kaoqian.vip.bean.SubjectListBean
import com.allenex.kaoqian.vip.view.safeNavigate
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.view.multiple.status.MultipleStatusView
import kotlinx.android.synthetic.main.vip_fragment_answer_list_online.*

class AnswerOnlineListFragment : AbstractSimplePageFragment<AnswerOnlineListBean.ListBean, AnswerOnlineListPresenter>(),
    View.OnClickListener {
    override fun getLayoutRes() = R.layout.vip_fragment_answer_list_online
    override fun getItemLayoutResId() = R.layout.vip_item_answer_online

    override fun createPresenter() = AnswerOnlineListPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_answer_online_list_title_back.setOnClickListener(this)
        // onRetryClick repeats this same request.
        presenter.getAnsweredSubjectList()
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item = adapter.getItem(position) as AnswerOnlineListBean.ListBean
                activity?.run {
                    // The view model is taken from the activity, so screens reached by navigation
                    // share this instance. The position is saved here so the observers below know
                    // which row a later state change refers to.
                    ViewModelProvider(this).get(AnswerOnlineListStateViewModel::class.java).apply {
                        this.position = position
                    }
                }
                safeNavigate(findNavController(),
                    R.id.answerOnlineListFragment,
                    R.id.action_answerOnlineListFragment_to_answerOnlineDetailFragment,
                    bundleOf("qaId" to item.id, "userId" to item.memberId, "position" to position))
            }
        })
        activity?.run {
            val answerModel = ViewModelProvider(this).get(AnswerOnlineListStateViewModel::class.java)
            // LiveData hands its last value to a new observer, for example when the view is
            // recreated. Setting the value back to -1 after handling it means that replay is
            // skipped.
            answerModel.state.observe(viewLifecycleOwner, Observer {
                // -1 marks an already handled state
                if (it != -1) {
                    // 1 removes the row at the stored position. 0 reloads the page through
                    // presenter.getData(). Any other value is ignored but still reset.
                    when (it) {
                        1 -> {   // 删除成功，通知adapter删除该条目
                            val position = answerModel.position
                            if (position != -1) {
                                mAdapter.remove(position)
                                // If the removal empties the list, the custom empty view with its
                                // ask button replaces the list.
                                if (mAdapter.itemCount == 0) {
                                    showEmpty(null)
                                }
                            }
                        }
                        0 -> { // 提交了问题，请求数据更新列表
                            presenter.getData()
                        }
                    }
                    answerModel.state.value = -1
                }
            })
            // viewState carries a new readStatus, the same 0–2 codes that convertItem labels,
            // together with answerModel.replyDate. The stored row is changed in place and the
            // whole list is redrawn.
            answerModel.viewState.observe(viewLifecycleOwner, Observer {
                if (it != -1) {
                    if (answerModel.position != -1) {
                        (mAdapter.getItem(answerModel.position) as AnswerOnlineListBean.ListBean).apply {
                            this.readStatus = it
                            this.replyTime = answerModel.replyDate
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                    answerModel.viewState.value = -1
                }
            })
        }
    }

    override fun convertItem(helper: BaseViewHolder?, item: AnswerOnlineListBean.ListBean?) {
        if (helper != null && item != null) {
            helper.setText(R.id.tv_answer_online_item_content, item.content)
            helper.getView<TextView>(R.id.tv_answer_online_item_status)
            // For example, readStatus 1 gives the wait-check label. Any value outside 0–2 leaves
            // the status text blank.
            val status: String = when (item.readStatus) {
                0 -> {
                    resources.getString(R.string.vip_answer_status_wait_reply)
                }
                1 -> {
                    resources.getString(R.string.vip_answer_status_wait_check)
                }
                2 -> {
                    resources.getString(R.string.vip_answer_status_changing)
                }
                else -> ""
            }
            helper.setText(R.id.tv_answer_online_item_status, status)
            // A replyTime of 0 means there is no reply, so the date view is hidden. Otherwise the
            // date is formatted and the view is made visible.
            if (item.replyTime != 0L) {
                helper.setText(R.id.tv_answer_online_item_date, TimeUtils.millis2String(item.replyTime))
                helper.setGone(R.id.tv_answer_online_item_date, true)
            } else {
                helper.setGone(R.id.tv_answer_online_item_date, false)
            }
        }
    }

    // Remembers the bold tab so the listener can set it back to the normal typeface when another
    // tab is checked.
    private var previousCheckRadioButton: RadioButton? = null

    fun initAnsweredSubject(subjectBean: List<SubjectListBean.SubjectBean>) {
        // Copies the list so the "all" entry can be put first without changing the caller's list.
        // For subjects [A, B], the tabs are all (view id 0, tag null), A (id 1) and B (id 2).
        // Because view ids equal the list indexes, check(0) selects the "all" tab.
        val chooseSubject = subjectBean.toMutableList()
        val subjectBeanAll = SubjectListBean.SubjectBean().apply {
            this.name = resources.getString(R.string.vip_answer_list_all)
            this.id = null
        }
        chooseSubject.add(0, subjectBeanAll)
        chooseSubject.forEachIndexed { index, subject ->
            val radioButton = (LayoutInflater.from(context)
                .inflate(R.layout.vip_view_answer_subject_tab, radio_group_answer_subject, false) as RadioButton).apply {
                this.id = index
                tag = subject.id
                this.text = subject.name
            }
            radio_group_answer_subject.addView(radioButton)
            // The listener only acts when the checked button reports isPressed. Marking the first
            // tab pressed lets the check(0) call below pass that test.
            if (index == 0) radioButton.isPressed = true
        }
        radio_group_answer_subject.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                group?.let {
                    previousCheckRadioButton?.run {
                        typeface = Typeface.DEFAULT
                    }
                    if ((it.findViewById<View>(checkedId) as RadioButton).isPressed) {
                        val selectText = (it.findViewById<View>(checkedId) as RadioButton).text
                        previousCheckRadioButton = it.findViewById<RadioButton>(checkedId)
                        previousCheckRadioButton?.run {
                            typeface = Typeface.DEFAULT_BOLD
                        }
                        val tag = (it.findViewById<View>(checkedId) as RadioButton).tag
                        // A null tag belongs to the "all" tab, so the filter is cleared. Any other
                        // tag is the subject id as a string.
                        if (tag == null) {
                            presenter.subjectId = null
                        } else {
                            presenter.subjectId = previousCheckRadioButton?.tag.toString()
                        }

                    }
                }
            }
        })

        // Checking tab 0 fires the listener, which bolds "all" and clears subjectId.
        // chooseSubject[0] is the prepended "all" entry, so the next lines also set subjectId to
        // null.
        radio_group_answer_subject.check(0)
        if (chooseSubject.isNotEmpty()) {
            presenter.subjectId = chooseSubject[0].id
        }
    }

    // Only the title's back view is handled. It goes up one step in the navigation stack.
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.tv_answer_online_list_title_back -> {
                    findNavController().navigateUp()
                }
                else -> {
                }
            }
        }

    }

    // Swaps in a custom empty layout whose button opens the add-question screen with answerType 0
    // and the current subject filter. view!! requires the fragment's view to exist when this runs.
    override fun showEmpty(message: String?) {
        statusView.showEmpty(R.layout.vip_answer_list_empty_view, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
        view!!.findViewById<TextView>(R.id.vip_answer_list_empty_btn).setOnClickListener {
            safeNavigate(findNavController(),
                R.id.answerOnlineListFragment,
                R.id.action_answerOnlineListFragment_to_answerAddRootFragment,
                bundleOf("answerType" to 0, "subjectId" to presenter.subjectId))
        }
        view!!.findViewById<TextView>(R.id.vip_answer_list_empty_btn).text =
            resources.getString(R.string.vip_answerlist_online_empty_to_ask)
        view!!.findViewById<TextView>(R.id.app_message_tv).text =
            resources.getString(R.string.vip_answerlist_online_empty_msg)
    }

    // Retrying starts again from the subject list request, the same call onViewCreated makes.
    override fun onRetryClick() {
        presenter.getAnsweredSubjectList()
    }
}
