/*
 * Shows the user's completed downloads for one course: type 1 reads course items and type 2 live
 * items from a database stream, and any other type loads nothing. Each emitted list is throttled,
 * sorted or time-formatted, matched against the ids the user had ticked, and handed to the view.
 * The selected id list outlives reloads, is edited through refreshChecked and checkedAll, and is
 * what deleteChecked sends to the downloader. Loading starts from onCreate.
 */
package com.allenex.kaoqian.module.download

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.CourseWareModel
import com.allenex.lib.download.DownloadManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 已下载列表
 */
class DownloadedListPresenter(private val courseWareType: Int, private val courseId: String) : BasePresenter<DownloadedListView>() {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getData()
    }

    /**
     * Only courseWareType 1 and 2 start a query; any other value leaves the screen in whatever
     * state it already had.
     */
    fun getData() {
        when (courseWareType) {
            1 -> {
                getCourseData()
            }
            2 -> {
                getLiveData()
            }
        }
    }

    private val TAG = DownloadedListPresenter::class.java.simpleName

    /**
     * Last list delivered by the database stream; null until the first emission, and used for the
     * size count and select-all.
     */
    private var data: List<CourseWareModel>? = null
    /**
     * Ids the user ticked; kept across emissions and pruned to the ids still present in each new
     * list.
     */
    private var selected = mutableListOf<Long>()

    private fun getCourseData() {
        // throttleFirst passes an emission and drops any that follow within 5 seconds of it. The
        // first subscribeOn runs the query on io, while the later subscribeOn(mainThread) makes
        // doOnSubscribe, and so showLoading, run on the main thread.
        AllenexDataBase.getInstance().downloadDao.observeCompletedCourseModelsWithRecordByCourseId(CommunicationSp.getUserId(), courseId)
                .throttleFirst(5000, TimeUnit.MILLISECONDS)//强制在指定间隔内最多接受最初的一个事件
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mvpView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe({
                    // data is set before the empty check, so an empty result also makes
                    // getDataSize return 0.
                    data = it
                    if (it.isNullOrEmpty()) {
                        mvpView.showEmpty("")
                    } else {
                        // 根据sort排序
                        if (it.size > 1) {
                            // Sort strings are compared as integers, so "2" comes before "10";
                            // compareValues puts items whose sort is null first.
                            it.sortWith(Comparator { o1: CourseWareModel, o2: CourseWareModel ->
                                compareValues(o1.sort?.toInt(), o2.sort?.toInt())
                            })
                        }
                        // 计算选中的有效性
                        var all = ArrayList<Long>(it.size)
                        it.forEach {
                            all.add(it.id)
                        }
                        // Drops ids that are no longer listed: selected [3, 7] with new ids [3, 5]
                        // becomes [3].
                        selected.removeAll {
                            !all.contains(it)
                        }
                        it.forEach {
                            if (selected.contains(it.id)) {
                                it.isSelected = true
                            }
                        }
                        mvpView.setupAdapter(it)
                        mvpView.showContent()
                    }
                }, {
                    // Errors are logged and shown as the empty state; after an error the stream
                    // delivers no more lists.
                    L.e(TAG, it)
                    mvpView.showEmpty("")
                })
    }

    /**
     * Same pipeline as getCourseData, but the list keeps its stream order and totalTime is
     * reformatted.
     */
    private fun getLiveData() {
        AllenexDataBase.getInstance().downloadDao.observeCompletedLiveModelsWithRecordByCourseId(CommunicationSp.getUserId(), courseId)
                .throttleFirst(5000, TimeUnit.MILLISECONDS)//强制在指定间隔内最多接受最初的一个事件
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mvpView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe({
                    data = it
                    if (it.isNullOrEmpty()) {
                        mvpView.showEmpty("")
                    } else {
                        // 计算选中的有效性
                        var all = ArrayList<Long>(it.size)
                        it.forEach {
                            all.add(it.id)
                        }
                        selected.removeAll {
                            !all.contains(it)
                        }
                        it.forEach {
                            if (selected.contains(it.id)) {
                                it.isSelected = true
                            }
                            // totalTime is treated as whole seconds: "90" becomes 90000 ms before
                            // TimeUtils formats it, and a null or empty value becomes "".
                            it.totalTime = if (it.totalTime.isNullOrEmpty()) "" else TimeUtils.getStringMills(it.totalTime!!.toLong() * 1000)
                        }
                        mvpView.setupAdapter(it)
                        mvpView.showContent()
                    }
                }, {
                    L.e(TAG, it)
                    mvpView.showEmpty("")
                })
    }

    fun getCheckedCount(): Int = selected.size
    fun getDataSize(): Int = data?.size ?: 0

    fun checkedAll(check: Boolean) {
        // Clearing first means check=false leaves nothing selected and check=true rebuilds the
        // list with every current id exactly once; with data still null, nothing else happens.
        selected.clear()
        data?.let {
            it.forEach {
                it.isSelected = check
                if (check) {
                    selected.add(it.id)
                }
            }
            data = it
            mvpView.checkedChanged()
            mvpView.notifyDataSetChanged()
        }
    }

    /**
     * 处理选中状态
     */
    fun refreshChecked(id: Long, select: Boolean) {
        // The contains checks keep each id at most once in selected.
        if (select) {
            if (!selected.contains(id)) {
                selected.add(id)
            }
        } else {
            if (selected.contains(id)) {
                selected.remove(id)
            }
        }
    }

    fun deleteChecked() {
        delete(selected)
    }

    /**
     * Rows are not removed from data here; the shown list changes only when the stream emits again
     * or getData runs. On failure the error is only logged and the selection is kept.
     */
    fun delete(ids: List<Long>) {
        DownloadManager.courseWareDownloader
                .clearByIds(ids, false)
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .subscribe({
                    selected.clear()
                    mvpView.checkedChanged()
                    mvpView.deleteSuccess()
                }, { L.e(TAG, it) })
    }
}
