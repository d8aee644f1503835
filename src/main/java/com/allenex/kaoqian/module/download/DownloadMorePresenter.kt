/*
 * Presents the lists of course videos and live-review videos a user can download, and queues a
 * chosen item for download. On creation it fires two independent requests: one stores a live
 * token, the other loads the list that the constructor's type selects. Course lists and
 * live-course records are written to the local database as a side effect of loading. Tapping an
 * item calls getCoursePlayInfo or getLiveReviewInfo, which fetch a play bean, stamp it with fields
 * from the list item and the stored preferences, and hand it to the shared courseware downloader.
 */
package com.allenex.kaoqian.module.download

import androidx.lifecycle.LifecycleOwner

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.download.bean.CourseDownloadList
import com.allenex.kaoqian.module.download.service.DownloadService
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.analytics.util.ThrowableUtils
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.entity.Course
import com.allenex.lib.db.entity.LiveLecture
import com.allenex.lib.db.service.CourseDbService
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.download.callback.DownloadCallback
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException
import com.liulishuo.filedownloader.BaseDownloadTask

import io.reactivex.functions.Consumer

/**
 * type picks the list (1 for course wares, 2 for live reviews), examId is stamped onto the stored
 * course, and id is the identifier sent with the list request.
 */
class DownloadMorePresenter(
        private val type: Int,
        private val examId: String,
        val id: String
) : BasePresenter<DownloadMoreView>() {


    /**
     * Log tag used when the token request fails.
     */
    private val TAG = DownloadMorePresenter::class.java.simpleName

    /**
     * The token and list requests run in parallel with no ordering between them, so neither may
     * depend on the other's result.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getLiveToken()
        getData()
    }

    /**
     * A failure here is only logged; the screen still loads and no error is shown to the user.
     */
    private fun getLiveToken() {
        getService().getLiveToken(ParamsProvider.getLiveTokenGetRequestParams("https://mm.edu-cloud.example/interface/v1/auth/token", null))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    CommunicationSp.setLiveToken(it.Token)
                }, Consumer {
                    L.e(TAG, it)
                })
    }

    /**
     * Any type other than 1 or 2 loads nothing, leaving the view in whatever state it was created
     * with.
     */
    fun getData() {
        when (type) {
            1 -> getCourseDownloadList()
            2 -> getLiveReviewDownloadList()
        }
    }

    private fun getCourseDownloadList() {
        // The same response is parsed twice inside map: once as a Course entity for the database
        // and once as the list model for the screen.
        getService().getCourseDownloadList(id)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map {
                    val course = JSON.parseObject(it, Course::class.java)
                    // examId and userId are not taken from the response; they tie the stored
                    // course to this exam and to the current user.
                    course.examId = examId
                    course.userId = CommunicationSp.getUserId()
                    CourseDbService.insertOrUpdateCourse(course)
                    val list = JSON.parseObject(it, CourseDownloadList::class.java)
                    // A null resultList or a chapter with a null ware list is skipped rather than
                    // failing, and the empty check in subscribe then handles it.
                    list.resultList?.forEach { con ->
                        con.pcClientCourseWareList?.forEach { ware ->
                            ware.sSubjectId = list.sSubjectId
                            // Each ware receives the list-level subject id and its parent
                            // chapter's id, which getCoursePlayInfo later copies onto the download
                            // bean.
                            ware.chapterId = con.id
                            // Attaching the ware as a sub item is what nests it under its chapter
                            // in the list view.
                            con.addSubItem(ware)
                        }
                    }
                    return@map list
                }
                .compose(RxUtils.showLoadingScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    val list = it
                    // A null list and a list with no chapters both show the same empty message.
                    if (list?.resultList.isNullOrEmpty()) {
                        mvpView.showEmpty("还没有可以下载的视频")
                    } else {
                        mvpView.setCourseContentView(list)
                        mvpView.showContent()
                    }
                }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    /**
     * Expects a ware whose sSubjectId and chapterId were already filled in by
     * getCourseDownloadList.
     */
    fun getCoursePlayInfo(info: CourseDownloadList.CourseChapter.CourseWare) {
        getService().getCourseDownloadInfo(info.id)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    val bean = it
                    bean.userId = CommunicationSp.getUserId()
                    // The display name joins order and title with a space, for example
                    // lectureOrder "3" and name "Intro" give "3 Intro".
                    bean.name = info.lectureOrder + " " + info.name
                    bean.sSubjectId = info.sSubjectId
                    // Clarity comes from the user's stored download quality, not from the item, so
                    // changing that setting affects only later downloads.
                    bean.clarity = CommunicationSp.getDownloadQuality()
                    bean.chapterId = info.chapterId
                    bean.sort = info.sort
                    DownloadManager.courseWareDownloader.download(bean, object : DownloadCallback() {
                        override fun added() {
                            mvpView.hideDialogLoading()
                            mvpView.showToast("已添加至下载列表")
                            // Marking the item locally and refreshing the list updates the row
                            // without reloading from the server.
                            info.status = 1
                            mvpView.notifyDataSetChanged()
                        }

                        override fun error(t: Throwable) {
                            // The base error handling runs first; this override only adds hiding
                            // the dialog.
                            super.error(t)
                            mvpView.hideDialogLoading()
                        }
                    })
                }, object : ErrorHandler.BaseViewError(mvpView) {
                    // Network errors only show a toast; data errors and other errors also send an
                    // analytics event.
                    override fun netError(t: Throwable?) {
                        mvpView.hideDialogLoading()
                        t?.let { mvpView.showToast(it.message) }

                    }

                    override fun dataError(t: ApiException?) {
                        mvpView.hideDialogLoading()
                        t?.let { mvpView.showToast(it.message) }
                        AnalyticsManager.getInstance().trackOperationEvent(
                                "21003",
                                "3",
                                info.id,
                                listOf("${CommunicationSp.getHttpApi()}courseApi/cdownload/V1/courseDownloadInfo?lectureId=${info.id}"),
                                "",
                                ThrowableUtils.throwable(t))
                    }

                    override fun otherError(t: Throwable?) {
                        mvpView.hideDialogLoading()
                        t?.let { mvpView.showToast(it.message) }
                        AnalyticsManager.getInstance().trackOperationEvent(
                                "20999",
                                "3",
                                info.id,
                                listOf("${CommunicationSp.getHttpApi()}courseApi/cdownload/V1/courseDownloadInfo?lectureId=${info.id}"),
                                "",
                                ThrowableUtils.throwable(t))
                    }
                })
    }

    private fun getLiveReviewDownloadList() {
        getService().getLiveReviewDownloadList(id)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map {
                    // The database writes happen only when liveCourse passes the library's
                    // non-empty check; otherwise the response passes through unchanged.
                    if (it.liveCourse != null && ObjectUtils.isNotEmpty(it.liveCourse!!)) {
                        it.liveCourse!!.userId = CommunicationSp.getUserId()
                        AllenexDataBase.getInstance().liveCourseDao().insertLiveCourse(it.liveCourse!!)
                        it.liveCourse!!.liveNumberList.forEach { live ->
                            live.userId = CommunicationSp.getUserId()
                        }
                        // Every lecture carries the current user id before the insert, so the
                        // stored rows belong to this user.
                        AllenexDataBase.getInstance().liveLectureDao().insertLiveLecture(*(it.liveCourse!!.liveNumberList.toTypedArray()))
                    }
                    // The course's subject id and own id are copied onto each lecture, because
                    // getLiveReviewInfo reads them from the lecture when it builds the bean.
                    it.liveCourse?.liveNumberList?.forEach { list ->
                        list.sSubjectId = it.liveCourse!!.sSubjectId
                        list.liveCourseId = it.liveCourse!!.id
                    }
                    return@map it
                }
                .compose(RxUtils.showLoadingScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    // Emptiness is checked twice: once on the raw list and again after filtering
                    // by state, so a course whose lectures are all in other states also shows the
                    // empty message.
                    val list = it
                    val lists = list?.liveCourse?.liveNumberList
                    if (lists.isNullOrEmpty()) {
                        mvpView.showEmpty("还没有可以下载的视频")
                    } else {
                        // only lectures with realState "4" are offered for download
                        list!!.liveCourse!!.liveNumberList = list.liveCourse!!.liveNumberList.filterTo(arrayListOf<LiveLecture>())
                        { t ->
                            "4" == t.realState
                        }
                        if (list.liveCourse!!.liveNumberList.isEmpty()) {
                            mvpView.showEmpty("还没有可以下载的视频")
                        } else {
                            mvpView.setLiveContentView(list)
                            mvpView.showContent()
                        }
                    }
                }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    fun getLiveReviewInfo(info: LiveLecture) {
        // The request is built once and kept, so the error handlers below log the URL of this
        // exact request.
        val req = ParamsProvider.getLiveGetRequestParams("https://mm.edu-cloud.example/interface/v1/live/review", mapOf(
                "Action" to "GetReviewInfo",
                "PlayType" to "Offline",
                "ChannelId" to info.channelId))
        getService().getLiveReviewDownloadInfo(req)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    val bean = it
                    bean.userId = CommunicationSp.getUserId()
                    bean.name = info.name
                    bean.clarity = CommunicationSp.getDownloadQuality()
                    // The numeric ids are stored on the bean as strings.
                    bean.sSubjectId = info.sSubjectId.toString()
                    bean.liveCourseId = info.liveCourseId.toString()
                    bean.liveNumberId = info.id.toString()
                    bean.channelId = info.channelId
                    // sort holds the lecture's start-time string, whereas course wares use their
                    // own sort value.
                    bean.sort = info.startTimeStr
                    DownloadManager.courseWareDownloader.download(bean, object : DownloadCallback() {
                        override fun added() {
                            mvpView.hideDialogLoading()
                            mvpView.showToast("已添加至下载列表")
                            info.status = 1
                            mvpView.notifyDataSetChanged()
                        }

                        // Hiding the dialog on progress and on completion as well covers the case
                        // where the downloader reports one of these before added.
                        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                            mvpView.hideDialogLoading()

                        }

                        override fun completed(task: BaseDownloadTask) {
                            mvpView.hideDialogLoading()

                        }

                        override fun error(t: Throwable) {
                            super.error(t)
                            mvpView.hideDialogLoading()
                        }
                    })
                }, object : ErrorHandler.BaseViewError(mvpView) {
                    override fun netError(t: Throwable?) {
                        mvpView.hideDialogLoading()
                        t?.let { mvpView.showToast(it.message) }

                    }

                    override fun dataError(t: ApiException?) {
                        mvpView.hideDialogLoading()
                        t?.let { mvpView.showToast(it.message) }
                        AnalyticsManager.getInstance().trackOperationEvent(
                                "21003",
                                "3",
                                info.channelId,
                                listOf(ParamsProvider.getLiveGetUrl("https://mm.edu-cloud.example/interface/v1/live/review", req)),
                                "",
                                ThrowableUtils.throwable(t))
                    }

                    override fun otherError(t: Throwable?) {
                        mvpView.hideDialogLoading()
                        t?.let { mvpView.showToast(it.message) }
                        AnalyticsManager.getInstance().trackOperationEvent(
                                "20999",
                                "3",
                                info.channelId,
                                listOf(ParamsProvider.getLiveGetUrl("https://mm.edu-cloud.example/interface/v1/live/review", req)),
                                "",
                                ThrowableUtils.throwable(t))
                    }
                })
    }

    /**
     * A new service instance is created on each call; the presenter holds no service reference.
     */
    private fun getService(): DownloadService {
        return ServiceGenerator.createService(DownloadService::class.java)
    }

}
