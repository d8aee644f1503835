/*
 * Shows one lecture's handouts as a paged list whose rows offer download, open and delete, and
 * reports the lecture title to a host that implements CourseNameListener. onViewCreated reads
 * lectureId from the arguments and asks the presenter for data only when a network is connected.
 * convertItem styles each row from its downloadStatus and file fields and wires its buttons.
 * Downloads go through a progress dialog, with a mobile-data warning first when needed. The
 * presenter reports back through downloadSuccess and deleteSuccess, which change the row objects
 * and redraw the list.
 */
package com.allenex.kaoqian.module.easylearn.play.handount

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.utils.DocumentationRouterUtil
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.db.entity.LectureNote
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import java.text.DecimalFormat

/**
 * <p>
 * 讲义列表fragment
 */
class LectureNoteFragment : AbstractSimplePageFragment<LectureNote, LectureNotePresenter>(), LectureNoteView<LectureNote> {

    /**
     * Row objects for which a download was started from this screen; downloadSuccess searches them
     * to find the row to mark as downloaded.
     */
    private var downloadBeans: MutableList<LectureNote> = mutableListOf()





    /**
     * The fields below are reassigned each time showDownloadDialog binds its view, so they refer
     * to the most recent download dialog.
     */
    private lateinit var tvProgress: TextView
    private lateinit var dialog: Dialog
    private lateinit var listener: FileDownloadSampleListener

    /**
     * Set in onAttach only when the host context implements CourseNameListener; otherwise it stays
     * null and titles are dropped.
     */
    var nameListener: CourseNameListener? = null

    /**
     * Must be assigned before createPresenter runs, because the presenter is built from it.
     */
    lateinit var lectureId: String

    interface CourseNameListener {
        fun setTitleName(name: String)
    }

    companion object {
        /**
         * Values of LectureNote.downloadStatus; any other value gets no button styling and no
         * click action.
         */
        const val DOWNLOAD_STATUS_NOT = 0
        const val DOWNLOAD_STATUS_ALREADY = 1
        /**
         * Puts lectureId in the arguments under "lectureId", the key onViewCreated reads it back
         * from.
         */
        fun getInstance(lectureId: String): LectureNoteFragment {
            val fragment = LectureNoteFragment()
            val bundle = Bundle()
            bundle.putString("lectureId", lectureId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated because createPresenter reads this lateinit property
        // and would throw if it were still unset.
        lectureId = arguments!!.getString("lectureId")!!
        super.onViewCreated(view, savedInstanceState)
        getLectureData()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CourseNameListener) {
            nameListener = context
        }
    }

    /**
     * Retry repeats the same connectivity check as the first load.
     */
    override fun onRetryClick() {
        getLectureData()
    }

    private fun getLectureData() {
        if (NetworkUtils.isConnected()) {
            presenter.getData()
        } else {
            // With no connection the presenter is never called and the no-network state is shown
            // with an empty message.
            showNoNetwork("")
        }
    }

    override fun showTitleName(title: String) {
        nameListener?.setTitleName(title)
    }


    override fun createPresenter(): LectureNotePresenter {
        return LectureNotePresenter(lectureId)
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.esay_learn_lecture_download_item
    }

    override fun convertItem(helper: BaseViewHolder, item: LectureNote) {
        // Only 0 gives a normal title; every other value of isFullChapter makes it bold.
        if (item.isFullChapter == 0) {
            helper.setTypeface(R.id.tv_title, Typeface.DEFAULT)
        } else {
            helper.setTypeface(R.id.tv_title, Typeface.DEFAULT_BOLD)
        }
        helper.setText(R.id.tv_title, item.courseHandoutName)
        // Runs before the resourceFile check so that the check can override it, hiding the button
        // for rows with no file.
        setBtStatus(helper, item)
        val fileInfo: String
        val resourceFile = item.resourceFile
        if (resourceFile.isNullOrEmpty()) {
            fileInfo = "未更新"
            // BaseViewHolder.setGone(id, false) makes the view GONE, so a row with no file has no
            // download or view button and cannot be swiped.
            helper.setGone(R.id.tv_operate, false)
            helper.setText(R.id.tv_info, fileInfo)
            val swipeLayout = helper.getView<View>(R.id.swipe_layout)
            (swipeLayout as  EasySwipeMenuLayout).setCanLeftSwipe(false)
        } else {
            // Rows with a file are expected to carry a non-null resourceFileSize; the value is in
            // bytes.
            helper.setText(R.id.tv_info, resetSizeInfo(item.resourceFileSize!!.toLong()))
        }
        setClickListener(helper, item)
    }

    /**
     * Formats a byte count with one decimal: 512000 gives 500.0K, and 5242880 gives 5.0M. Exactly
     * 1048576 gives 1024 in the first test, which is not below 1024, so it shows as 1.0M.
     */
    private fun resetSizeInfo(value: Long): String {
        val sizeValue: Double
        val resultStr: String
        val fomat = DecimalFormat("##0.0")
        if (value / 1024.0 < 1024) {
            sizeValue = value / 1024.0
            resultStr = fomat.format(sizeValue) + "K"
        } else {
            sizeValue = value / 1024.0 / 1024.0
            resultStr = fomat.format(sizeValue) + "M"
        }
        return resultStr;
    }

    private fun setClickListener(helper: BaseViewHolder, item: LectureNote) {
        // 删除
        helper.getView<View>(R.id.bt_delete).setOnClickListener {
            showNoticeDialog(type = 1, lectureNote = item)
        }
        // 下载或查看
        helper.getView<TextView>(R.id.tv_operate).setOnClickListener {
            // Downloading on mobile data first asks for confirmation (notice type 0); otherwise
            // the row is recorded and the download dialog opens at once.
            when (item.downloadStatus) {
                DOWNLOAD_STATUS_NOT -> {
                    if (NetworkUtils.isMobileData()) {
                        showNoticeDialog(type = 0, lectureNote = item)
                    } else {
                        downloadBeans.add(item)
                        showDownloadDialog(item)
                    }
                }
                DOWNLOAD_STATUS_ALREADY -> {
                    DocumentationRouterUtil.openLocalFile(item.downloadPath)
                }
            }

        }
    }


    /**
     * Left swipe, which reveals the delete button, is enabled only for downloaded rows. Views are
     * recycled, so every status branch has to set it explicitly.
     */
    private fun setBtStatus(helper: BaseViewHolder, item: LectureNote) {
        when (item.downloadStatus) {
            DOWNLOAD_STATUS_NOT -> {
                    helper.setGone(R.id.tv_operate, true)
                    helper.setBackgroundRes(R.id.tv_operate, R.drawable.easy_learn_lecture_item_bt_download)
                    helper.setTextColor(R.id.tv_operate, resources.getColor(R.color.color_primary))
                    helper.setText(R.id.tv_operate, "下载")
                    val swipeLayout = helper.getView<View>(R.id.swipe_layout)
                    (swipeLayout as  EasySwipeMenuLayout).setCanLeftSwipe(false)
            }
            DOWNLOAD_STATUS_ALREADY -> {
                helper.setGone(R.id.tv_operate, true)
                helper.setBackgroundRes(R.id.tv_operate, R.drawable.easy_learn_lecture_item_bt_downloaded)
                helper.setTextColor(R.id.tv_operate, resources.getColor(R.color.white))
                helper.setText(R.id.tv_operate, "查看")
                val swipeLayout = helper.getView<View>(R.id.swipe_layout)
                (swipeLayout as  EasySwipeMenuLayout).setCanLeftSwipe(true)
            }

        }
    }

    /**
     * 弹出正在加载框
     */
    @SuppressLint("SetTextI18n")
    private fun showDownloadDialog(bean: LectureNote) {
        // Assigned inside bindView and used later by the download listener, so it is lateinit
        // rather than a value.
        lateinit var dialogAnimation: LottieAnimationView
        // Uses the activity's fragment manager; activity must be non-null when the user taps
        // download.
        dialog = Dialog.Builder(activity!!.supportFragmentManager)
                .setLayoutRes(R.layout.easy_learn_lecture_down_loading)
                .setScreenWidthAspect(0.4f)
                .setCancelableOutside(false)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(viewHolder: BindViewHolder) {
                        dialogAnimation = viewHolder.getView(R.id.dialog_flip_book_iv)
                        val dialogPb = viewHolder.getView<ProgressBar>(R.id.dialog_progress_pb)
                        tvProgress = viewHolder.getView(R.id.dialog_progress_tv)
                        // The listener is created only when the dialog view is bound, and
                        // initTaskIdAndDownload is called right after it, so a download never
                        // starts before its progress views exist.
                        listener = object : FileDownloadSampleListener() {
                            override fun completed(task: BaseDownloadTask) {
                                tvProgress.text = "讲义加载完成,请阅读"
                                dialogAnimation.cancelAnimation()
                                // The dialog is dismissed before the presenter updates the
                                // database for the finished task.
                                dialog.dismissAllowingStateLoss()
                                presenter.refreshDb(task)
                            }

                            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                                // Percent of bytes received: 300 of 1200 bytes gives 0.25 × 100 =
                                // 25.
                                dialogPb.progress = ((soFarBytes.toDouble() / totalBytes) * 100).toInt()
                            }

                            // On failure the dialog stays open with a retry message; the user
                            // closes it with the close icon. A toast is added only when the device
                            // is offline.
                            override fun error(task: BaseDownloadTask, e: Throwable) {
                                tvProgress.text = "加载失败，请重试"
                                presenter.deleteDownError(task)
                                if (!NetworkUtils.isConnected()) {
                                    showToast(R.string.network_toast_error_message)
                                }
                            }
                        }
                        dialogAnimation.playAnimation()
                        presenter.initTaskIdAndDownload(bean, listener)
                    }
                })
                .addOnClickListener(R.id.dialog_close_iv)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder?, v: View, dialog: Dialog?) {
                        when (v.id) {
                            R.id.dialog_close_iv -> {
                                dialog!!.dismissAllowingStateLoss()
                            }
                        }
                    }
                })
                .create()
                .show()
    }



    /**
     * type 0 is the mobile-data warning that leads to a download; type 1 confirms deleting a
     * downloaded handout.
     */
    private fun showNoticeDialog(type: Int, lectureNote: LectureNote) {
        Dialog.Builder(fragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect( 0.8f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(holder: BindViewHolder?) {
                        // Only the title is used in this shared layout, so the content text is
                        // hidden.
                        holder!!.setGone(R.id.tv_dialog_content, false)
                        when (type) {
                            0 -> {
                                holder.setText(R.id.tv_dialog_title, "继续下载会消耗流量")
                                holder.setText(R.id.btn_dialog_confirm, "继续下载")
                            }

                            1 -> {
                                holder.setText(R.id.tv_dialog_title, "确定要删除下载过的讲义?")
                                holder.setText(R.id.btn_dialog_confirm, "确定")
                            }
                        }
                    }
                })
                .addOnClickListener(R.id.btn_dialog_confirm, R.id.btn_dialog_cancel, R.id.iv_dialog_close)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder?, v: View, dialog: Dialog?) {
                        when (v.id) {
                            R.id.btn_dialog_confirm -> {
                                when (type) {
                                    0 -> {
                                        downloadBeans.add(lectureNote)
                                        showDownloadDialog(lectureNote)
                                    }
                                    1 -> {
                                        presenter.deleteDownFile(lectureNote)
                                    }
                                }

                            }
                        }
                        // Confirm, cancel and the close icon all dismiss the dialog, but only
                        // confirm acts.
                        dialog!!.dismissAllowingStateLoss()
                    }
                })
                .create()
                .show()
    }

    override fun downloadSuccess(bean: LectureNote) {
        // Rows are matched on courseId, userId and courseHandoutId together, and only the latest
        // match is updated. downloadBeans holds the row objects passed to the click handlers, so
        // changing them here changes the rows that notifyDataSetChanged redraws.
        for (item in downloadBeans.asReversed()) {
            if (item.courseId == bean.courseId && item.userId == bean.userId && item.courseHandoutId == bean.courseHandoutId) {
                item.downloadStatus = 1
                item.downloadPath = bean.downloadPath
                break
            }
        }
        // The whole list is redrawn because the changed row's position is not tracked.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Only the object passed in is changed, so the row redraws as not downloaded only if bean is
     * the same object the list holds.
     */
    override fun deleteSuccess(bean: LectureNote) {
        bean.downloadStatus = 0
        mAdapter.notifyDataSetChanged()
    }

}
