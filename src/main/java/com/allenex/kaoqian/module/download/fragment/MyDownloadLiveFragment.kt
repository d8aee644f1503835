/*
 * Shows downloaded live-review courses grouped by subject in an expandable list, with an edit mode
 * for picking courses to delete. Each resume or retry asks the presenter to load the list, and the
 * presenter answers through setupAdapter or showEmpty. Edit mode is switched from outside through
 * onEditStatusChanged. It only shows when this page is also visible to the user, and it controls
 * both the bottom bar and the per-row checkboxes. Every checkbox toggle flips the item's isChecked
 * flag and then calls checkedChanged, which rebuilds the delete and select-all labels from the
 * presenter's counts.
 */
package com.allenex.kaoqian.module.download.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.module.download.MyDownloadActivity
import com.allenex.kaoqian.module.download.DownloadedListActivity
import com.allenex.kaoqian.module.download.R
import com.allenex.kaoqian.module.download.listener.OnEditStatusChangedListener
import com.allenex.kaoqian.module.download.widget.CustomEmptyView
import com.allenex.kaoqian.module.download.widget.RightArrowTextView
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.ScreenUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.db.bean.DownloadedLiveReviewGroup
import com.allenex.lib.db.bean.DownloadedLiveReviewItem
import com.allenex.lib.view.checkbox.SmoothCheckBox
import com.allenex.lib.view.multiple.status.MultipleStatusView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class MyDownloadLiveFragment : BaseMvpFragment<MyDownloadLivePresenter>(), MyDownLoadLiveView,
        OnEditStatusChangedListener, View.OnClickListener {


    /**
     * Built on the first showEmpty call and reused by later calls, so the empty view is inflated
     * only once.
     */
    private var emptyView: View? = null
    /**
     * Holds the last value pushed through onEditStatusChanged; isShowEdit combines it with page
     * visibility.
     */
    private var isEdit = false
    override fun getLayoutRes(): Int = R.layout.download_my_fragment

    override fun getStatusId(): Int = R.id.msv_my_download


    override fun createPresenter(): MyDownloadLivePresenter = MyDownloadLivePresenter()

    /**
     * Rebuilds both bottom-bar buttons from the presenter's counts. For example, 3 checked of 5
     * gives an enabled "删除(3)" and "全选" with tag true, while 5 of 5 gives "取消全选" with tag false.
     */
    override fun checkedChanged() {
        if (presenter != null) {
            val size = presenter.getCheckedLiveIds().size
            //修改删除按钮
            val mDeleteSelected = requireView().findViewById<TextView>(R.id.tv_download_operate_delete_selected)
            if (size == 0) {
                mDeleteSelected.text = "删除"
                mDeleteSelected.isEnabled = false
            } else {
                mDeleteSelected.text = "删除($size)"
                mDeleteSelected.isEnabled = true
            }

            //修改全选按钮
            val mSelectAll = requireView().findViewById<TextView>(R.id.tv_download_operate_select_all)
            // The size == 0 test keeps "全选" when the list is empty, where size would otherwise
            // equal a total of 0 and show "取消全选".
            if (size == 0 || size != presenter.getLiveTotalCount()) {
                // The tag is the value the next click hands to checkedAll, so true means the click
                // will select everything.
                mSelectAll.tag = true
                mSelectAll.text = "全选"
            } else {
                mSelectAll.tag = false
                mSelectAll.text = "取消全选"
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The tag is set before any click because onClick casts it to Boolean, and that cast would
        // throw on a null tag.
        requireView().findViewById<TextView>(R.id.tv_download_operate_select_all).apply {
            tag = true
            setOnClickListener(this@MyDownloadLiveFragment)
        }
        requireView().findViewById<TextView>(R.id.tv_download_operate_delete_selected).apply {
            setOnClickListener(this@MyDownloadLiveFragment)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_download_operate_select_all -> {
                // Reads the tag written here in initView or by checkedChanged.
                val all = view.tag as Boolean
                presenter.checkedAll(all)
            }
            R.id.tv_download_operate_delete_selected -> {
                presenter.deleteChecked()
            }
        }
    }

    /**
     * Refreshes the button labels first, then shows or hides the bar and rebinds the rows so the
     * checkboxes follow the new mode.
     */
    override fun onEditStatusChanged(isEdit: Boolean) {
        this.isEdit = isEdit
        checkedChanged()
        setEditOperate()
    }


    /**
     * 判断是否应该显示Edit操作按钮
     */
    fun isShowEdit(): Boolean {
        // isVisibleToUser comes from the base fragment, so only the page currently shown displays
        // edit controls.
        return isEdit && isVisibleToUser()
    }

    private fun setEditOperate() {
        if (isShowEdit()) {
            val llDownloadOperate = view?.findViewById<LinearLayout>(R.id.ll_download_operate)
            llDownloadOperate?.visibility = View.VISIBLE
        } else {
            val llDownloadOperate = view?.findViewById<LinearLayout>(R.id.ll_download_operate)
            llDownloadOperate?.visibility = View.GONE
        }

        // Rebinding every row is needed because convert sets each checkbox's visibility from
        // isShowEdit.
        notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so the list matches downloads that were changed while the
        // fragment was in the background.
        presenter.getDownloadLiveReviewList()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility is stored before setEditOperate runs, because isShowEdit reads the stored
        // value.
        setVisibleToUser(isVisibleToUser)
        setEditOperate()
    }


    override fun onRetryClick() {
        presenter.getDownloadLiveReviewList()
    }

    override fun showEmpty(message: String?) {
        if (emptyView != null && mainStatusView != null) {
            mainStatusView?.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
        } else {
            // Created only when no cached view exists, and kept in emptyView for later calls.
            emptyView = CustomEmptyView(requireContext(), null, 0, 1)
            mainStatusView?.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
        }
    }


    /**
     * Assumes the host is MyDownloadActivity; the cast throws under any other activity. Edit mode
     * is turned off and the storage display refreshed after deleting.
     */
    override fun deleteSuccess() {
        showToast("删除成功")

        (activity as MyDownloadActivity).isEdit = false
        (activity as MyDownloadActivity).setDownloadStorage()
    }

    override fun updateDownloadStorage() {
        (activity as MyDownloadActivity).setDownloadStorage()
    }

    /**
     * The first load creates the adapter and later loads replace its data. expandAll runs in both
     * cases so every subject group starts expanded.
     */
    override fun setupAdapter(data: List<MultiItemEntity>) {
        if (requireView().findViewById<RecyclerView>(R.id.rv_my_download).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rv_my_download).adapter = DownLoadLiveAdapter(data).apply { expandAll() }
        } else {
            (requireView().findViewById<RecyclerView>(R.id.rv_my_download).adapter as DownLoadLiveAdapter).apply {
                setNewData(data)
                expandAll()
            }
        }

    }

    override fun notifyDataSetChanged() {
        // view is null before the view is created and after it is destroyed, so the refresh is
        // skipped then.
        if (view?.findViewById<RecyclerView>(R.id.rv_my_download) != null && view?.findViewById<RecyclerView>(R.id.rv_my_download)?.adapter != null) {
            view?.findViewById<RecyclerView>(R.id.rv_my_download)?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * An inner class so rows can call isShowEdit, checkedChanged and showToast on the fragment.
     */
    inner class DownLoadLiveAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

        init {
            // 0 分组, 1 课程
            addItemType(0, R.layout.download_group_recycle_item)
            // Each entity's itemType must be 0 or 1 to match a registered layout and a branch in
            // convert.
            addItemType(1, R.layout.download_my_live_recycle_item)
        }

        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
            when (item.itemType) {
                0 -> {
                    // These casts depend on the group entity reporting type 0 and the course
                    // entity reporting type 1.
                    val groupBean = item as DownloadedLiveReviewGroup
                    val rightArrowTextView = helper.itemView as RightArrowTextView
                    rightArrowTextView.text = groupBean.sSubjectName
                    // 箭头方向: 收起时为 2, 展开时为 1
                    rightArrowTextView.arrowDirection = if (!groupBean.isExpanded) 2 else 1
                    rightArrowTextView.setOnClickListener {
                        // The position is read when the click happens, not at bind time, because
                        // expanding or collapsing an earlier group shifts later rows.
                        val position = helper.adapterPosition
                        if (groupBean.isExpanded) {
                            rightArrowTextView.arrowDirection = 2
                            // The arrow is updated at once. collapse and expand then remove or
                            // insert the group's child rows.
                            collapse(position)
                        } else {
                            rightArrowTextView.arrowDirection = 1
                            expand(position)
                        }
                    }
                }
                1 -> {
                    val childBean = item as DownloadedLiveReviewItem

                    val imageView = helper.getView<ImageView>(R.id.iv_download_my_recycle_item)
                    // The course-default mipmap is passed as both images in ILoader.Options.
                    ILFactory.getLoader().loadCorner(imageView, childBean.imageUrl,
                            ILoader.Options(R.mipmap.download_img_live_course_default_bg, R.mipmap.download_img_live_course_default_bg),
                            10, 10, 0, 0)
                    // 讲师头像
                    val urls = childBean.iconUrls
                    // When the URL list is null or empty, the teacher row is cleared, so a
                    // recycled holder does not keep avatars from an earlier course.
                    if (urls?.isNotEmpty() == true) {
                        val flowLayout: TagFlowLayout = helper.getView(R.id.tfl_download_my_recycle_item_teacher)
                        flowLayout.adapter = object : TagAdapter<String>(urls) {
                            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                                val img = LayoutInflater.from(parent.context)
                                        .inflate(R.layout.download_my_live_lecturer_recycle_item, parent, false) as ImageView
                                ILFactory.getLoader().loadCircle(img, s)
                                return img
                            }
                        }
                    } else {
                        helper.getView<TagFlowLayout>(R.id.tfl_download_my_recycle_item_teacher).removeAllViews()
                    }

                    //多选
                    helper.setGone(R.id.scb_download_my_recycle_item, isShowEdit())
                            .setChecked(R.id.scb_download_my_recycle_item, childBean.isChecked)
                            .setText(R.id.tv_download_my_recycle_item_class, childBean.courseName)
                            .setText(R.id.tv_download_my_recycle_item_count, "已下载${childBean.count}讲")
                            .setText(R.id.tv_download_my_recycle_item_period, when {
                                // An expired course shows "已过期" and a blank expiry shows nothing.
                                // Otherwise only the text before the first space is kept, so "X Y"
                                // becomes "有效期至：X".
                                childBean.isExpire -> {
                                    "已过期"
                                }
                                childBean.expiredTime == null||childBean.expiredTime!!.isEmpty() -> {
                                    ""
                                }
                                else -> {
                                    "有效期至：${childBean.expiredTime!!.split(" ")[0]}"
                                }
                            })


                    helper.getView<ConstraintLayout>(R.id.cl_download_my_recycle_item).run {
                        // Each card is as wide as the screen minus 32dp.
                        layoutParams.width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(32f)
                        setOnClickListener {
                            // In edit mode a tap on the card toggles selection like the checkbox
                            // does. Outside edit mode it opens the course's download list, or
                            // shows a toast if the course has expired.
                            if (isShowEdit()) {
                                childBean.isChecked = !childBean.isChecked
                                notifyItemChanged(helper.adapterPosition)
                                checkedChanged()
                            } else {//跳转
                                if (!childBean.isExpire) {
                                    // Passes the exam id, the literal 2, the course id and the
                                    // course name.
                                    DownloadedListActivity.start(mContext, childBean.examId, 2,childBean.courseId,childBean.courseName)
                                }else{
                                    showToast("已过期")
                                }
                            }
                        }
                    }
                    // Repeats the card's toggle so that tapping the checkbox itself also rebinds
                    // the row and refreshes the bottom-bar counts.
                    helper.getView<SmoothCheckBox>(R.id.scb_download_my_recycle_item)
                            .setOnClickListener {
                                childBean.isChecked = !childBean.isChecked
                                notifyItemChanged(helper.adapterPosition)
                                checkedChanged()
                            }
                }
            }
        }
    }


}
