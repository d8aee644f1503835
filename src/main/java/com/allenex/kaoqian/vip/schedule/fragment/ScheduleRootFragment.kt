/*
 * Hosts the four schedule sections (课表, 学习计划, 学习周报, 调整记录) in one container and switches between
 * them by showing one child fragment and hiding the other three, each found by its tag in
 * childFragmentManager. The main schedule fragment is built with this fragment and added in
 * initView unless it is already added; the other three are created the first time their section is
 * chosen. A title popup picks the section by position in mList, and rightSelected keeps the title,
 * the popup check mark and the active section in step. The print popup sends the month and year
 * that the main fragment reports to the presenter, which answers through
 * showCoursePlanPrintAddress with an address shown in a dialog that can copy it, or through
 * showErrorData.
 */
package com.allenex.kaoqian.vip.schedule.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.schedule.inter.ScheduleRootView
import com.allenex.kaoqian.vip.schedule.presenter.ScheduleRootPresenter
import com.allenex.kaoqian.vip.view.safeNavigate
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.popup.ListPopup

import kotlinx.android.synthetic.main.vip_fragment_schedule_root.*

import razerdp.basepopup.BasePopupWindow

/**
 * 课表、学习计划、学习周报、调整记录的容器页
 * */
class ScheduleRootFragment : BaseMvpFragment<ScheduleRootPresenter>(), ScheduleRootView {

    /**
     * Tags under which each child is added and later looked up, so every show, hide or reuse goes
     * through findFragmentByTag rather than through held references (only the main fragment is
     * also held directly).
     */
    companion object {
        private const val SCHEDULE_MAIN_FRAGMENT_TAG = "scheduleMainFragment"
        private const val SCHEDULE_STUDY_PLAN_FRAGMENT_TAG = "scheduleStudyPlanFragment"
        private const val SCHEDULE_WEEKLY_LIST_FRAGMENT_TAG = "scheduleWeeklyListFragment"
        private const val SCHEDULE_UPDATE_RECORD_LIST_FRAGMENT_TAG =
            "scheduleUpdateRecordListFragment"
    }

    /**
     * Both popups are built on first click and reused afterwards: listPopupMenu is the print menu,
     * listPopupRight is the section chooser opened from the title.
     */
    private var listPopupMenu: ListPopup<String>? = null
    private var listPopupRight: ListPopup<String>? = null

    /**
     * Index into mList taken from the "scheduleIndex" argument; it must be 0 to 3, because it both
     * indexes mList and selects the starting section.
     */
    private var mScheduleIndex = 0

    private var mMonth = 0
    private var mYear = 0

    /**
     * Text of the current section; the chooser marks the row whose text equals it.
     */
    private var rightSelected: String? = null

    /**
     * Its length is the start offset of the red span in the print dialog, so the dialog text must
     * begin with exactly this string.
     */
    private val addressBefore = "请在电脑端打开地址"

    /**
     * Order matters: popup click positions and mScheduleIndex both map onto this list, so 0 is the
     * main schedule and 3 the update records.
     */
    private val mList = listOf("课表", "学习计划", "学习周报", "调整记录")

    /**
     * Created once per fragment instance, so it outlives view recreation; that is why initView
     * checks isAdded before adding it again.
     */
    private val mScheduleMainFragment: ScheduleMainFragment = ScheduleMainFragment()

    override fun getLayoutRes(): Int = R.layout.vip_fragment_schedule_root

    override fun createPresenter(): ScheduleRootPresenter = ScheduleRootPresenter()

    override fun getStatusId(): Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The month and year are stored whenever either changes. Both values stay 0 until the main
        // fragment reports a month, and the print request sends whatever is stored.
        mScheduleMainFragment.setListener { month, year ->
            if (mMonth != month || mYear != year) {
                mMonth = month
                mYear = year
            }
        }
        arguments?.let {
            // Falls back to 0, the main schedule, when no arguments or no key are given.
            mScheduleIndex = it.getInt("scheduleIndex", 0)
        }
        // The index is handed to the main fragment before it is added or shown.
        mScheduleMainFragment.setScheduleIndex(mScheduleIndex)
        if (mScheduleMainFragment.isAdded) {
            // Already held by the child manager from an earlier view of this fragment.
        } else if (mScheduleIndex == 0) {
            childFragmentManager.beginTransaction()
                .add(
                    R.id.main_schedule_content,
                    mScheduleMainFragment,
                    SCHEDULE_MAIN_FRAGMENT_TAG
                ).commit()
        } else {
            // Even when another section opens first, the main fragment is added (hidden) so it can
            // later be shown by tag from changeToScheduleMain, which never adds it itself.
            childFragmentManager
                .beginTransaction()
                .add(
                    R.id.main_schedule_content,
                    mScheduleMainFragment,
                    SCHEDULE_MAIN_FRAGMENT_TAG
                )
                .hide(mScheduleMainFragment)
                .commit()
        }
        rightSelected = mList[mScheduleIndex]
        vip_schedule_title.text = mList[mScheduleIndex]
        when (mScheduleIndex) {
            0 -> {
                changeToScheduleMain()
            }
            1 -> {
                changeToStudyPlan()
            }
            2 -> {
                changeToWeeklyList()
            }
            3 -> {
                changeToUpdateRecordList()
            }
        }
        vip_schedule_title.setOnClickListener {
            showListPop(it)
        }
        vip_schedule_print.setOnClickListener {
            showPrintPop(it)
        }
        vip_schedule_back.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /** 展示右边的pop */
    private fun showListPop(anchor: View) {
        // The convert and click listeners read rightSelected and the views when they run, not when
        // they are built, so building them once still reflects later changes.
        if (listPopupRight == null) {
            listPopupRight = ListPopup<String>(anchor.context, R.layout.popup_list_item,
                object : ListPopup.OnItemConvertListener<String> {
                    override fun onItemConvert(holder: BaseViewHolder, item: String) {
                        val itemView = holder.itemView as TextView
                        itemView.text = item
                        // A row gets the check mark when its text equals rightSelected; if nothing
                        // is selected yet the first row is marked. With rightSelected "学习周报", only
                        // the third row shows the hook and primary color.
                        if (rightSelected != null) {
                            if (item == rightSelected) {
                                bindRightItemSelected(itemView)
                            } else {
                                bindRightItemUnSelect(itemView)
                            }
                        } else {
                            if (holder.adapterPosition == 0) {
                                bindRightItemSelected(itemView)
                            } else {
                                bindRightItemUnSelect(itemView)
                            }
                        }
                    }
                })

            listPopupRight?.setOnItemClickListener(object : ListPopup.OnItemClickListener<String> {
                override fun onItemClick(
                    popup: ListPopup<String>?,
                    position: Int,
                    item: String
                ) {
                    rightSelected = item
                    //更改标题栏内容
                    vip_schedule_title.text = item
                    // Positions follow mList because setData(mList) fills the popup, so position 2
                    // is 学习周报 and opens the weekly list.
                    when (position) {
                        3 -> {
                            //调课记录
                            changeToUpdateRecordList()
                        }
                        1 -> {
                            //学习计划
                            changeToStudyPlan()
                        }
                        2 -> {
                            //周报
                            changeToWeeklyList()
                        }
                        0 -> {
                            changeToScheduleMain()
                        }
                    }
                }
            })
            listPopupRight?.setPopupGravity(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                Gravity.END
            )
        }
        // Data is set on every show so each row is bound again against the current rightSelected.
        listPopupRight?.setData(mList)
        listPopupRight?.showPopupWindow(anchor)
    }

    /** 调课记录 */
    private fun changeToUpdateRecordList() {
        // Reuses the fragment already registered under the tag, or builds a new one that
        // checkAddedOrAdd will then add.
        var instanceFragment =
            childFragmentManager.findFragmentByTag(SCHEDULE_UPDATE_RECORD_LIST_FRAGMENT_TAG)
        if (instanceFragment == null) {
            instanceFragment =
                ScheduleUpdateRecordListFragment() //得到新的fragment
        }
        // The listener is set again on every switch; when it fires it returns to the main
        // schedule, resets title and selection to the first entry, and passes the value to the
        // main fragment's setSpecifyCalendar.
        if (instanceFragment is ScheduleUpdateRecordListFragment) {
            instanceFragment.setListener {
                changeToScheduleMain()
                rightSelected = mList[0]
                vip_schedule_title.text = mList[0]
                mScheduleMainFragment.setSpecifyCalendar(it)
            }
        }
        checkAddedOrAdd(
            SCHEDULE_UPDATE_RECORD_LIST_FRAGMENT_TAG,
            instanceFragment
        )
        // Each changeTo method hides the three other sections and shows its own; tags with no
        // added fragment yet are skipped by setFragmentVisibility.
        setFragmentVisibility(
            SCHEDULE_MAIN_FRAGMENT_TAG,
            false
        )
        setFragmentVisibility(
            SCHEDULE_STUDY_PLAN_FRAGMENT_TAG,
            false
        )
        setFragmentVisibility(
            SCHEDULE_WEEKLY_LIST_FRAGMENT_TAG,
            false
        )
        setFragmentVisibility(
            SCHEDULE_UPDATE_RECORD_LIST_FRAGMENT_TAG,
            true
        )
        // The print button is only visible on the main schedule section.
        vip_schedule_print.visibility = View.GONE
    }

    /** 周报 */
    private fun changeToWeeklyList() {
        var instanceFragment =
            childFragmentManager.findFragmentByTag(SCHEDULE_WEEKLY_LIST_FRAGMENT_TAG)
        if (instanceFragment == null) {
            instanceFragment =
                ScheduleWeeklyListFragment() //得到新的fragment
        }
        if (instanceFragment is ScheduleWeeklyListFragment) {
            // Clicking a weekly report navigates to its detail screen, passing the value as
            // "reportId"; the root fragment's destination id is given to safeNavigate with the
            // action.
            instanceFragment.setListener {
                safeNavigate(
                    findNavController(),
                    R.id.scheduleRootFragment,
                    R.id.action_scheduleRootFragment_to_scheduleWeeklyDetailFragment,
                    bundleOf("reportId" to it)
                )
            }
        }
        checkAddedOrAdd(
            SCHEDULE_WEEKLY_LIST_FRAGMENT_TAG,
            instanceFragment
        )
        setFragmentVisibility(
            SCHEDULE_MAIN_FRAGMENT_TAG,
            false
        )
        setFragmentVisibility(
            SCHEDULE_STUDY_PLAN_FRAGMENT_TAG,
            false
        )
        setFragmentVisibility(
            SCHEDULE_WEEKLY_LIST_FRAGMENT_TAG,
            true
        )
        setFragmentVisibility(
            SCHEDULE_UPDATE_RECORD_LIST_FRAGMENT_TAG,
            false
        )
        vip_schedule_print.visibility = View.GONE
    }

    /** 学习计划 */
    private fun changeToStudyPlan() {
        var instanceFragment =
            childFragmentManager.findFragmentByTag(SCHEDULE_STUDY_PLAN_FRAGMENT_TAG)
        if (instanceFragment == null) {
            instanceFragment =
                ScheduleStudyPlanFragment() //得到新的fragment
        }
        checkAddedOrAdd(
            SCHEDULE_STUDY_PLAN_FRAGMENT_TAG,
            instanceFragment
        )
        setFragmentVisibility(
            SCHEDULE_MAIN_FRAGMENT_TAG,
            false
        )
        setFragmentVisibility(
            SCHEDULE_STUDY_PLAN_FRAGMENT_TAG,
            true
        )
        setFragmentVisibility(
            SCHEDULE_WEEKLY_LIST_FRAGMENT_TAG,
            false
        )
        setFragmentVisibility(
            SCHEDULE_UPDATE_RECORD_LIST_FRAGMENT_TAG,
            false
        )
        vip_schedule_print.visibility = View.GONE
    }

    /** 课表主页 */
    private fun changeToScheduleMain() {
        // Adds nothing: it only shows the main fragment already added in initView and hides the
        // others.
        setFragmentVisibility(
            SCHEDULE_MAIN_FRAGMENT_TAG,
            true
        )
        setFragmentVisibility(
            SCHEDULE_STUDY_PLAN_FRAGMENT_TAG,
            false
        )
        setFragmentVisibility(
            SCHEDULE_WEEKLY_LIST_FRAGMENT_TAG,
            false
        )
        setFragmentVisibility(
            SCHEDULE_UPDATE_RECORD_LIST_FRAGMENT_TAG,
            false
        )
        vip_schedule_print.visibility = View.VISIBLE
    }

    /**
     * Adds the fragment only when nothing holds the tag yet, so repeated switches never stack
     * duplicate children; the commit allows state loss.
     */
    private fun checkAddedOrAdd(tag: String, fragment: Fragment) {
        val findFragmentByTag = childFragmentManager.findFragmentByTag(tag)
        if (findFragmentByTag == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.main_schedule_content, fragment, tag)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Each call runs its own show or hide transaction; an unknown tag does nothing.
     */
    private fun setFragmentVisibility(tag: String, state: Boolean) {
        childFragmentManager.findFragmentByTag(tag)?.let {
            if (state) {
                childFragmentManager.beginTransaction()
                    .show(it)
                    .commitAllowingStateLoss()
            } else {
                childFragmentManager.beginTransaction()
                    .hide(it)
                    .commitAllowingStateLoss()
            }
        }

    }

    /**
     * 展示打印的pop
     * */
    private fun showPrintPop(anchor: View) {
        // The print menu has a single entry, so any click sends the print-address request.
        if (listPopupMenu == null) {
            listPopupMenu = ListPopup<String>(anchor.context, R.layout.popup_list_item,
                object : ListPopup.OnItemConvertListener<String> {
                    override fun onItemConvert(holder: BaseViewHolder, s: String) {
                        val view = holder.itemView as TextView
                        view.text = s
                        view.setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.text_dark
                            )
                        )
                    }
                })
            listPopupMenu?.setPopupGravity(
                BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                Gravity.END
            )
            // Shifts the menu 5dp down and 5dp toward the start side (negative X offset) from its
            // end-aligned spot.
            listPopupMenu?.offsetY = SizeUtils.dp2px(5f)
            listPopupMenu?.offsetX = SizeUtils.dp2px(-5f)
            listPopupMenu?.setData(
                listOf(
                    "打印本月课表"
                )
            )
            listPopupMenu?.setOnItemClickListener(object :
                ListPopup.OnItemClickListener<String> {
                override fun onItemClick(
                    basePopup: ListPopup<String>?,
                    position: Int,
                    s: String
                ) {
                    // The ids come from CommunicationSp at click time; the reply arrives later
                    // through showCoursePlanPrintAddress or showErrorData.
                    presenter.getCoursePlanPrintAddress(
                        CommunicationSp.getUserId(),
                        CommunicationSp.getItemId(),
                        CommunicationSp.getExamId(),
                        mYear,
                        mMonth
                    )
                }

            })
        }
        listPopupMenu?.showPopupWindow(anchor)
    }


    private fun printMonthScheduleDialog(address: String) {
        Dialog.Builder(fragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.84f)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .addOnClickListener(
                R.id.iv_dialog_close,
                R.id.btn_dialog_cancel, R.id.btn_dialog_confirm
            )
            .setOnBindViewListener { viewHolder ->
                val textView: TextView = viewHolder.getView(R.id.tv_dialog_content)
                // The span covers only the address: addressBefore has 9 characters, so a
                // 20-character address is colored from index 9 to 29, and " 进行打印。" keeps the
                // default color.
                val spanStr = SpannableString("$addressBefore$address 进行打印。")
                spanStr.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF402A")),
                    addressBefore.length,
                    addressBefore.length + address.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                textView.text = spanStr
                viewHolder
                    .setText(R.id.tv_dialog_title, "打印本月课表")
                    .setVisibility(
                        R.id.iv_dialog_close,
                        View.GONE
                    )
                    .setText(R.id.btn_dialog_cancel, "取消")
                    .setText(R.id.btn_dialog_confirm, "复制地址")
            }
            .setOnViewClickListener { viewHolder, view, dialog ->
                if (view.id == R.id.btn_dialog_confirm) {
                    //复制地址
                    copy(address)
                }
                // Every click, cancel included, dismisses the dialog; confirm first copies the
                // address.
                dialog.dismissAllowingStateLoss()
            }
            .create().show()
    }

    private fun copy(info: String) {
        // An empty address copies nothing and shows no toast.
        if (ObjectUtils.isNotEmpty(info)) {
            // 获取剪贴板管理器：
            val cm: ClipboardManager =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("Label", info))
            ToastUtils.showToast("本月课表地址已复制")
        }
    }

    /**
     * Unselected rows lose the check icon and use the dark text color, undoing any earlier
     * selected binding on a reused row.
     */
    private fun bindRightItemUnSelect(itemView: TextView) {
        itemView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )
        itemView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                R.color.text_dark
            )
        )
    }

    /**
     * Selected rows use the primary color and show the hook icon at the end side.
     */
    private fun bindRightItemSelected(itemView: TextView) {
        itemView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                R.color.color_primary
            )
        )
        itemView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(
                itemView.context,
                R.mipmap.icon_hook
            ),
            null
        )
    }

    /**
     * Called by the presenter once the print address is known; it opens the print dialog.
     */
    override fun showCoursePlanPrintAddress(address: String) {
        printMonthScheduleDialog(address)
    }

    /**
     * Presenter errors are shown as a short toast.
     */
    override fun showErrorData(string: String) {
        ToastUtils.showShort(string)
    }
}
