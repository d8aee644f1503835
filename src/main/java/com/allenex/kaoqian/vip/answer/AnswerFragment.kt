/*
 * Shows the answer home screen: a back button, entry points into the online and phone record
 * lists, and two submit buttons that open one add screen with answerType 0 for online or 1 for
 * phone. Home status is requested from the presenter when the view is created and again whenever
 * the fragment is un-hidden. The public show and hide methods, not called within this class, fill
 * or clear the unread online record row and the phone appointment notice, wiring clicks to detail
 * screens.
 */
package com.allenex.kaoqian.vip.answer

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.view.safeNavigate
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.TimeUtils
import com.growingio.android.sdk.autoburry.VdsAgent

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 答疑主页面 只有 线上线下答疑记录 、提交答疑按钮
 *
 */

class AnswerFragment : BaseMvpFragment<AnswerPresenter>(), View.OnClickListener {

    override fun getLayoutRes() = R.layout.vip_fragment_answer_home

    override fun createPresenter() = AnswerPresenter()

    /**
     * This only fires when the fragment goes from hidden to shown; the first display is covered by
     * the request in onViewCreated, so status refreshes on every return.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            //界面显示。请求主页的一些状态
            presenter.requestHomeStatus()
        }
    }

    /**
     * All five clickable views share this fragment as their listener, so onClick tells them apart
     * by id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.tv_answer_home_title_back)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_answer_home_online_record_title)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_answer_home_phone_record_title)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_answer_home_online).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_answer_home_phone_call).setOnClickListener(this)
        presenter.requestHomeStatus()
    }

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        when (v?.id) {
            // Each branch value is the id of a view found again in the layout, so it equals the
            // matching R.id constant; branches are checked in order, and a null view or an unknown
            // id matches none.
            requireView().findViewById<ImageView>(R.id.tv_answer_home_title_back).id -> {
                //返回
                findNavController().navigateUp()
            }
            requireView().findViewById<TextView>(R.id.tv_answer_home_online_record_title).id -> {
                //线上答疑记录列表
                findNavController().safeNavigate(
                    R.id.answerFragment,
                    R.id.action_answerFragment_to_answerOnlineListFragment
                )
            }
            requireView().findViewById<TextView>(R.id.tv_answer_home_phone_record_title).id -> {
                //电话答疑记录列表
                findNavController().safeNavigate(
                    R.id.answerFragment,
                    R.id.action_answerFragment_to_answerPhoneListFragment
                )
            }
            // The online and phone submit buttons go to the same destination and differ only in
            // answerType, 0 here and 1 below.
            requireView().findViewById<TextView>(R.id.tv_answer_home_online).id -> {
                //线上答疑提交
                findNavController().safeNavigate(
                    R.id.answerFragment,
                    R.id.action_answerFragment_to_answerAddRootFragment,
                    bundleOf("answerType" to 0)
                )
            }
            requireView().findViewById<TextView>(R.id.tv_answer_home_phone_call).id -> {
                //电话答疑提交
                findNavController().safeNavigate(
                    R.id.answerFragment,
                    R.id.action_answerFragment_to_answerAddRootFragment,
                    bundleOf("answerType" to 1)
                )
            }
        }
    }

    /**
     * Adds the notify icon at the right of the online record title, shows the record row with
     * qaTitle and sets its status label from status; qaInfo is not used.
     */
    fun showUnReadOnlineAnswer(status: Int, qaId: String, qaInfo: String, qaTitle: String) {
        //标题加红点
        requireView().findViewById<TextView>(R.id.tv_answer_home_online_record_title).setCompoundDrawablesWithIntrinsicBounds(
            R.mipmap.vip_answer_home_online_record_title_icon,
            0,
            R.drawable.vip_answer_home_online_record_title_notify_icon,
            0
        )
        val recordGroup = requireView().findViewById<LinearLayout>(R.id.ll_answer_home_online_record_group)
        recordGroup.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(recordGroup, View.VISIBLE)
        // Only status 1 and 2 change the label; any other value leaves the text it already had.
        when (status) {
            1 -> {
                //未读
                requireView().findViewById<TextView>(R.id.tv_answer_home_online_record_content_status)
                    .text = getString(R.string.vip_answer_un_read)

            }
            2 -> {
                //状态变更未读
                requireView().findViewById<TextView>(R.id.tv_answer_home_online_record_content_status)
                    .text = getString(R.string.vip_answer_status_changing_un_read)
            }
        }
        //具体内容
        requireView().findViewById<TextView>(R.id.tv_answer_home_online_record_content).text =
            qaTitle
        //点击进入详情
        requireView().findViewById<LinearLayout>(R.id.ll_answer_home_online_record_group)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    // qaId is the value captured when the row was filled, while the user id is
                    // read from CommunicationSp at click time.
                    findNavController().safeNavigate(R.id.answerFragment, R.id.action_answerFragment_to_vip_answer_detail_nav_graph,
                    bundleOf("qaId" to qaId, "userId" to CommunicationSp.getUserId()
                    ))
                }
            })
    }

    /**
     * Undoes showUnReadOnlineAnswer by removing the right-hand icon and hiding the row with GONE,
     * so its click listener cannot be reached.
     */
    fun hideUnReadOnlineAnswer() {
        requireView().findViewById<TextView>(R.id.tv_answer_home_online_record_title)
            .setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.vip_answer_home_online_record_title_icon,
                0,
                0,
                0
            )
        val recordGroup = requireView().findViewById<LinearLayout>(R.id.ll_answer_home_online_record_group)
        recordGroup.visibility = View.GONE
        VdsAgent.onSetViewVisibility(recordGroup, View.GONE)

    }

    /**
     * ParseException is declared for Java callers because the parse below throws it when qaDate
     * does not start with a year-month-day part.
     */
    @Throws(ParseException::class)
    fun showUnReadPhoneAnswer(
        qaId: String,
        qaDate: String,
        startTime: String,
        endTime: String
    ) {
        val phoneRecordContent = requireView().findViewById<TextView>(R.id.tv_answer_home_phone_record_content)
        phoneRecordContent.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(phoneRecordContent, View.VISIBLE)
        // Only the text before the first space of qaDate is parsed, with the yyyy-MM-dd pattern;
        // any time part is dropped.
        val qaDateTime = qaDate.split(" ")
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(qaDateTime[0])
        // The shown day is the TimeUtils string for the parsed date's milliseconds, then a space
        // and the startTime-endTime range.
        val dayStr =
            TimeUtils.timeStampDay2String(simpleDateFormat.time) + " " + startTime + "-" + endTime
        val spanString = SpannableStringBuilder(String.format(
            getString(R.string.vip_answer_phone_call_notify_unit),
            dayStr
        ))
        // Colors the first dayStr.length characters, which covers dayStr only if the format
        // resource puts its argument at the start.
        spanString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.vip_notify_orange
                )
            ), 0, dayStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colors a single character three places past the end of dayStr; for a 20-character dayStr
        // that is index 23. The formatted text must be at least dayStr.length + 4 long, or setSpan
        // throws.
        spanString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.vip_notify_orange
                )
            ), dayStr.length + 3, dayStr.length + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.tv_answer_home_phone_record_content)
            .text = spanString
        // Each call replaces the listener, so a click opens the phone detail for the latest qaId.
        requireView().findViewById<TextView>(R.id.tv_answer_home_phone_record_content)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    findNavController().safeNavigate(
                        R.id.answerFragment,
                        R.id.action_answerFragment_to_answerPhoneDetailFragment,
                        bundleOf("qaId" to qaId)
                    )
                }
            })
    }

    /**
     * INVISIBLE keeps the notice's layout space while hidden, unlike the online row, which is
     * removed with GONE.
     */
    fun hideUnReadPhoneAnswer() {
        val phoneRecordContent = requireView().findViewById<TextView>(R.id.tv_answer_home_phone_record_content)
        phoneRecordContent.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(phoneRecordContent, View.INVISIBLE)
    }

    override fun getStatusId() = 0
}
