/*
 * Shows downloaded courses as expandable subject groups with course rows beneath them, and lets
 * the user check courses and delete them while in edit mode. The presenter loads the list on
 * resume or retry and returns it through setupAdapter. The host activity switches edit mode
 * through onEditStatusChanged. The bottom bar and the row checkboxes appear only when isEdit and
 * isVisibleToUser are both true, so setEditOperate runs from both callbacks. Checked flags live on
 * the DownloadedCourseItem objects, and every toggle calls checkedChanged, which asks the
 * presenter for the count and relabels the delete and select-all buttons.
 */
package com.allenex.kaoqian.module.download.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.module.download.DownloadedListActivity
import com.allenex.kaoqian.module.download.MyDownloadActivity
import com.allenex.kaoqian.module.download.R
import com.allenex.kaoqian.module.download.listener.OnEditStatusChangedListener
import com.allenex.kaoqian.module.download.widget.CustomEmptyView
import com.allenex.kaoqian.module.download.widget.RightArrowTextView
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.db.bean.DownloadedCourseGroup
import com.allenex.lib.db.bean.DownloadedCourseItem
import com.allenex.lib.view.checkbox.SmoothCheckBox
import com.allenex.lib.view.multiple.status.MultipleStatusView

class MyDownloadCourseFragment : BaseMvpFragment<MyDownloadCoursePresenter>(), MyDownLoadCourseView,
    OnEditStatusChangedListener, View.OnClickListener {
    /**
     * Set only by onEditStatusChanged and read only through isShowEdit, so edit mode alone never
     * shows the edit controls.
     */
    private var isEdit = false
    override fun getLayoutRes(): Int {
        return R.layout.download_my_fragment
    }

    override fun getStatusId(): Int {
        return R.id.msv_my_download
    }

    override fun createPresenter(): MyDownloadCoursePresenter {
        return MyDownloadCoursePresenter()
    }

    /**
     * Example: with 3 of 5 courses checked, delete reads "删除(3)" and is enabled, and select-all
     * keeps tag true with "全选". With 5 of 5 checked, its tag becomes false and it reads "取消全选". A
     * count of zero always disables delete, even when there are no courses.
     */
    override fun checkedChanged() {
        if (presenter != null) {
            val checkedTotal = presenter.getCheckedCourseIds().size
            val tvDeleteSelected: TextView =
                requireView().findViewById(R.id.tv_download_operate_delete_selected)
            if (checkedTotal == 0) {
                tvDeleteSelected.text = "删除"
                tvDeleteSelected.isEnabled = false
            } else {
                tvDeleteSelected.text = ("删除(" + checkedTotal + ")")
                tvDeleteSelected.isEnabled = true
            }
            val tvSelectAll: TextView = requireView().findViewById(R.id.tv_download_operate_select_all)
            if (checkedTotal == 0 || checkedTotal != presenter.getCourseTotalCount()) {
                // The tag is the argument that onClick passes to presenter.checkedAll, so true
                // means the next press selects everything.
                tvSelectAll.tag = true
                tvSelectAll.text = "全选"
            } else {
                tvSelectAll.tag = false
                tvSelectAll.text = "取消全选"
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val tvSelectAll: TextView =
            requireView().findViewById(R.id.tv_download_operate_select_all)
        // onClick casts this tag to Boolean, so it must be set before the first click can arrive.
        tvSelectAll.tag = true
        tvSelectAll.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_download_operate_delete_selected)
            .setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_download_operate_select_all -> presenter.checkedAll(v.tag as Boolean)
            R.id.tv_download_operate_delete_selected -> presenter.deleteChecked()
            else -> {}
        }
    }

    /**
     * Labels are refreshed before the bar is shown so the counts are current. setEditOperate then
     * rebinds every row so the checkboxes appear or hide.
     */
    override fun onEditStatusChanged(isEdit: Boolean) {
        this.isEdit = isEdit
        checkedChanged()
        setEditOperate()
    }

    /**
     * Requiring visibility keeps a page that is not visible from showing its bar or checkboxes
     * even while the activity is in edit mode.
     */
    fun isShowEdit(): Boolean {
        return isEdit && isVisibleToUser
    }

    private var emptyView: View? = null
    /**
     * The empty view is cached. It is rebuilt whenever it or mainStatusView is null, and if
     * mainStatusView is null it is built but not shown.
     */
    override fun showEmpty(message: String) {
        if (emptyView == null || mainStatusView == null) {
            emptyView = CustomEmptyView(context!!)
            if (mainStatusView != null) {
                mainStatusView.showEmpty(
                    emptyView!!,
                    MultipleStatusView.DEFAULT_LAYOUT_PARAMS
                )
            }
        } else {
            mainStatusView.showEmpty(
                emptyView!!,
                MultipleStatusView.DEFAULT_LAYOUT_PARAMS
            )
        }
    }

    /**
     * The full rebind at the end is needed because each course row reads isShowEdit only when it
     * is bound.
     */
    private fun setEditOperate() {
            if (isShowEdit()) {
                val llEditOperate = view?.findViewById<LinearLayout>(R.id.ll_download_operate)
                if (llEditOperate != null) {
                    llEditOperate.visibility = View.VISIBLE
                }
            } else {
                val llEditOperate = view?.findViewById<LinearLayout>(R.id.ll_download_operate)
                if (llEditOperate != null) {
                    llEditOperate.visibility = View.GONE
                }
            }
            notifyDataSetChanged()
    }

    /**
     * Assumes the host is MyDownloadActivity, so any other host fails with a ClassCastException.
     */
    override fun updateDownloadStorage() {
        (activity as MyDownloadActivity).setDownloadStorage()
    }

    /**
     * The first call creates the adapter and later calls reuse it with setNewData. expandAll runs
     * on both paths, so every reload reopens all groups and discards any collapse the user made.
     */
    override fun setupAdapter(data: List<MultiItemEntity>) {
        if (requireView().findViewById<RecyclerView>(R.id.rv_my_download).adapter == null) {
            val adapter = DownLoadCourseAdapter(data)
            adapter.expandAll()
            requireView().findViewById<RecyclerView>(R.id.rv_my_download).adapter = adapter
        } else {
            val adapter: DownLoadCourseAdapter =
                requireView().findViewById<RecyclerView>(R.id.rv_my_download).adapter as DownLoadCourseAdapter
            adapter.setNewData(data)
            adapter.expandAll()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up downloads that were changed while another screen was
        // in front.
        presenter.getDownloadCourseList()
    }

    override fun onRetryClick() {
        presenter.getDownloadCourseList()
    }

    /**
     * Turns off the activity's edit flag and refreshes its storage display once the presenter
     * reports the deletion.
     */
    override fun deleteSuccess() {
        showToast("删除成功")
        val activity = activity as MyDownloadActivity
        activity.isEdit = false
        activity.setDownloadStorage()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Stored before setEditOperate because isShowEdit reads this field.
        this.isVisibleToUser = isVisibleToUser
        setEditOperate()
    }

    override fun notifyDataSetChanged() {
        // Uses null-safe access because the view may not exist yet or may already be destroyed.
        // The call does nothing until setupAdapter has attached an adapter.
        if (view?.findViewById<RecyclerView>(R.id.rv_my_download) != null && view?.findViewById<RecyclerView>(R.id.rv_my_download)?.adapter != null
        ) {
            view?.findViewById<RecyclerView>(R.id.rv_my_download)?.adapter
                ?.notifyDataSetChanged()
        }
    }

    /**
     * Declared inner so rows can call isShowEdit, checkedChanged and showToast on the fragment.
     */
    inner class DownLoadCourseAdapter(data: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
            // Type 0 is a subject group and type 1 is a course, matching the layouts registered in
            // init.
            when (item.itemType) {
                0 -> {
                    val group = item as DownloadedCourseGroup
                    val groupView = helper.itemView as RightArrowTextView
                    groupView.text = group.sSubjectName
                    // Uses direction 2 while collapsed and 1 while expanded, and the click handler
                    // flips it the same way.
                    groupView.arrowDirection = if (!group.isExpanded) 2 else 1
                    groupView.setOnClickListener {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing earlier groups shifts the rows.
                        val position = helper.adapterPosition
                        if (group.isExpanded) {
                            groupView.arrowDirection = 2
                            collapse(position)
                        } else {
                            groupView.arrowDirection = 1
                            expand(position)
                        }
                    }
                }
                1 -> {
                    val item1 = item as DownloadedCourseItem
                    ILFactory
                        .getLoader()
                        .loadCorner(
                            helper.getView(R.id.iv_download_my_recycle_item),
                            item1.imageUrl,
                            SizeUtils.dp2px(10f)
                        )
                    // The checkbox visibility follows isShowEdit only when the row is bound, which
                    // is why edit changes trigger a full notifyDataSetChanged.
                    helper.setGone(
                        R.id.scb_download_my_recycle_item,
                        isShowEdit()
                    )
                        .setChecked(R.id.scb_download_my_recycle_item, item1.isChecked)
                        .setText(R.id.tv_download_my_recycle_item_class, item1.courseName)
                        .setText(
                            R.id.tv_download_my_recycle_item_status,
                            if (!item1.endLectureOrder.isNullOrEmpty())
                                "已学至" + item1.endLectureOrder else "未开始学习"
                        )
                        .setTextColor(
                            R.id.tv_download_my_recycle_item_status,
                            ContextCompat.getColor(
                                mContext, if (!item1.endLectureOrder.isNullOrEmpty())
                                    R.color.color_accent else R.color.text_light
                            )
                        )
                        .setText(
                            R.id.tv_download_my_recycle_item_count,
                            "/已下载" + item1.count + "讲"
                        )
                        .setText(
                            R.id.tv_download_my_recycle_item_period,
                            if (item1.isExpire) "已过期" else if (item1.expiredTime.isNullOrEmpty()) "" else {
                                "有效期至：" + item1.expiredTime.split(" ")[0]
                            }
                        )
                    // In edit mode a tap toggles the check, rebinds only this row and recounts.
                    // Outside edit mode, expired courses only show a toast and the others open
                    // DownloadedListActivity with the fixed argument 1.
                    helper.itemView.setOnClickListener {
                        if (isShowEdit()) {
                            item1.isChecked = !item1.isChecked
                            notifyItemChanged(helper.adapterPosition)
                            checkedChanged()
                        } else {
                            if (item1.isExpire) {
                                showToast("已过期")
                            } else {
                                DownloadedListActivity.start(
                                    mContext,
                                    item1.examId, 1, item1.courseId, item1.courseName
                                )
                            }
                        }
                    }
                    // The checkbox gets its own listener with the same toggle because its clicks
                    // are not passed on to itemView's listener.
                    helper.getView<SmoothCheckBox>(R.id.scb_download_my_recycle_item)
                        .setOnClickListener {
                            item1.isChecked = !item1.isChecked
                            notifyItemChanged(helper.adapterPosition)
                            checkedChanged()
                        }
                }
                else -> {}
            }
        }

        /**
         * Layouts must be registered per type here, before any row is bound, or convert would have
         * no view to fill.
         */
        init {
            addItemType(0, R.layout.download_group_recycle_item)
            addItemType(1, R.layout.download_my_course_recycle_item)
        }
    }
}
