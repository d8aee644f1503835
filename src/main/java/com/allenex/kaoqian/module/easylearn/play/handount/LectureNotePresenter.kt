/*
 * Loads pages of lecture notes for one lecture from EasyLearnService, twenty per page. Each note
 * is overlaid with the download path and status saved in the local lectureNoteDao for the same
 * user and course. A download first computes a FileDownloader task id and saves the note as a log,
 * then hands it to DownloadManager. Later task callbacks refresh or delete rows through refreshDb
 * and deleteDownError. Both read courseId, which is set only after resetData has mapped a page.
 */
package com.allenex.kaoqian.module.easylearn.play.handount

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureNote
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.HandoutInfoBean
import com.allenex.lib.db.entity.LectureNote
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.download.util.HandoutFileImpl
import com.allenex.lib.download.util.getFileNameFromUrl
import com.allenex.lib.network.ServiceGenerator
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.util.FileDownloadUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 听课笔记
 */
class LectureNotePresenter(private val lectureId: String) :
        BasePageListPresenter<LectureNote, LectureNoteView<LectureNote>>() {

    //请求课程id，并和本地章节数据去和并
    lateinit var courseId: String

    /**
     * The server page is merged with the database on the io scheduler, then the course name goes
     * to the view on the main thread before the page reaches the list.
     */
    override fun getPageDataObserver(page: Int): Observable<PageInterface<LectureNote>> {
        return ServiceGenerator.createService(EasyLearnService::class.java)
                .lectureNotesList(CommunicationSp.getUserExtendId(), lectureId, page, 20)
                .compose(RxUtils.simpleTransformer(mvpView))
                .observeOn(Schedulers.io())
                .map { t -> resetData(t) }
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    mvpView.showTitleName(it.courseName)
                    it
                }
    }

    /**
     * Stamps every note with the current user and the response's courseId, since the match below
     * compares those fields. Each stored log then copies its downloadPath and downloadStatus onto
     * the first note with the same user, course and courseHandoutId.
     */
    private fun resetData(courseLectureNote: CourseLectureNote): CourseLectureNote {
        courseId = courseLectureNote.courseId
        val lectureNotes = courseLectureNote.list
        if (ObjectUtils.isNotEmpty(lectureNotes)) {
            lectureNotes.forEach { note ->
                note.userId = CommunicationSp.getUserId()
                note.courseId = courseLectureNote.courseId
            }
        }
        //查询下载的笔记
        val queryLogs = AllenexDataBase.getInstance().lectureNoteDao()
                .queryLogs(CommunicationSp.getUserId()
                        , courseLectureNote.courseId)
        // If either list is empty, the response is returned with only the stamped ids. The break
        // stops after the first matching note for each log.
        if (ObjectUtils.isNotEmpty(queryLogs) && ObjectUtils.isNotEmpty(lectureNotes)) {
            queryLogs.forEach { resource ->
                for (target in lectureNotes) {
                    if (resource.userId == target.userId && resource.getCourseId() == target.getCourseId() &&
                            resource.courseHandoutId == target.courseHandoutId) {
                        target.downloadPath = resource.downloadPath
                        target.downloadStatus = resource.downloadStatus
                        break
                    }
                }
            }
        }
        return courseLectureNote
    }

    /**
     * @param bean 课程讲义Bean 显示列表章节名
     * @param fileDownloadListener Filedownloader框架监听
     */
    fun initTaskIdAndDownload(bean: LectureNote
                              , fileDownloadListener: FileDownloadSampleListener) {
        // The id computation and insertLog run off the main thread, then the download starts on
        // the main thread. On error, only a toast with the message is shown and no download
        // starts.
        Observable.just(bean)
                .map { note ->
                    val courseHandOutId = note.courseId + '_' + note.courseHandoutId
                    val resourceFileCopy = note.resourceFile
                    // Spaces in the url become underscores before the file name is taken from it.
                    val fileName = getFileNameFromUrl(resourceFileCopy.replace(" ", "_"))
                    val impl = HandoutFileImpl(parentDirectoryName = courseHandOutId
                            , fileNameWithSuffix = fileName)
                    // The id is derived from the url and the target path, so the same note and
                    // folder give the same id. It is stored on the note before insertLog saves it.
                    note.taskId = FileDownloadUtils.generateId(note.resourceFile, impl.handoutFilePath, false).toString()
                    AllenexDataBase.getInstance().lectureNoteDao().insertLog(note)
                    note
                }.compose(RxUtils.io2MainSchedulers())
                .`as`(bindLifecycle())
                .subscribe({ savedNote ->
                    downloadNote(savedNote, fileDownloadListener)
                }, {
                    mvpView.showToast(it.message)
                })
    }

    /**
     * @param bean 课程讲义Bean 显示列表章节名
     * @param fileDownloadListener Filedownloader框架监听
     * 开始下载
     */
    private fun downloadNote(bean: LectureNote, fileDownloadListener: FileDownloadSampleListener) {
        // The user and course ids are required by the downloader. The id field carries the handout
        // id, not the task id.
        val handoutInfo = HandoutInfoBean()
        handoutInfo.userId = CommunicationSp.getUserId()//下载文件必传
        handoutInfo.courseId = bean.courseId//下载文件必传
        handoutInfo.downloadUrl = bean.resourceFile
        handoutInfo.id = bean.courseHandoutId
        DownloadManager.handoutDownloader.download(handoutInfo, fileDownloadListener)
    }

    /**
     * 刷新数据库
     */
    fun refreshDb(task: BaseDownloadTask) {
        // Looks up the note for the finished task under the current user and courseId, and passes
        // it to the view's downloadSuccess.
        Observable.just(task)
                .map { tar ->
                    AllenexDataBase.getInstance().lectureNoteDao()
                            .queryTaskIdWithRefresh(CommunicationSp.getUserId()
                                    , courseId, tar)
                }.compose(RxUtils.io2MainSchedulers())
                .`as`(bindLifecycle())
                .subscribe({ it ->
                    mvpView.downloadSuccess(it)
                }, {
                    mvpView.showToast(it.message)
                })
    }

    /**
     * 删除数据库错误的下载数据
     */
    fun deleteDownError(task: BaseDownloadTask) {
        // Runs on the io scheduler, and the view is not told of the result.
        Observable.just(task)
                .map { tar ->
                    AllenexDataBase.getInstance().lectureNoteDao()
                            .deleteDownError(CommunicationSp.getUserId()
                                    , courseId, tar)
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /**
     * @param bean 要删除的笔记
     * 删除已下载
     */
    fun deleteDownFile(bean: LectureNote) {
        // deleteLog runs under the loading-dialog transformer. The view receives deleteSuccess
        // with the same bean, or a toast with the error message.
        Observable.just(bean)
                .map { AllenexDataBase.getInstance().lectureNoteDao().deleteLog(bean) }
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribe({
                    mvpView.deleteSuccess(bean)
                }, {
                    mvpView.showToast(it.message)
                })
    }
}
