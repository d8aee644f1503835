/*
 * Shows the downloaded course-ware for one course in a list and lets the user open, select and
 * delete items. The launch extras feed the presenter, which pushes lists back through
 * setupAdapter. While the screen is resumed, a new list is diffed off the main thread and applied;
 * otherwise it is held in data and shown on return. The isEdit flag switches between browsing and
 * multi-select. Checkbox taps go to the presenter by id, and checkedChanged then redraws the
 * delete and select-all labels from the presenter's counts.
 */
package com.allenex.kaoqian.module.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.download.util.StorageUtils
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.db.bean.CourseWareModel
import com.allenex.lib.router.Router
import com.allenex.lib.view.checkbox.SmoothCheckBox
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.download_downloaded_activity.*

import kotlin.properties.Delegates

class DownloadedListActivity : BaseMvpActivity<DownloadedListPresenter>(), DownloadedListView, View.OnClickListener {

    /**
     * Holds a list that arrived while the screen was not resumed. It is cleared once onRestart or
     * onResume has shown it.
     */
    private var data: MutableList<CourseWareModel>? = null
    /**
     * True only between onResume and onPause.
     */
    private var isVisibleToUser = false

    private var courseWareType = 0
    private var examId = ""
    private var courseId = ""
    private var courseName = ""
    /**
     * Setting this swaps the toolbar label and the storage line for the operate bar. It then
     * rebinds every row so convert shows or hides each checkbox for the new mode.
     */
    var isEdit by Delegates.observable(false) { _, _, newValue ->
        toolbar?.textMenuText = if (newValue) "取消" else "编辑"
        tv_download_storage.visibility = if (newValue) View.GONE else View.VISIBLE
        ll_download_operate.visibility = if (newValue) View.VISIBLE else View.GONE
        notifyDataSetChanged()
    }

    override fun getLayoutRes() = R.layout.download_downloaded_activity

    override fun getStatusId() = R.id.msv_downloaded_list

    /**
     * Reads courseWareType and courseId, which is why onCreate fills them in before calling
     * super.onCreate.
     */
    override fun createPresenter() = DownloadedListPresenter(courseWareType,courseId)

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.run {
            examId = getStringExtra("examId")
            courseWareType = getIntExtra(Course_Ware_Type, 0)
            courseId = getStringExtra("courseId")
            courseName = getStringExtra(Course_Name)
        }
        super.onCreate(savedInstanceState)

        initView()
    }

    private fun initView() {
        toolbar.run {
            // Cuts long course names to 16 characters plus an ellipsis, so a 20-character name
            // shows its first 16 characters followed by "...".
            titleText = if (courseName.length > 16) courseName.substring(0, 16) + "..." else courseName
            textMenuText = "编辑"
            textMenu.setOnClickListener({ isEdit = !isEdit })
        }

        tv_downloaded_top_more.setOnClickListener(this)
        tv_download_operate_select_all.run {
            // The tag is the value passed to presenter.checkedAll on the next tap. checkedChanged
            // keeps it in step with the button text.
            setTag(true)
            setOnClickListener(this@DownloadedListActivity)
        }
        tv_download_operate_delete_selected.setOnClickListener(this@DownloadedListActivity)

        setDownloadStorage()
    }

    private fun setDownloadStorage() {
        // The root path is read on the calling thread when just is built; only the size
        // calculation in map runs on the io scheduler. The lifecycle binding disposes the
        // subscription with the activity.
        Observable.just(CommunicationSp.getDownloadRootPath())
                .subscribeOn(Schedulers.io())
                .map { "已占用空间" + StorageUtils.getOccupancySpace(it) + ",可用空间" + StorageUtils.getAvailableSpace(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxLifecycleUtils.bindLifecycle<String>(this))
                .subscribe({ tv_download_storage.text = it }, { L.e(TAG, it) })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_downloaded_top_more -> Router.goToDownloadMore(courseWareType, examId, courseId)
            // Sends true to check all rows, or false when every row is already checked.
            R.id.tv_download_operate_select_all -> presenter.checkedAll(v.getTag() as Boolean)
            R.id.tv_download_operate_delete_selected -> {
                presenter.deleteChecked()
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Shows any list held back while stopped. The onResume that follows then finds data null
        // and does nothing.
        data?.let {
            (rv_downloaded?.adapter as CourseWareAdapter).setNewData(it)
        }
        data = null
    }

    /**
     * setupAdapter reads this flag to decide whether to apply new data now or keep it for
     * onResume.
     */
    override fun onResume() {
        super.onResume()
        isVisibleToUser = true
        data?.let {
            (rv_downloaded?.adapter as CourseWareAdapter).setNewData(it)
        }
        data = null
    }

    override fun onPause() {
        super.onPause()
        isVisibleToUser = false
    }

    override fun onRetryClick() = presenter.getData()

    /**
     * Data that arrives while the screen is not resumed is stored in data, and onResume shows it;
     * it is not diffed.
     */
    override fun setupAdapter(data: MutableList<CourseWareModel>) {
        // The first list creates the adapter directly, whatever the visibility.
        if (rv_downloaded.adapter == null) {
            rv_downloaded.adapter = CourseWareAdapter(data)
        } else {
            if (isVisibleToUser) {
                val adapter = rv_downloaded.adapter as CourseWareAdapter

                // The storage line is recalculated only when the item count changes.
                if (adapter.data.size != data.size)
                    setDownloadStorage()

                // The diff compares the adapter's current list with the new one on the computation
                // scheduler. The result notifies the adapter on the main thread, and replaceData
                // then assigns the list without any notification of its own.
                Observable.just<Pair<MutableList<CourseWareModel>, MutableList<CourseWareModel>>>(Pair(adapter.data, data))
                        .subscribeOn(Schedulers.computation())
                        .map { (a, b) -> DiffUtil.calculateDiff(DiffCallback(a, b)) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(RxLifecycleUtils.bindLifecycle<DiffUtil.DiffResult>(this))
                        .subscribe { it.dispatchUpdatesTo(adapter); adapter.replaceData(data) }
            } else {
                this.data = data
            }
        }
    }

    override fun notifyDataSetChanged() {
        rv_downloaded?.adapter?.notifyDataSetChanged()
    }

    override fun checkedChanged() {
        // With no rows checked, the delete button is disabled. With 3 checked, it reads "删除(3)".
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
            // When the checked count equals the presenter's data size, including 0 of 0, the
            // button offers to uncheck all.
            if (checkedCount == presenter.getDataSize()) {
                tag = false
                text = "取消全选"
            } else {
                tag = true
                text = "全选"
            }
        }

    }

    override fun deleteSuccess() {
        showToast("删除成功")
        // Leaving edit mode hides the operate bar and checkboxes through the isEdit observer.
        isEdit = false
    }

    inner class CourseWareAdapter(data: MutableList<CourseWareModel>) :
            BaseQuickAdapter<CourseWareModel, BaseViewHolder>(R.layout.download_downloaded_recycle_item, data) {

        /**
         * Replaces the backing list reference only, so callers must notify the adapter themselves,
         * as the diff result does.
         */
        fun replaceData(data: MutableList<CourseWareModel>) {
            mData = data
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
            // An empty payload list means a full bind through convert. Otherwise only the first
            // payload is read as a Bundle, and only the duration text is refreshed from it.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                val bundle = payloads[0] as Bundle
                holder.setText(R.id.tv_downloaded_recycle_item_duration,
                        getTimeDisplaySpannableString(bundle.getLong("endTime"), bundle.getString("totalTime")!!))
            }
        }

        override fun convert(helper: BaseViewHolder, item: CourseWareModel) {
            // The checkbox visibility follows isEdit, and its checked state comes from
            // item.isSelected.
            helper
                    .setGone(R.id.scb_downloaded_recycle_item, isEdit)
                    .setChecked(R.id.scb_downloaded_recycle_item, item.isSelected)
                    .setText(R.id.tv_downloaded_recycle_item_title, item.courseWareName)
                    .setText(R.id.tv_downloaded_recycle_item_file_size, StorageUtils.getOccupancySpace(item.downloadVideoPath!!.dropLast(16)))
                    .setText(R.id.tv_downloaded_recycle_item_duration, getTimeDisplaySpannableString(item.endTime, item.totalTime ?: ""))

            helper.getView<ConstraintLayout>(R.id.cl_downloaded_recycle_item)
                    .setOnClickListener({
                        // In edit mode, tapping the row acts as a tap on its checkbox, so all
                        // selection logic stays in the checkbox listener.
                        if (isEdit) {
                            helper.getView<SmoothCheckBox>(R.id.scb_downloaded_recycle_item).performClick()
                        } else {
                            // Course-ware types other than 1 and 2 do nothing on tap.
                            when (item.courseWareType) {
                                1 -> Router.goToCoursePlay(item.examId, item.courseId, item.courseWareId, !item.lastUpdateTime.isNullOrEmpty(),CommunicationSp.isAskService(item.examId))
                                2 -> Router.goToLiveReviewOffline(item.courseWareName, item.courseId, item.chapterId, item.courseWareId)
                            }
                        }
                    })
            helper.getView<SmoothCheckBox>(R.id.scb_downloaded_recycle_item)
                    .apply {
                        setOnClickListener {
                            synchronized(this) {
                                // Flips the item's selection, then redraws that row. The presenter
                                // is told the new state by id, and the delete and select-all
                                // labels are recomputed from it.
                                item.isSelected = !item.isSelected
                                notifyItemChanged(helper.layoutPosition)
                                presenter.refreshChecked(item.id, item.isSelected)
                                checkedChanged()
                            }
                        }
                    }
            helper.getView<TextView>(R.id.tv_downloaded_recycle_item_delete)
                    .setOnClickListener({
                        // Closes the open swipe menu before the row is removed.
                        val swipeLayout = helper.getView<EasySwipeMenuLayout>(R.id.swip_menu_layout)
                        swipeLayout.resetStatus()

                        // The item is removed from the backing list and its row is removed. The
                        // presenter delete runs 200 ms later, after resetStatus has closed the
                        // swipe menu.
                        data.indexOf(item).takeIf { it >= 0 }?.let { remove(it) }
                        swipeLayout.postDelayed({
                            presenter.delete(mutableListOf(item.id))
                        }, 200)
                    })
        }


        /**
         * Builds the duration label. If totalTime starts with "00:", it keeps characters 3 to 8,
         * so "00:12:34" becomes "12:34".
         */
        private fun getTimeDisplaySpannableString(endTime: Long?, totalTime: String): SpannableString {
            val ttString = if (totalTime.startsWith("00:")) totalTime.subSequence(3, 8) else totalTime
            // Without a learned position, only the total time is shown.
            if (endTime == null || endTime == 0L) {
                return SpannableString(ttString)
            } else {
                val etTime = TimeUtils.getStringMillsHideHour(endTime)
                // With etTime "05:10" and ttString "12:34", this gives "已学至:05:10/12:34".
                val result = "已学至:" + etTime + (if (ttString.isEmpty()) "" else "/" + ttString)
                // highlight the learned time between the colon and the slash (or the end)
                var second = result.indexOf("/")
                // In that example, first is 4 and second is 9, so only "05:10" is coloured. With
                // an empty ttString there is no slash, so the colour runs to the end.
                val first = result.indexOf(":") + 1
                if (ttString.isEmpty()) {
                    second = result.length
                }
                val span = ForegroundColorSpan(resources.getColor(R.color.color_accent))
                val spanableInfo = SpannableString(result)
                spanableInfo.setSpan(span, first, second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                return spanableInfo
            }
        }
    }

    companion object {
        /**
         * These keys are shared by start and onCreate. The literal "examId" and "courseId" keys
         * must also match on both sides.
         */
        private val Course_Ware_Type = "courseWareType"
        private val Course_Name = "courseName"

        /**
         * Packs every value that onCreate reads back before the presenter is created.
         */
        fun start(context: Context, examId: String, courseWareType: Int, courseId: String, courseName: String) {
            context.startActivity(Intent(context, DownloadedListActivity::class.java).apply {
                putExtra("examId", examId)
                putExtra(Course_Ware_Type, courseWareType)
                putExtra("courseId", courseId)
                putExtra(Course_Name, courseName)
            })
        }
    }

}
