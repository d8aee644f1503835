/*
 * Lists course-ware downloads that are not finished yet, lets the user pause or resume them one by
 * one or all at once, and in edit mode lets them select and delete tasks. The presenter pushes
 * rows through bindContentView and the active-task count through resetTopOperate. The activity
 * forwards selection and deletion to the presenter, then refreshes its labels through
 * checkedChanged and the notify methods. Each row's view holder fetches a LiveData of its download
 * status on the io thread and observes it on the main thread, copying the status into the item,
 * where the bulk button and the per-row status click read it.
 */
package com.allenex.kaoqian.module.download

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.download.util.StorageUtils
import com.allenex.kaoqian.module.download.widget.DownloadStatusView
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.CourseWareModel
import com.allenex.lib.db.entity.download.DownloadCourseWareStatus
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.download.widget.showGoToSettingsDialog
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException
import com.liulishuo.filedownloader.model.FileDownloadStatus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.download_downloading_activity.*

import kotlin.properties.Delegates

class DownloadingActivity : BaseMvpActivity<DownloadingPresenter>(), DownloadingView, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Ensures the out-of-space dialog appears at most once per activity instance, even when
     * several rows report the error.
     */
    private var hasShowOutOfSpaceDialog = false

    /**
     * Built on the first bindContentView call and null before it, so every caller goes through a
     * safe call.
     */
    var adapter: TaskItemAdapter? = null

    /**
     * Kept in step by the show/hide overrides below so that onBackPressed can ignore back presses
     * while a loading dialog is up, for example during pause-all.
     */
    private var isLoadingDialogVisible = false

    /**
     * Runs on every assignment, even to the same value: it swaps the toolbar text between cancel
     * and edit and shows either the storage line or the bottom operate bar. Rows read isEdit only
     * in convert, so the adapter has to be rebound after a change.
     */
    var isEdit: Boolean by Delegates.observable(false) { _, _, newValue ->
        toolbar?.setTextMenuText(if (newValue) "取消" else "编辑")
        tv_download_storage.visibility = if (newValue) View.GONE else View.VISIBLE
        ll_download_operate.visibility = if (newValue) View.VISIBLE else View.GONE
    }

    override fun getLayoutRes(): Int {
        return R.layout.download_downloading_activity
    }

    override fun getStatusId(): Int {
        return R.id.msv_downloading
    }

    override fun createPresenter(): DownloadingPresenter {
        return DownloadingPresenter()
    }

    /**
     * The status view's retry reloads the whole list through the presenter.
     */
    override fun onRetryClick() {
        presenter.getData()
    }

    override fun showDialogLoading() {
        super.showDialogLoading()
        isLoadingDialogVisible = true
    }

    override fun hideDialogLoading() {
        super.hideDialogLoading()
        isLoadingDialogVisible = false
    }

    override fun onBackPressed() {
        if (isLoadingDialogVisible) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        toolbar.setTitleText("正在下载")
        // The order matters: flip the mode, recompute the delete and select-all labels, then
        // rebind so each row shows or hides its checkbox.
        toolbar.setTextMenuText("编辑").setOnClickListener {
            isEdit = !isEdit
            checkedChanged()
            adapter?.notifyDataSetChanged()
        }
        toolbar.setImageMenuRes(R.mipmap.icon_question_mark_dark).setOnClickListener {
            Router.goToWebPage("file:///android_asset/download_error_solution/dns_setting.html", null)
        }
        // The button's tag comes from resetTopOperate. True means some task is active, so a click
        // pauses. False means a click resumes. clicksNotRepeat filters out rapid repeat clicks.
        RxUtils.clicksNotRepeat(btn_downloading_top_operate) {
            adapter?.let { adapter ->
                if (it.tag as Boolean) {
                    // Uses the status that each row's observer last wrote into its item, so only
                    // rows whose observer has reported pending or progress are paused.
                    val itemList = adapter.data
                            .filter { item -> item.status == FileDownloadStatus.pending || item.status == FileDownloadStatus.progress }
                            .map { item -> item.id }
                    // The bulk pause runs behind the loading dialog, which blocks back presses.
                    // Its subscription is tied to the activity lifecycle.
                    DownloadManager.courseWareDownloader.pause(itemList as MutableList<Long>)
                            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(this@DownloadingActivity))
                            .`as`(RxLifecycleUtils.bindLifecycle(this@DownloadingActivity))
                            .subscribe({
                                L.d(TAG, "全部暂停任务完成")
                            }, {
                                L.e(TAG, it)
                            })
                } else {
                    // The resume path checks connectivity first, then the mobile-data setting.
                    // Either failure leaves the let block before anything is queued.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(getString(R.string.network_toast_error_message))
                        return@let
                    }
                    if (!CommunicationSp.isMobileNetAutoDownload() && NetworkUtils.isMobileData()) {
                        showGoToSettingsDialog("运营商网络下已为您暂停，如仍需下载可到[设置]里开启")
                        return@let
                    }
                    // Paused and errored rows are queued again. Completed rows are not in the
                    // list, because their observer removes them.
                    val itemList = adapter.data
                            .filter { item -> item.status == FileDownloadStatus.paused || item.status == FileDownloadStatus.error }
                            .map { item -> item.id }
                    DownloadManager.courseWareDownloader.pending(itemList)
                }
            }
        }
        // A tag of true means the next click selects all. checkedChanged sets it to false once
        // every row is checked.
        tv_download_operate_select_all.run {
            tag = true
            setOnClickListener(this@DownloadingActivity)
        }
        tv_download_operate_delete_selected.setOnClickListener(this)
    }

    /**
     * The select-all view passes its current tag, so the same view both checks and unchecks all
     * rows.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_download_operate_select_all -> {
                presenter.checkedAll(v.tag as Boolean)
            }
            R.id.tv_download_operate_delete_selected -> {
                presenter.removeCheckedTask()
            }
            else -> {
            }
        }
    }

    /**
     * A count of 2 gives the pause-all label with tag true. A count of 0 gives the download-all
     * label with tag false.
     */
    override fun resetTopOperate(count: Int) {
        btn_downloading_top_operate.run {
            text = if (count > 0) "全部暂停" else "全部下载"
            tag = count > 0
        }
    }

    /**
     * The delete label shows the presenter's count: 3 gives "删除(3)" and enables it, 0 gives the
     * plain label and disables it. Select-all switches to its cancel form when the checked count
     * equals the adapter's row count.
     */
    override fun checkedChanged() {
        val checkedCount = presenter.getCheckedCount()
        tv_download_operate_delete_selected.run {
            if (checkedCount == 0) {
                text = "删除"
                isEnabled = false
            } else {
                text = "删除($checkedCount)"
                isEnabled = true
            }
        }
        tv_download_operate_select_all.run {
            if (adapter != null && adapter?.data != null && checkedCount == adapter?.data?.size) {
                tag = false
                text = "取消全选"
            } else {
                tag = true
                text = "全选"
            }
        }
    }

    /**
     * Recomputed on every resume so the storage line reflects files changed while the screen was
     * away.
     */
    override fun onResume() {
        super.onResume()
        setDownloadStorage()
    }

    /**
     * The root path is read on the calling thread when just is built. Only the two size lookups
     * run on io, and the text is set back on the main thread.
     */
    private fun setDownloadStorage() {
        Observable.just(CommunicationSp.getDownloadRootPath())
                .subscribeOn(Schedulers.io())
                .map {
                    "已占用空间${StorageUtils.getOccupancySpace(it)},可用空间${StorageUtils.getAvailableSpace(it)}"
                }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxLifecycleUtils.bindLifecycle(this))
                .subscribe({
                    tv_download_storage.run {
                        text = it
                    }
                }, {
                    L.e(TAG, it)
                })
    }

    /**
     * The first call creates the adapter, attaches it to the RecyclerView and registers the
     * activity for row child clicks. Later calls only swap in new data. The header count always
     * shows the new list size.
     */
    override fun bindContentView(data: List<CourseWareModel>) {
        tv_downloading_top_more.text = "正在下载(${data.size})"
        adapter?.apply {
            setNewData(data)
        } ?: apply {
            adapter = TaskItemAdapter(data).apply {
                bindToRecyclerView(rv_downloading)
                setOnItemChildClickListener(this@DownloadingActivity)
            }
        }
    }

    /**
     * Leaves edit mode and refreshes the rows. The storage line is recomputed because the deleted
     * tasks change the occupied space.
     */
    override fun removeCheckedSuccess() {
        isEdit = false
        notifyDataSetChanged()
        showToast("删除成功")
        setDownloadStorage()
    }

    /**
     * Switches the status view to its empty state when no rows remain after a refresh.
     */
    override fun notifyDataSetChanged() {
        adapter?.let {
            tv_downloading_top_more.text = "正在下载(${it.data.size})"
            it.notifyDataSetChanged()
            if (ObjectUtils.isEmpty(it.data)) {
                showEmpty("")
            }
        }
    }

    /**
     * Called from a row observer after the item was already taken out of adapter data, so the
     * header count shows the reduced size.
     */
    override fun notifyItemRemoved(position: Int, id: Long) {
        adapter?.let {
            tv_downloading_top_more.text = "正在下载(${it.data.size})"
            it.notifyItemRemoved(position)
            if (ObjectUtils.isEmpty(it.data)) {
                showEmpty("")
            }
        }
    }

    /**
     * In edit mode, tapping the row body or its checkbox toggles selection. The toggle redraws the
     * row, tells the presenter the new state and recomputes the labels. The per-row delete view
     * removes that task whatever the mode.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val model = adapter.getItem(position) as CourseWareModel
        when (view.id) {
            R.id.cl_downloading_recycle_item, R.id.scb_downloading_recycle_item -> {
                if (isEdit) {
                    synchronized(view) {
                        model.isSelected = !model.isSelected
                        adapter.notifyItemChanged(position)
                        presenter.refreshChecked(model.id, model.isSelected)
                        checkedChanged()
                    }
                } else {
                    L.d(TAG, "非编辑状态点击 item -> position:$position model:$model")
                }
            }
            R.id.tv_downloading_recycle_item_delete -> {
                presenter.removeTask(model.id)
            }
        }
    }

    private fun showOutOfSpaceDialog() {
        if (hasShowOutOfSpaceDialog) {
            return
        }
        hasShowOutOfSpaceDialog = true
        Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(holder: BindViewHolder) {
                        holder.getView<TextView>(R.id.tv_dialog_content).text = "您的存储空间不足，无法下载该视频"
                        holder.getView<TextView>(R.id.tv_dialog_title).visibility = View.GONE
                        holder.getView<TextView>(R.id.btn_dialog_confirm).text = "我知道了"
                        holder.getView<TextView>(R.id.btn_dialog_cancel).visibility = View.GONE
                    }
                })
                .addOnClickListener(R.id.btn_dialog_confirm, R.id.iv_dialog_close)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder, v: View, dialogFragment: Dialog) {
                        dialogFragment.dismiss()
                    }
                })
                .create().show()
    }

    /**
     * An inner class so that rows can read isEdit and reach the activity's dialogs and notify
     * methods.
     */
    inner class TaskItemAdapter(data: List<CourseWareModel>) : BaseQuickAdapter<CourseWareModel, TaskItemAdapter.TaskItemViewHolder>(R.layout.download_downloading_recycle_item, data) {

        /**
         * The status observer is rebound on every bind because holders are reused for other items.
         * The checkbox is visible only in edit mode. Clicking the status view does nothing for
         * completed items, pauses pending or progress items, and otherwise resumes unless
         * mobile-data downloading is off while on mobile data.
         */
        override fun convert(helper: TaskItemViewHolder, item: CourseWareModel) {
            helper.bindObserver(item)
            helper.setText(R.id.tv_downloading_recycle_item_title, item.courseWareName)
                    .setGone(R.id.scb_downloading_recycle_item, isEdit)
                    .setChecked(R.id.scb_downloading_recycle_item, item.isSelected)
                    .addOnClickListener(R.id.cl_downloading_recycle_item)
                    .addOnClickListener(R.id.scb_downloading_recycle_item)
                    .addOnClickListener(R.id.tv_downloading_recycle_item_delete)
            helper.getView<DownloadStatusView>(R.id.dsv_downloading_recycle_item_status).setOnClickListener {
                when (item.status) {
                    FileDownloadStatus.completed -> {
                    }
                    FileDownloadStatus.pending, FileDownloadStatus.progress -> DownloadManager.courseWareDownloader.pause(item.id)
                    else -> {
                        if (!CommunicationSp.isMobileNetAutoDownload() && NetworkUtils.isMobileData()) {
                            showGoToSettingsDialog("运营商网络下已为您暂停，如仍需下载可到[设置]里开启")
                        } else {
                            DownloadManager.courseWareDownloader.pending(item.id)
                        }
                    }
                }
            }
        }

        /**
         * Detaches the status observer so that updates for the old item stop reaching a holder
         * that may be rebound to another item.
         */
        override fun onViewRecycled(holder: TaskItemViewHolder) {
            super.onViewRecycled(holder)
            holder.removeObserver()
        }

        inner class TaskItemViewHolder(view: View) : BaseViewHolder(view) {

            /**
             * Both this and observer are kept so that removeObserver can detach exactly the pair
             * it registered.
             */
            var observed: LiveData<DownloadCourseWareStatus>? = null

            var observer: Observer<DownloadCourseWareStatus>? = null

            /**
             * Holds the database lookup, so a rebind that happens before the lookup finishes can
             * cancel it.
             */
            private var lookup: Disposable? = null

            /**
             * Clears any earlier binding first. The LiveData is fetched on io, and the observer is
             * created and registered on main against the activity's lifecycle. The observer
             * ignores updates whose group differs from the item id. Otherwise it stores
             * primaryStatus in the item and redraws the row for that status.
             */
            fun bindObserver(item: CourseWareModel) {
                removeObserver()
                lookup = Observable.just(item)
                        .map {
                            AllenexDataBase.getInstance().downloadDao.observeDownloadCourseWareStatus(it.id)
                        }
                        .compose(RxUtils.io2MainSchedulers())
                        .`as`(RxLifecycleUtils.bindLifecycle(this@DownloadingActivity))
                        .subscribe {
                            observed = it
                            observer = Observer { observeTask ->
                                observeTask?.apply {
                                    L.d("TaskItemViewHolder", "statusGroup:$group itemId:${item.id} 下载状态:${primaryStatus} 下载进度:${primarySoFar}/${primaryTotal}")
                                }
                                observeTask?.let { task ->
                                    if (item.id == task.group) {
                                        item.status = task.primaryStatus
                                        when (task.primaryStatus) {
                                            FileDownloadStatus.pending -> {
                                                pending(task.primarySoFar, task.primaryTotal)
                                            }
                                            FileDownloadStatus.progress -> {
                                                progress(task.primarySpeed, task.primarySoFar, task.primaryTotal)
                                            }
                                            FileDownloadStatus.paused -> {
                                                paused(task.primarySoFar, task.primaryTotal)
                                            }
                                            // Detaches itself and removes the item from adapter
                                            // data before notifying, so that the activity's header
                                            // count and removal animation see the smaller list at
                                            // the holder's current position.
                                            FileDownloadStatus.completed -> {
                                                completed()
                                                removeObserver()
                                                data.remove(item)
                                                notifyItemRemoved(adapterPosition, item.id)
                                            }
                                            FileDownloadStatus.error -> {
                                                error(task.eTag ?: "", task.errMsg ?: "")
                                            }
                                        }
                                    }
                                }
                            }
                            it.observe(this@DownloadingActivity, observer!!)
                        }
            }

            /**
             * Disposes any pending lookup. observed and observer are cleared only when both are
             * set, which is how bindObserver leaves them.
             */
            fun removeObserver() {
                lookup?.dispose()
                lookup = null
                observed?.let {
                    observer?.let { observerOriginal ->
                        it.removeObserver(observerOriginal)
                        observed = null
                        observer = null
                    }
                }
            }

            /**
             * The percentage uses double math: soFar 30 of total 120 gives 25. A total of 0 shows
             * 0 instead of dividing.
             */
            fun pending(soFar: Int, total: Int) {
                getView<DownloadStatusView>(R.id.dsv_downloading_recycle_item_status).downloading(if (total == 0) 0 else (soFar * 1.0 / total * 100).toInt())
                getView<TextView>(R.id.tv_downloading_recycle_item_status).run {
                    setTextColor(ContextCompat.getColor(context, R.color.text_light))
                    text = "正在等待..."
                }
            }

            /**
             * Speed is widened to Long and multiplied by 1024 before formatting, so 512 becomes
             * 524288. The bar percentage is computed as in pending.
             */
            fun progress(speed: Int, soFar: Int, total: Int) {
                getView<DownloadStatusView>(R.id.dsv_downloading_recycle_item_status).downloading(if (total == 0) 0 else (soFar * 1.0 / total * 100).toInt())
                getView<TextView>(R.id.tv_downloading_recycle_item_status).run {
                    setTextColor(ContextCompat.getColor(context, R.color.text_light))
                    text = "${StorageUtils.formatSpace(speed.toLong() * 1024)}/s"
                }
            }

            fun completed() {
                getView<DownloadStatusView>(R.id.dsv_downloading_recycle_item_status).downloading(100)
                getView<TextView>(R.id.tv_downloading_recycle_item_status).run {
                    setTextColor(ContextCompat.getColor(context, R.color.text_light))
                    text = "下载完成"
                }
            }

            /**
             * Same percentage rule as pending, but the status view shows its pause form and the
             * text uses the accent color.
             */
            fun paused(soFar: Int, total: Int) {
                getView<DownloadStatusView>(R.id.dsv_downloading_recycle_item_status).pause(if (total == 0) 0 else (soFar * 1.0 / total * 100).toInt())
                getView<TextView>(R.id.tv_downloading_recycle_item_status).run {
                    setTextColor(ContextCompat.getColor(context, R.color.color_accent))
                    text = "已暂停"
                }
            }

            /**
             * eTag is compared with the full class name of FileDownloadOutOfSpaceException. A
             * match shows the out-of-space text and triggers the activity's one-time dialog. Any
             * other eTag shows the generic failure text.
             */
            fun error(eTag: String, errMag: String) {
                L.e(TAG, "eTag:$eTag errMag:$errMag")
                getView<DownloadStatusView>(R.id.dsv_downloading_recycle_item_status).error()
                getView<TextView>(R.id.tv_downloading_recycle_item_status).run {
                    setTextColor(ContextCompat.getColor(context, R.color.color_primary))
                    if (eTag == FileDownloadOutOfSpaceException::class.java.name) {
                        text = "存储空间不足"
                        showOutOfSpaceDialog()
                    } else {
                        text = "获取失败"
                    }
                }
            }

            fun warn() {

            }
        }
    }
}
