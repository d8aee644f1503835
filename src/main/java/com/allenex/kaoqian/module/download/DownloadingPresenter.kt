/*
 * Lists unfinished course-ware downloads, lets the user tick items, and deletes them singly or in
 * bulk through the downloader. onCreate loads the list once and subscribes to the running-task
 * count that drives the top controls. data and selected are shared state: a load rebuilds data and
 * prunes selected, and each successful delete removes entries from data locally and tells the view
 * their positions.
 */
package com.allenex.kaoqian.module.download

import androidx.lifecycle.LifecycleOwner

import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.db.bean.CourseWareModel
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.download.db.DownloadDatabaseHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * 正在下载
 */
class DownloadingPresenter : BasePresenter<DownloadingView>() {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getData()
        observeRunningTasksCount()
    }

    private val TAG = DownloadingPresenter::class.java.simpleName

    /**
     * Ticked ids; they survive reloads only while their id is still in the list.
     */
    private var selected = mutableListOf<Long>()
    /**
     * Current rows, held as a mutable list so removeItem can drop entries in place.
     */
    private var data: MutableList<CourseWareModel>? = null

    /**
     * This is a single query, not a throttled stream, so it has to be called again to show new
     * state. subscribeOn(io) runs the query, and the later subscribeOn(mainThread) keeps
     * showLoading on the main thread.
     */
    fun getData() {
        DownloadDatabaseHelper.queryUncompletedCourseWareModels()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mvpView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe({
                    // Both empty results and errors end in showEmpty.
                    if (ObjectUtils.isEmpty(it)) {
                        mvpView.showEmpty("")
                    } else {
                        var old = ArrayList<Long>(it.size)
                        it.forEach {
                            old.add(it.id)
                        }
                        // Same pruning as the downloaded list: selected [4, 9] with ids [9] leaves
                        // [9].
                        selected.removeAll {
                            !old.contains(it)
                        }
                        it.forEach {
                            if (selected.contains(it.id)) {
                                it.isSelected = true
                            }
                        }

                        data = it as MutableList<CourseWareModel>
                        mvpView.bindContentView(it)
                        mvpView.showContent()
                    }
                }, {
                    L.e(TAG, it)
                    mvpView.showEmpty("")
                })
    }

    /**
     * Each emitted count is forwarded to resetTopOperate until the lifecycle binding disposes the
     * subscription; errors are only logged.
     */
    private fun observeRunningTasksCount() {
        DownloadManager.courseWareDownloader.observeRunningTasksCount()
                .`as`(bindLifecycle())
                .subscribe(mvpView::resetTopOperate, {
                    L.e(TAG, it)
                })
    }

    /**
     * 处理选中状态
     */
    fun refreshChecked(id: Long, select: Boolean) {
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

    /**
     * 全选
     */
    fun checkedAll(check: Boolean) {
        // Select all or none: the selection is rebuilt from scratch so no id is repeated, and
        // nothing happens before data is loaded.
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

    fun getCheckedCount(): Int = selected.size


    /**
     * 单个删除
     */
    fun removeTask(id: Long) {
        DownloadManager.courseWareDownloader
                .clearByIds(mutableListOf(id), true)
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .subscribe({
                    // The row is removed first, and then its id is dropped from selected so the
                    // checked count reflects the deletion.
                    removeItem(id)
                    mvpView.showToast("删除成功")
                    mvpView.notifyDataSetChanged()
                    refreshChecked(id, false)
                }, { L.e(TAG, it) })
    }

    /**
     * 删除选择项
     */
    fun removeCheckedTask() {
        DownloadManager.courseWareDownloader
                .clearByIds(selected, true).compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .subscribe({
                    // Each selected row is removed one at a time, with its own notifyItemRemoved,
                    // before selected is cleared.
                    selected.forEach {
                        removeItem(it)
                    }
                    selected.clear()
                    mvpView.removeCheckedSuccess()
                }, { L.e(TAG, it) })
    }


    /**
     * Finds the first row with this id, removes it and passes its former index to the view; when
     * the last row goes, the empty state is shown. Does nothing while data is null or empty.
     */
    private fun removeItem(id: Long) {
        if (ObjectUtils.isNotEmpty(data)) {
            val indexOf = data!!.indexOf(data!!.find {
                it.id == id
            })

            data!!.removeAt(indexOf)
            mvpView.notifyItemRemoved(indexOf, id)
            if (data!!.isEmpty()) {
                mvpView.showEmpty("")
            }
        }
    }

}
