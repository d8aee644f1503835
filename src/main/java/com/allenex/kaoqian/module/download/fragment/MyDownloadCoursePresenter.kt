/*
 * Loads the current user's downloaded course groups from the local database, passes them to the
 * view and keeps them in data, which the selection, counting and deletion methods then read and
 * change in place. After a load that returns items, each course watches its newest study record so
 * that its last lecture can be refreshed. The first such load also starts a server check for
 * expired courses, and the results are written to the stored course wares and to the items in
 * memory. Until getDownloadCourseList has delivered a list, data is null, and the checking and
 * counting methods work on nothing.
 */
package com.allenex.kaoqian.module.download.fragment

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.download.service.DownloadService
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.DownloadedCourseGroup
import com.allenex.lib.db.bean.DownloadedCourseItem
import com.allenex.lib.db.service.queryDownloadedCourseGroupBySSubject
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MyDownloadCoursePresenter : BasePresenter<MyDownLoadCourseView>() {

    /**
     * Set when the expiry check is subscribed and never reset, so the check runs at most once per
     * presenter, even when the list is reloaded or the check fails.
     */
    private var isValidated = false
    private val TAG = MyDownloadCoursePresenter::class.java.simpleName
    /**
     * The flat adapter list, which holds group entries and course item entries side by side;
     * checkedAll and deleteChecked change it in place.
     */
    internal var data: List<MultiItemEntity>? = null

    /**
     * A new service instance is created on each call.
     */
    private fun getService(): DownloadService {
        return ServiceGenerator.createService(DownloadService::class.java)
    }


    fun getDownloadCourseList() {

        // The query runs on the io thread from the first subscribeOn; the later main-thread
        // subscribeOn makes showLoading run on the main thread.
        AllenexDataBase.getInstance().downloadDao.queryDownloadedCourseGroupBySSubject(CommunicationSp.getUserId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mvpView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe(
                        {
                            data = it
                            // A null or empty result shows the empty state with a blank message,
                            // and no adapter is set up.
                            if (it.isNullOrEmpty()) {
                                mvpView.showEmpty("")
                            } else {
                                // 查看我的课程最后一次学习位置信息
                                it.forEach { group ->
                                    group.subItems.forEach { item ->
                                        AllenexDataBase.getInstance().courseRecordDao()
                                                .observeNewestCourseRecord(CommunicationSp.getUserId(), item.courseId)
                                                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .`as`(bindLifecycle())
                                                .subscribe {
                                                    // Each newer record copies its lecture order onto
                                                    // the item and redraws; throttleFirst drops any
                                                    // records that arrive within two seconds of one that
                                                    // passed.
                                                    if (it != null) {
                                                        item.endLectureOrder = it.lectureOrder
                                                        mvpView.notifyDataSetChanged()
                                                    }
                                                }
                                    }
                                }

                                // The record subscriptions above are already started, but their
                                // results arrive later on the main thread, so they only trigger a
                                // redraw of this adapter.
                                mvpView.setupAdapter(it)
                                mvpView.showContent()
                                mvpView.updateDownloadStorage()
                                validateVideoAuthority(it)
                            }
                        },
                        {
                            L.e(TAG, it)
                            mvpView.showEmpty("")
                        })
    }

    /**
     * 校验视频是否过期
     */
    internal fun validateVideoAuthority(list: List<MultiItemEntity>) {
        // Skips the network check if it already ran for this presenter.
        if (isValidated) {
            return
        }

        Observable.just(list)
                .subscribeOn(Schedulers.io())
                .flatMap {

                    // Joins the course ids of every group's sub items with commas.
                    val sb = StringBuilder()
                    it.forEach {
                        if (it is DownloadedCourseGroup) {
                            it.subItems?.forEach {
                                sb.append(it.courseId + ",")
                            }
                        }
                    }
                    // Drops the trailing comma, so ids 12 and 15 become "12,15".
                    val classIdJsonStr = sb.substring(0, sb.length - 1)

                    getService().validateCourseExpireAuthority(classIdJsonStr)
                }
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map { authorityList ->
                    if (authorityList.isNotEmpty()) {

                        // The ids become strings so they can be matched against the String course
                        // ids of the stored wares.
                        val ids = authorityList.map { it.classId.toString() }

                        val downloadDao = AllenexDataBase.getInstance().downloadDao
                        // Reads the user's stored course wares of type 1 for the courses the
                        // server answered about.
                        val query = downloadDao.queryCourseWaresByCourseIds(CommunicationSp.getUserId(), 1, ids)

                        query.forEach { ware ->
                            if (ids.contains(ware.courseId)) {

                                // Matches by converting the ware's string id to Long; an
                                // isExpire() value of 1 marks the ware expired.
                                val first = authorityList.firstOrNull { it.classId == ware.courseId.toLong() }

                                if (first != null) {
                                    ware.isExpire = first.isExpire() == 1
                                    ware.expiredTime = first.expiredTime
                                }
                            }

                        }

                        // Only top-level DownloadedCourseItem entries of the flat list get the
                        // expiry flag and time in memory.
                        list.forEach {
                            if (it is DownloadedCourseItem) {

                                val first = it.let { courseItem ->
                                    authorityList.firstOrNull { it.classId == courseItem.courseId.toLong() }
                                }

                                if (first != null) {
                                    it.isExpire = first.isExpire() == 1
                                    it.expiredTime = first.expiredTime
                                }
                            }
                        }

                        // Writes the changed wares back to the database on the io thread.
                        Observable.just(downloadDao.updateCourseWare(*query.toTypedArray()))
                    } else {
                        Observable.just(null)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { isValidated = true }
                .`as`(bindLifecycle())
                .subscribe(
                        {
                            // Redraws so the expiry state shows.
                            mvpView.notifyDataSetChanged()
                        },
                        {
                            L.e(TAG, it)
                        })

    }


    /**
     * Walks each group's sub items and returns the ids of those that are checked, in list order.
     */
    fun getCheckedCourseIds(): List<String> {

        val checkedList = arrayListOf<String>()
        data?.forEach {
            if (it is DownloadedCourseGroup) {
                it.subItems?.forEach {
                    if (it.isChecked) {
                        checkedList.add(it.courseId)
                    }
                }
            }
        }

        return checkedList
    }

    /**
     * Counts the sub items of all groups; for example, groups with 3 and 1 items give 4.
     */
    fun getCourseTotalCount(): Int {
        var itemCount = 0
        data?.forEach {
            if (it is DownloadedCourseGroup) {
                it.subItems?.forEach {
                    itemCount++
                }
            }
        }
        return itemCount
    }

    /**
     * Sets every sub item's checked flag, then tells the view that the selection changed and
     * redraws; nothing happens while data is null.
     */
    fun checkedAll(checked: Boolean) {
        data?.let { list ->
            list.forEach {
                if (it is DownloadedCourseGroup) {
                    it.subItems?.forEach {
                        it.isChecked = checked
                    }
                }
            }
            data = list
            mvpView.checkedChanged()
            mvpView.notifyDataSetChanged()
        }
    }

    fun deleteChecked() {
        val checkedCourseIds = getCheckedCourseIds()
        // Clears the completed type-1 downloads for the checked ids while a loading dialog shows.
        DownloadManager.courseWareDownloader.clearByCompletedCourseIds(1, checkedCourseIds)
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))

                .subscribe({
                    // On success, removes the checked items from each group's sub items and from
                    // the flat list, so the adapter and the groups agree.
                    data?.forEach {
                        if (it is DownloadedCourseGroup) {
                            it.subItems = it.subItems?.filter { !it.isChecked } as MutableList<DownloadedCourseItem>
                        }
                    }

                    (data as? MutableList<MultiItemEntity>)?.removeAll { it is DownloadedCourseItem && it.isChecked }

                    // Redraws before reporting the selection change and the deletion.
                    mvpView.notifyDataSetChanged()
                    mvpView.checkedChanged()
                    mvpView.deleteSuccess()
                }, { L.e(TAG, it) })
    }

}
