/*
 * Shows a paged list of documentation download entries and lets the user download them one at a
 * time or as a checked batch. Each row is drawn from its bean's numeric status, and its view
 * holder observes the database download record for that user and item. When that record changes,
 * the holder copies status, progress and path back into the bean and refreshes the row. Edit mode
 * is switched through onEditStatusChanged; it shows checkboxes and a bottom bar whose labels
 * checkedChanged recomputes from the presenter's checked and not-yet-downloaded counts. Arguments
 * are copied into fields in onViewCreated before the superclass call, and createPresenter builds
 * the presenter from those fields.
 */
package com.allenex.kaoqian.module.download.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.utils.DocumentationRouterUtil
import com.allenex.kaoqian.module.download.DownloadDocumentationActivity
import com.allenex.kaoqian.module.download.R
import com.allenex.kaoqian.module.download.listener.OnEditStatusChangedListener
import com.allenex.kaoqian.module.download.widget.DownloadStatusView
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.DocumentationDownloadInfoBean
import com.allenex.lib.db.entity.download.DownloadDocumentation
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.download.callback.DownloadCallback
import com.allenex.lib.view.checkbox.SmoothCheckBox

class DownloadDocumentationFragment : AbstractSimplePageFragment<DocumentationDownloadInfoBean, DownloadDocumentationPresenter>(), DownloadDocumentationView, View.OnClickListener, OnEditStatusChangedListener {
    /**
     * Set by onEditStatusChanged and read by isShowEdit and the download callback. Rows only act
     * as edit rows when this is true and the fragment is also visible.
     */
    internal var isEdit = false

    /**
     * These keep their defaults (0 and empty strings) when the fragment has no arguments bundle.
     */
    private var typeId = 0

    private var subjectId = ""
    private var sSubjectId = ""
    private var sSubjectName = ""
    private var sSubjectYear = ""
    /**
     * Recomputes the bottom bar from the presenter's checked list. With 0 checked, the action
     * button is disabled. With 3 checked, it reads "下载(3)".
     */
    override fun checkedChanged() {
        val checkedCount = presenter.getCheckedDocumentations().size
        val tvSelectedDelete = requireView().findViewById<TextView>(R.id.tv_download_operate_delete_selected)
        if (checkedCount == 0) {
            tvSelectedDelete.text = "下载"
            tvSelectedDelete.isEnabled = false
        } else {
            tvSelectedDelete.text = "下载($checkedCount)"
            tvSelectedDelete.isEnabled = true
        }
        val tvSelectedAll = requireView().findViewById<TextView>(R.id.tv_download_operate_select_all)
        // The tag carries the value that onClick passes to presenter.checkedAll. It becomes false
        // only when at least one item is checked and every not-downloaded item is checked: 3 of 3
        // gives false, 2 of 3 gives true. With 0 checked it stays true even if no item is left to
        // download.
        if (checkedCount != 0 && checkedCount == presenter.getDocumentationUnDownloadCount()) {
            tvSelectedAll.tag = false
            tvSelectedAll.text = "取消全选"
        } else {
            tvSelectedAll.tag = true
            tvSelectedAll.text = "全选"
        }
    }

    override fun createPresenter(): DownloadDocumentationPresenter {
        return DownloadDocumentationPresenter(typeId, subjectId, sSubjectId, sSubjectName, sSubjectYear)
    }

    override fun getLayoutRes(): Int {
        return R.layout.download_documentation_fragment
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.download_documentation_fragment_recycle_item
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return ItemAdapter(itemLayoutResId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are copied before super.onViewCreated so the fields hold their real values
        // from the start of the superclass setup; createPresenter reads these same fields.
        arguments?.let {
            typeId = it.getInt(TYPE_ID)
            subjectId = it.getString(SUBJECT_ID, "")
            sSubjectId = it.getString(S_SUBJECT_ID, "")
            sSubjectName = it.getString(S_SUBJECT_NAME, "")
            sSubjectYear = it.getString(S_SUBJECT_YEAR, "")
        }
        super.onViewCreated(view, savedInstanceState)
        // Without arguments there is nothing to query, so the empty state is shown instead of
        // loading.
        if (arguments != null) {
            presenter.getData()
        } else {
            showEmpty(null)
        }
        val selectAllView = requireView().findViewById<TextView>(R.id.tv_download_operate_select_all)
        // Starts as true to match the initial "全选" label that checkedChanged maintains.
        selectAllView.tag = true
        selectAllView.setOnClickListener(this)
        val operateView = requireView().findViewById<TextView>(R.id.tv_download_operate_delete_selected)
        operateView.text = "下载"
        operateView.setTextColor(ContextCompat.getColor(operateView.context, R.color.color_accent))
        operateView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.tv_download_operate_select_all) {
            // The tag was last set by onViewCreated or checkedChanged, so the Boolean cast relies
            // on that.
            presenter.checkedAll(v.tag as Boolean)
        } else if (id == R.id.tv_download_operate_delete_selected) {
            presenter.downloadChecked()
            // Leaves edit mode on the host after a batch download; the cast assumes the host is
            // DownloadDocumentationActivity.
            if (activity != null) {
                (activity as DownloadDocumentationActivity).isEdit = false
            }
        }
    }

    override fun convertItem(helper: BaseViewHolder, item: DocumentationDownloadInfoBean) {
        // In this library version, setGone(id, true) makes the view visible and false makes it
        // gone. In edit mode, only status-0 rows get a checkbox; other rows show the item icon
        // instead.
        if (isShowEdit) {
            if (item.status.toInt() == 0) {
                helper.setGone(R.id.scb_download_documentation_recycle_item, true)
                        .setGone(R.id.iv_download_documentation_recycle_item, false)
            } else {
                helper.setVisible(R.id.scb_download_documentation_recycle_item, false)
                        .setGone(R.id.iv_download_documentation_recycle_item, true)
            }
        } else {
            helper.setGone(R.id.scb_download_documentation_recycle_item, false)
                    .setGone(R.id.iv_download_documentation_recycle_item, false)
        }
        helper.setChecked(R.id.scb_download_documentation_recycle_item, item.isChecked)
                .setText(R.id.tv_download_documentation_recycle_item_title, item.fileName)
                .setGone(R.id.tv_download_documentation_recycle_item_description, !item.description.isNullOrEmpty())
                .setText(R.id.tv_download_documentation_recycle_item_description, item.description)
                .setGone(R.id.tv_download_documentation_recycle_item_error, item.status.toInt() == -1)
        // Toggles the bean directly, then rebinds the row and refreshes the bottom-bar counts.
        helper.getView<SmoothCheckBox>(R.id.scb_download_documentation_recycle_item).setOnClickListener {
            item.isChecked = !item.isChecked
            mAdapter.notifyItemChanged(helper.adapterPosition)
            checkedChanged()
        }
        // In edit mode, tapping a row toggles only status-0 rows. Outside edit mode, only status
        // -3 rows react, by opening the local file.
        helper.itemView.setOnClickListener {
            if (isShowEdit) {
                if (item.status.toInt() == 0) {
                    item.isChecked = !item.isChecked
                    mAdapter.notifyItemChanged(helper.adapterPosition)
                    checkedChanged()
                }
            } else if (item.status.toInt() == -3) {
                DocumentationRouterUtil.openLocalFile(item.path)
            }
        }
        // Status picks the trailing control. 0 shows a download button; 1 and 3 show progress with
        // pause; -1 shows an error state; -2 shows a paused state; -1 and -2 both resume through
        // pending; -3 shows a completed label that opens the file.
        when (item.status.toInt()) {
            0 -> {
                helper.setText(R.id.tv_download_documentation_recycle_item_status, "下载")
                        .setTextColor(R.id.tv_download_documentation_recycle_item_status, Color.parseColor("#1B93FB"))
                        .setBackgroundRes(R.id.tv_download_documentation_recycle_item_status, R.drawable.download_documentation_status_download_background_shape)
                        .setGone(R.id.tv_download_documentation_recycle_item_status, true)
                        .setGone(R.id.dsv_download_documentation_recycle_item_status, false)
                helper.getView<TextView>(R.id.tv_download_documentation_recycle_item_status).setOnClickListener {
                    // The callback's added() records the download through the presenter. In edit
                    // mode it also recomputes the bar, since the item's status may no longer count
                    // toward the totals.
                    DownloadManager.documentationDownloader.download(item, object : DownloadCallback() {
                        override fun added() {
                            // record the download once it has been queued
                            presenter.documentationDownloadRecord(item.datumId)
                            if (isEdit) {
                                checkedChanged()
                            }
                        }
                    })
                }
            }
            3, 1 -> {
                helper.setGone(R.id.tv_download_documentation_recycle_item_status, false)
                        .setGone(R.id.dsv_download_documentation_recycle_item_status, true)
                helper.getView<DownloadStatusView>(R.id.dsv_download_documentation_recycle_item_status)
                        .downloading(if (item.total != 0) (item.soFar * 1.0 / item.total * 100).toInt() else 0)
                helper.getView<DownloadStatusView>(R.id.dsv_download_documentation_recycle_item_status).setOnClickListener { v -> DownloadManager.documentationDownloader.pause(item.datumId) }
            }
            -1 -> {
                helper.setGone(R.id.tv_download_documentation_recycle_item_status, false)
                        .setGone(R.id.dsv_download_documentation_recycle_item_status, true)
                helper.getView<DownloadStatusView>(R.id.dsv_download_documentation_recycle_item_status).error()
                helper.getView<DownloadStatusView>(R.id.dsv_download_documentation_recycle_item_status).setOnClickListener { v -> DownloadManager.documentationDownloader.pending(item.datumId) }
            }
            -2 -> {
                helper.setGone(R.id.tv_download_documentation_recycle_item_status, false)
                        .setGone(R.id.dsv_download_documentation_recycle_item_status, true)
                helper.getView<DownloadStatusView>(R.id.dsv_download_documentation_recycle_item_status)
                        .pause(if (item.total != 0) (item.soFar * 1.0 / item.total * 100).toInt() else 0)
                helper.getView<DownloadStatusView>(R.id.dsv_download_documentation_recycle_item_status).setOnClickListener { v -> DownloadManager.documentationDownloader.pending(item.datumId) }
            }
            -3 -> {
                helper.setText(R.id.tv_download_documentation_recycle_item_status, "已完成")
                        .setTextColor(R.id.tv_download_documentation_recycle_item_status, Color.parseColor("#717378"))
                        .setBackgroundRes(R.id.tv_download_documentation_recycle_item_status, R.drawable.download_documentation_status_complete_background_shape)
                        .setGone(R.id.tv_download_documentation_recycle_item_status, true)
                        .setGone(R.id.dsv_download_documentation_recycle_item_status, false)
                helper.getView<TextView>(R.id.tv_download_documentation_recycle_item_status).setOnClickListener { v -> DocumentationRouterUtil.openLocalFile(item.path) }
            }
        }
    }

    /**
     * Called from outside when edit mode toggles. It updates the flag, the bar labels and the bar
     * visibility, then redraws every row.
     */
    override fun onEditStatusChanged(isEdit: Boolean) {
        this.isEdit = isEdit
        checkedChanged()
        setEditOperate()
    }

    /**
     * Combines edit mode with the base class's visibility flag, so a hidden page ignores edit
     * mode.
     */
    private val isShowEdit: Boolean
        get() = isEdit && isVisibleToUser

    private fun setEditOperate() {
        if (isShowEdit) {
            val visible = view?.findViewById<LinearLayout>(R.id.ll_download_operate)
            visible?.visibility = View.VISIBLE
        } else {
            val gone = view?.findViewById<LinearLayout>(R.id.ll_download_operate)
            gone?.visibility = View.GONE
        }
        // A full refresh is needed because every row's checkbox and icon visibility depends on
        // isShowEdit.
        notifyDataSetChanged()
    }

    override fun notifyDataSetChanged() {
        recycler.adapter?.notifyDataSetChanged()
    }

    /**
     * Finds the row by indexOf, which uses the bean's equals. A bean that is not in data gives -1
     * and is skipped.
     */
    override fun notifyItemChanged(item: DocumentationDownloadInfoBean) {
        recycler.adapter?.let {
            val index = data.indexOf(item)
            if (index != -1) {
                it.notifyItemChanged(index)
            }
        }
    }

    /**
     * Shares the fragment's data list, so indexOf in notifyItemChanged sees the same items the
     * adapter shows.
     */
    inner class ItemAdapter(layoutResId: Int) : BaseQuickAdapter<DocumentationDownloadInfoBean, ItemAdapter.ItemViewHolder>(layoutResId, data) {
        override fun convert(helper: ItemViewHolder, item: DocumentationDownloadInfoBean) {
            // The observer is bound before drawing, so each rebind moves the holder's subscription
            // to the current item.
            helper.bindObserver(item)
            convertItem(helper, item)
        }

        override fun onViewRecycled(holder: ItemViewHolder) {
            super.onViewRecycled(holder)
            // Detaching on recycle stops a reused holder from receiving updates for an item it no
            // longer shows.
            holder.removeObserver()
        }

        inner class ItemViewHolder(view: View) : BaseViewHolder(view) {
            private var observed: LiveData<DownloadDocumentation>? = null
            private var observer: Observer<DownloadDocumentation>? = null
            fun bindObserver(item: DocumentationDownloadInfoBean) {
                // Holders are rebound to different items, so the previous subscription is dropped
                // first.
                removeObserver()
                val downloadDao = AllenexDataBase.getInstance().downloadDao
                observed = downloadDao.observeDocumentationDownloadStatus(item.userId, item.datumId)
                observer = Observer { downloadDocumentation ->
                    downloadDocumentation?.let {
                        // LiveData delivers its latest value to every new observer. Because
                        // convert rebinds on each refresh, applying an unchanged value would
                        // trigger the next refresh; this equality check ends that loop.
                        if (item.status == it.status && item.soFar == it.soFar && item.total == it.total && item.path == it.path) {
                            // nothing changed, no refresh needed
                        } else {
                            item.status = it.status
                            item.soFar = it.soFar
                            item.total = it.total
                            item.path = it.path
                            // Resolves to the adapter's position-based notify. That call rebinds
                            // the row, which redraws it from the updated bean fields.
                            notifyItemChanged(adapterPosition)
                        }

                    }
                }
                // The fragment's view is the lifecycle owner, so updates only arrive while it is started.
                observed!!.observe(this@DownloadDocumentationFragment.viewLifecycleOwner, observer!!)
            }

            /**
             * Removes the subscription only when both parts are set, then clears them so a second
             * call does nothing.
             */
            fun removeObserver() {
                if (observed != null && observer != null) {
                    observed!!.removeObserver(observer!!)
                    observed = null
                    observer = null
                }
            }
        }
    }

    companion object {
        /**
         * Argument keys that onViewCreated reads into the fields used by createPresenter.
         */
        const val TYPE_ID = "typeId"
        const val SUBJECT_ID = "subjectId"
        const val S_SUBJECT_ID = "sSubjectId"
        const val S_SUBJECT_NAME = "sSubjectName"
        const val S_SUBJECT_YEAR = "sSubjectYear"
    }
}
