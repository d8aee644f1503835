/*
 * Loads the current user's downloaded live reviews from the local database, hands them to the view
 * and keeps them in memory so that the select, count and delete methods work on the same list.
 * After a non-empty load it asks the server once for expiry data on every listed course and writes
 * the flags to the stored coursewares and to the shown items. Deleting clears the checked
 * courseware downloads first, and only on success drops the checked items from the in-memory
 * groups and refreshes the view.
 */
package com.allenex.kaoqian.module.download.fragment

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.download.service.DownloadService
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.DownloadedLiveReviewGroup
import com.allenex.lib.db.bean.DownloadedLiveReviewItem
import com.allenex.lib.db.bean.VideoExpireAuthority
import com.allenex.lib.db.service.queryDownloadedLiveReviewGroupBySSubject
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyDownloadLivePresenter : BasePresenter<MyDownLoadLiveView>() {

    /**
     * Built lazily from the runtime class name and used only as the log tag for L.e.
     */
    private val TAG by lazy { this.javaClass.simpleName }

    /**
     * The last list loaded. It is null until the first load succeeds, and the selection, count and
     * delete methods all read it.
     */
    private var data: List<MultiItemEntity>? = null

    /**
     * Set when the expiry request is subscribed, so the expiry check runs at most once per
     * presenter, even if that request fails.
     */
    private var isValidated = false

    /**
     * The getter calls ServiceGenerator on every access instead of caching a service.
     */
    private val service: DownloadService
        get() = ServiceGenerator.createService(DownloadService::class.java)

    /**
     * 获取直播回顾列表
     */
    fun getDownloadLiveReviewList() {
        // The query runs on the io scheduler, since the first subscribeOn wins for upstream work.
        // The second subscribeOn makes doOnSubscribe, and so showLoading, run on the main thread.
        AllenexDataBase.getInstance().downloadDao.queryDownloadedLiveReviewGroupBySSubject(CommunicationSp.getUserId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mvpView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe({
                    // Stored before the branch, so an empty result also replaces the old list and
                    // leaves later selections empty.
                    this.data = it
                    when {
                        it.isNullOrEmpty() -> mvpView.showEmpty("")
                        else -> {
                            mvpView.setupAdapter(it)
                            mvpView.showContent()
                            //更新下载空间缓存
                            mvpView.updateDownloadStorage()
                            //请求过期时间
                            validateVideoAuthority(it)
                        }
                    }
                }, {
                    L.e(TAG, it)
                    mvpView.showEmpty("")
                })
    }

    /**
     * 验证直播回顾的过期时间
     */
    private fun validateVideoAuthority(list: List<MultiItemEntity>) {
        // Skipping here means calling getDownloadLiveReviewList again reloads the list but does
        // not request expiry data again.
        if (isValidated) return
        Observable.just(list)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    val stringBuilder = StringBuilder()
                    // Joins the course ids of every group's sub items, each followed by a comma.
                    // For groups holding 11, 12 and 13, this builds "11,12,13," and the next line
                    // trims it to "11,12,13".
                    it.filterIsInstance<DownloadedLiveReviewGroup>().forEach { it.subItems?.forEach { stringBuilder.append(it.courseId + ",") } }
                    val courseIds = stringBuilder.substring(0, stringBuilder.length - 1)
                    service.validateLiveExpireAuthority(courseIds)
                }
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map { authorityList: List<VideoExpireAuthority> ->
                    when {
                        authorityList.isEmpty() -> Observable.just(0)
                        else -> {
                            //回顾课件ID
                            val courseIds = ArrayList<String>(authorityList.map { it.liveCourseId.toString() })
                            //更新已下载回顾课件
                            val downloadDao = AllenexDataBase.getInstance().downloadDao
                            // Loads the stored coursewares for the ids the server answered, using
                            // the same literal 2 that deleteChecked passes to the downloader.
                            val courseWares = downloadDao.queryCourseWaresByCourseIds(CommunicationSp.getUserId(), 2, courseIds)
                            courseWares.forEach { ware ->
                                if (courseIds.contains(ware.courseId)) {
                                    // Ids are compared as Long here but as strings in the contains
                                    // check above.
                                    val authority = authorityList.firstOrNull { it.liveCourseId == ware.courseId.toLong() }
                                    if (authority != null) {
                                        // An isExpire() value of 1 marks the item expired, and any
                                        // other value clears the flag.
                                        ware.isExpire = authority.isExpire() == 1
                                        ware.expiredTime = authority.expiredTime
                                    }
                                }
                            }
                            // Updates only the DownloadedLiveReviewItem entries that sit directly
                            // in the list, so the view shows the new expiry state once it is
                            // notified.
                            list.filterIsInstance<DownloadedLiveReviewItem>().forEach { item ->
                                val authority = authorityList.firstOrNull { it.liveCourseId == item.courseId.toLong() }
                                if (authority != null) {
                                    item.isExpire = authority.isExpire() == 1
                                    item.expiredTime = authority.expiredTime
                                }
                            }
                            // Writes all changed coursewares to the database in one update call,
                            // still on the io thread.
                            Observable.just(downloadDao.updateCourseWare(*courseWares.toTypedArray()))
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { isValidated = true }
                .`as`(bindLifecycle())
                .subscribe(
                        {
                            // Runs on the main thread after the update, so the adapter redraws the
                            // expiry flags from the items changed above.
                            mvpView.notifyDataSetChanged()
                        },
                        {
                            L.e(TAG, it)
                        }
                )
    }

    /**
     * 获取被选择的直播回顾的IDS
     */
    fun getCheckedLiveIds(): List<String> = data
            ?.filterIsInstance<DownloadedLiveReviewGroup>()
            ?.flatMap { it.subItems?.filter { it.isChecked } ?: arrayListOf<DownloadedLiveReviewItem>() }
            ?.map { it.courseId } as List<String>? ?: arrayListOf()

    /**
     * 获取课程的总数量,包括所有科目在内
     */
    fun getLiveTotalCount(): Int {
        return data
                ?.filterIsInstance<DownloadedLiveReviewGroup>()
                ?.sumBy { it.subItems?.count() ?: 0 } ?: 0
    }

    /**
     * 选中所有
     */
    fun checkedAll(check: Boolean) {
        // Does nothing, not even a view refresh, if no list has loaded yet.
        val data = this.data ?: return
        data.filterIsInstance<DownloadedLiveReviewGroup>()
                .forEach {
                    it.subItems?.forEach {
                        it.isChecked = check
                    }
                }
        mvpView.checkedChanged()
        mvpView.notifyDataSetChanged()
    }

    /**
     * 删除已下载课程
     */
    fun deleteChecked() {
        val courseIds = getCheckedLiveIds()
        // Uses the ids returned by getCheckedLiveIds. An empty selection still goes through the
        // downloader with an empty list.
        DownloadManager.courseWareDownloader.clearByCompletedCourseIds(2, courseIds)
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .subscribe({
                    // Filters the in-memory groups only after the downloads are cleared, so a
                    // failed clear leaves the checked items visible and still checked.
                    data?.filterIsInstance<DownloadedLiveReviewGroup>()
                            ?.forEach { it.subItems = it.subItems?.filter { !it.isChecked } as MutableList<DownloadedLiveReviewItem> }
                    mvpView.notifyDataSetChanged()
                    mvpView.checkedChanged()
                    mvpView.deleteSuccess()
                }, {
                    L.e(TAG, it)
                })
    }
}
