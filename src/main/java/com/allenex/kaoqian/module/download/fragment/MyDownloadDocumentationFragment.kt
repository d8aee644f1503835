/*
 * Shows the user's downloaded documents as a list of expandable subject groups and supports an
 * edit mode for checking and deleting them. The presenter loads the list on every resume and hands
 * it to setupAdapter, and it tracks the checked ids and the total count. Edit mode is switched
 * through onEditStatusChanged and only takes effect while the page is visible to the user. Each
 * checkbox change calls back into checkedChanged, which refreshes the delete and select-all
 * buttons.
 */
package com.allenex.kaoqian.module.download.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.lib.communication.utils.DocumentationRouterUtil
import com.allenex.kaoqian.module.download.MyDownloadActivity
import com.allenex.kaoqian.module.download.R
import com.allenex.kaoqian.module.download.listener.OnEditStatusChangedListener
import com.allenex.kaoqian.module.download.widget.CustomEmptyView
import com.allenex.kaoqian.module.download.widget.RightArrowTextView
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.db.bean.DownloadedDocumentationGroup
import com.allenex.lib.db.bean.DownloadedDocumentationItem
import com.allenex.lib.router.Router
import com.allenex.lib.view.checkbox.SmoothCheckBox
import com.allenex.lib.view.multiple.status.MultipleStatusView

/**
 * 我的资料
 */
class MyDownloadDocumentationFragment : BaseMvpFragment<MyDownloadDocumentationPresenter>(),
        MyDownloadDocumentationView, OnEditStatusChangedListener, View.OnClickListener {
    /**
     * Last edit state pushed in through onEditStatusChanged; the page counts as being in edit mode
     * only when this is true and the page is also visible.
     */
    private var isEdit: Boolean = false
    /**
     * Empty-state view, created on the first showEmpty call and reused after that.
     */
    private var emptyView: View? = null
    override fun getStatusId(): Int {
        return R.id.msv_my_download
    }

    override fun getLayoutRes(): Int {
        return R.layout.download_my_fragment;
    }

    override fun createPresenter(): MyDownloadDocumentationPresenter {
        return MyDownloadDocumentationPresenter()
    }

    /**
     * Rebuilds both operation buttons from the presenter's checked count. For example, 3 of 5
     * checked gives "删除(3)", enabled, with the select-all tag true; 5 of 5 gives the tag false and
     * "取消全选". With 0 checked, the delete button is disabled and select-all stays in its select
     * mode even if the list is empty.
     */
    override fun checkedChanged() {
        presenter?.run {
            var size = getCheckedDocumentationIds().size
            //设置选中的个数
            val tv_download_operate_delete_selected = requireView().findViewById<TextView>(R.id.tv_download_operate_delete_selected)
            if (size == 0) {
                tv_download_operate_delete_selected.text = "删除"
                tv_download_operate_delete_selected.isEnabled = false
            } else {
                tv_download_operate_delete_selected.text = "删除($size)"
                tv_download_operate_delete_selected.isEnabled = true
            }
            val tv_download_operate_select_all = requireView().findViewById<TextView>(R.id.tv_download_operate_select_all)
            if (size == 0 || size != getDocumentationTotalCount()) {
                // The tag holds the value the next select-all click passes to
                // presenter.checkedAll: true checks everything, false clears everything.
                tv_download_operate_select_all.tag = true
                tv_download_operate_select_all.text = "全选"
            } else {
                tv_download_operate_select_all.tag = false
                tv_download_operate_select_all.text = "取消全选"
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val tv_download_operate_select_all = requireView().findViewById<TextView>(R.id.tv_download_operate_select_all)
        // The tag must start as true, because onClick casts it to Boolean and would fail if
        // checkedChanged had not run yet.
        tv_download_operate_select_all.tag = true
        tv_download_operate_select_all.setOnClickListener(this)
        val tv_download_operate_delete_selected = requireView().findViewById<TextView>(R.id.tv_download_operate_delete_selected)
        tv_download_operate_delete_selected.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_download_operate_select_all -> {
                presenter.checkedAll(view.tag as Boolean)
            }
            R.id.tv_download_operate_delete_selected -> {
                presenter.deleteChecked()
            }
        }
    }


    /**
     * Drives both the visibility of the bottom operation bar and the visibility of each row's
     * checkbox.
     */
    internal fun isShowEdit(): Boolean {
        return isEdit && isVisibleToUser()
    }

    override fun onEditStatusChanged(isEdit: Boolean) {
        this.isEdit = isEdit
        // Refreshes the button labels first, so the bar already shows the right counts when
        // setEditOperate makes it visible.
        checkedChanged()
        setEditOperate()
    }

    private fun setEditOperate() {
        if (isShowEdit()) {
            val ll_download_operate = view?.findViewById<LinearLayout>(R.id.ll_download_operate)
            ll_download_operate?.visibility = View.VISIBLE
        } else {
            val ll_download_operate = view?.findViewById<LinearLayout>(R.id.ll_download_operate)
            ll_download_operate?.visibility = View.GONE
        }
        // Rebinds every row so that checkboxes appear or disappear as edit mode turns on or off.
        this.notifyDataSetChanged()

    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, so files added or removed elsewhere show up when the page
        // returns.
        presenter.getDownloadDocumentationList();
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        setVisibleToUser(isVisibleToUser);
        // A page that becomes hidden drops its operation bar and checkboxes even while isEdit
        // stays true.
        setEditOperate()
    }

    override fun onRetryClick() {
        Router.goToDownloadDocumentation()
    }

    override fun showEmpty(message: String?) {
        // The view is rebuilt when either emptyView or mainStatusView is missing. If the fragment
        // has no context, a NullPointerException is thrown instead.
        if (emptyView == null || mainStatusView == null) {
            var customEmptyView = context?.let { CustomEmptyView(it, null, 0, 2) } ?: throw NullPointerException()
            emptyView = customEmptyView
            mainStatusView?.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
        } else {
            mainStatusView?.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
        }
    }

    override fun updateDownloadStorage() {
        (activity as MyDownloadActivity).setDownloadStorage()
    }

    override fun deleteSuccess() {
        showToast("删除成功")
        // These calls run against the hosting activity, so the fragment's cast assumes it is
        // always attached to a MyDownloadActivity.
        with((activity as MyDownloadActivity)) {
            isEdit = false
            setDownloadStorage()
        }

    }

    /**
     * The first call builds the adapter, including a clickable header row that opens the
     * documentation page. Later calls only swap in new data on the existing adapter. Both paths
     * expand every group, so a fresh list always opens fully expanded.
     */
    override fun setupAdapter(data: List<MultiItemEntity>) {
        val rv_my_download = requireView().findViewById<RecyclerView>(R.id.rv_my_download)
        if (rv_my_download.adapter == null) {

            val rv_my_download = requireView().findViewById<RecyclerView>(R.id.rv_my_download)
            val adapter = DownloadDocumentationAdapter(data.toMutableList());
            val inflate = LayoutInflater.from(context).inflate(R.layout.download_my_documentation_recycle_head_inflate, requireView().findViewById<RecyclerView>(R.id.rv_my_download), false)
            inflate.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Router.goToDownloadDocumentation()
                }
            })
            adapter.addHeaderView(inflate);
            adapter.expandAll();
            rv_my_download.adapter = adapter;
        } else {
            val rv_my_download = requireView().findViewById<RecyclerView>(R.id.rv_my_download)
            val adapter: DownloadDocumentationAdapter = rv_my_download.adapter as DownloadDocumentationAdapter;
            adapter.setNewData(data)
            adapter.expandAll()
        }
    }

    override fun notifyDataSetChanged() {
        val rv_my_download = view?.findViewById<RecyclerView>(R.id.rv_my_download)
        rv_my_download?.adapter?.notifyDataSetChanged()

    }

    /**
     * Type 0 rows are DownloadedDocumentationGroup headers and type 1 rows are
     * DownloadedDocumentationItem entries. The casts in convert depend on the data keeping this
     * pairing.
     */
    inner class DownloadDocumentationAdapter(data: MutableList<out MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data as MutableList<MultiItemEntity>?) {
        init {//绑定 layout 与 type
            addItemType(0, R.layout.download_group_recycle_item)
            addItemType(1, R.layout.download_my_documentation_recycle_item)
        }

        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
            when (item.itemType) {
                0 -> {
                    val group = item as DownloadedDocumentationGroup
                    val view = helper.itemView as RightArrowTextView
                    view.text = group.sSubjectName
                    // The arrow is set to 2 while the group is collapsed and to 1 while it is
                    // expanded. The click handler below keeps this mapping.
                    view.arrowDirection = if (!group.isExpanded) 2 else 1

                    view.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The position is read at click time instead of at bind time, so it
                            // stays correct after earlier groups expand or collapse.
                            var position = helper.adapterPosition
                            if (group.isExpanded) {
                                view.arrowDirection = 2
                                collapse(position)
                            } else {
                                view.arrowDirection = 1
                                expand(position)
                            }
                        }

                    })
                }
                1 -> {
                    val item = item as DownloadedDocumentationItem
                    // With this library, setGone(id, true) shows the view and setGone(id, false)
                    // hides it. So the checkbox appears only in edit mode, and the description and
                    // type appear only when they are non-empty.
                    helper
                            .setGone(R.id.scb_download_my_recycle_item, isShowEdit())
                            .setChecked(R.id.scb_download_my_recycle_item, item.isChecked)
                            .setText(R.id.tv_download_my_recycle_item_title, item.filename)

                            .setText(R.id.tv_download_my_recycle_item_description, item.description)
                            .setGone(R.id.tv_download_my_recycle_item_description, !item.description.isNullOrEmpty())

                            .setText(R.id.tv_download_my_recycle_item_type, item.typeName)
                            .setGone(R.id.tv_download_my_recycle_item_type, !item.typeName.isNullOrEmpty())

                    helper.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // In edit mode, tapping a row toggles its checked state. Outside edit
                            // mode, the tap opens the local file at the item's path.
                            if (isShowEdit()) {
                                item.isChecked = !item.isChecked
                                notifyItemChanged(helper.adapterPosition)
                                checkedChanged()
                            } else {
                                DocumentationRouterUtil.openLocalFile((item as DownloadedDocumentationItem).path)
                            }
                        }
                    })
                    helper.getView<SmoothCheckBox>(R.id.scb_download_my_recycle_item)
                            .setOnClickListener(object : View.OnClickListener {
                                override fun onClick(p0: View?) {
                                    // Same toggle as the row click, so tapping either the checkbox
                                    // or the row updates the item and the button counts the same
                                    // way.
                                    item.isChecked = !item.isChecked
                                    notifyItemChanged(helper.adapterPosition)
                                    checkedChanged()
                                }

                            })
                }
            }
        }
    }
}
