/*
 * Moves download records from the legacy rxdownload.db database into AllenexDataBase on a
 * background thread. init reads each download bundle with its download beans and turns the bundle
 * into a DownloadCourseWare. handleDownloadBeanList rewrites that bean list in place. The code
 * then attaches an encryption string from the "Download" database and a course from "MY_DB.db"
 * when those exist. migrationInTransaction writes courses, chapters and lectures first, then the
 * course wares and downloads. The whole job is gated on rxdownload.db existing, and that database
 * is deleted at the end of the download writes.
 */
package com.prilerex.lib.migration

import android.content.Context

import com.allenex.lib.base.utils.FileUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.entity.Chapter
import com.allenex.lib.db.entity.Course
import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.allenex.lib.router.provider.MigrationProvider
import com.prilerex.lib.migration.dao.MigrationDao
import com.prilerex.lib.migration.db.CourseSQLiteHelper
import com.prilerex.lib.migration.db.EncryptionSQLiteHelper
import com.prilerex.lib.migration.db.RxdownloadSQLiteHelper
import com.prilerex.lib.migration.entity.CourseBean
import com.prilerex.lib.migration.entity.DownloadBean
import com.prilerex.lib.migration.entity.DownloadBundle
import com.prilerex.lib.migration.entity.EncryptionBean
import com.prilerex.lib.migration.util.DatabaseUtil
import com.prilerex.lib.migration.util.toDownload
import com.prilerex.lib.migration.util.toDownloadCourseWare
import com.liulishuo.filedownloader.util.FileDownloadUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

class MigrationProviderImpl : MigrationProvider {

    private val TAG = MigrationProviderImpl::class.java.simpleName
    override fun init(context: Context) {
        // Runs once, 3000 ms after init, on the io scheduler. Any exception in the block goes to
        // the error consumer below instead of the caller.
        Observable.timer(3000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe({
                //迁移数据
                if (DatabaseUtil.isDatabaseExist(context, "rxdownload.db")
                    && DatabaseUtil.isTableExist(
                        RxdownloadSQLiteHelper.instance.readableDatabase,
                        DownloadBundle.TABLE_NAME
                    )
                    && DatabaseUtil.isTableExist(
                        RxdownloadSQLiteHelper.instance.readableDatabase,
                        DownloadBean.TABLE_NAME
                    )
                ) {
                    // Work starts only if rxdownload.db and both of its tables exist. An empty
                    // bundle list skips the write step, and rxdownload.db is kept.
                    val downList = MigrationDao.queryDownloadBundle()
                    if (downList.isNotEmpty()) {
                        val downMap = mutableMapOf<DownloadCourseWare, List<DownloadBean>>()
                        //寻找用户在官网的课程记录
                        val courseList = arrayListOf<Course>()
                        // A bundle with a null or empty bean list gets no DownloadCourseWare entry
                        // and adds no course.
                        for (downloadBundle in downList) {
                            val downloadBeanList =
                                MigrationDao.queryDownloadBean(downloadBundle.id)
                            if (!downloadBeanList.isNullOrEmpty()) {
                                //转换为下载课件信息
                                val downloadCourseWare = downloadBundle.toDownloadCourseWare()
                                //处理下载列表,使之与新的m3u8下载信息对齐
                                handleDownloadBeanList(
                                    downloadBundle,
                                    downloadBeanList,
                                    downloadCourseWare
                                )
                                //获取cw的key
                                if (DatabaseUtil.isDatabaseExist(
                                        context,
                                        "Download"
                                    )
                                    && DatabaseUtil.isTableExist(
                                        EncryptionSQLiteHelper.instance.readableDatabase,
                                        EncryptionBean.TABLE_NAME
                                    )
                                ) {
                                    downloadCourseWare.encryption = MigrationDao
                                        .queryEncryptionString(
                                            downloadBundle.userId.toString(),
                                            downloadBundle.cwId.toString()
                                        )
                                }
                                // 获取课程信息
                                if (DatabaseUtil.isDatabaseExist(
                                        context,
                                        "MY_DB.db"
                                    )
                                    && DatabaseUtil.isTableExist(
                                        CourseSQLiteHelper.instance.readableDatabase,
                                        CourseBean.TABLE_NAME
                                    )
                                ) {
                                    // One course is added per bundle that finds one, so bundles
                                    // sharing a classId add repeated entries. insertOrUpdateCourse
                                    // writes each of them.
                                    MigrationDao.queryCourseDetail(
                                        downloadBundle.userId.toString(),
                                        downloadBundle.classId.toString()
                                    )?.apply {
                                        courseList.add(this)
                                    }
                                }
                                // The stored list is the one handleDownloadBeanList already
                                // rewrote.
                                downMap[downloadCourseWare] = downloadBeanList
                            }
                        }
                        // This is reached even when every bundle was skipped. The empty map still
                        // leads to deleting rxdownload.db.
                        migrationInTransaction(courseList, downMap, context)
                    }
                }
            }) {
                // Logs failures from any step, including the database writes.
                L.e(TAG, it)
            }
    }

    /**
     * Drops the old mp4 and mp3 rows and appends rows for m3u8 video, lecture and, when an audio
     * url is known, mp3 audio. It stores the generated ids on downloadCourseWare.
     */
    private fun handleDownloadBeanList(
        downloadBundle: DownloadBundle,
        downloadBeanList: MutableList<DownloadBean>,
        downloadCourseWare: DownloadCourseWare
    ) {
        //目前支持4种下载
        // 1 " " mp4视频
        // 2 "video.mp3" mp3音频
        // 3 "lecture.html" 讲义
        // 4 "video.m3u8" 视频
        val needRemoveList = arrayListOf<DownloadBean>()
        // Both checks run on every bean, but the two file names differ, so a bean is queued for
        // removal at most once.
        for (downloadBean in downloadBeanList) {
            // 记录 mp4视频的下载UrL
            if (downloadBean.run { fileName == " " && totalSize == -1L }) {
                downloadCourseWare.downloadVideoUrl = downloadBean.url
                needRemoveList.add(downloadBean)
            }
            //mp3音频
            if (downloadBean.fileName == "video.mp3") {
                // Only the first mp3 url is kept, and only while no audio id or url is set yet.
                if (downloadCourseWare.downloadAudioId == 0 && downloadCourseWare.downloadAudioUrl.isNullOrEmpty()) {
                    downloadCourseWare.downloadAudioUrl = downloadBean.url
                }
                //将mp3记录加入待移除列表
                needRemoveList.add(downloadBean)
            }
        }
        //清除不可用的记录
        downloadBeanList.removeAll(needRemoveList)
        //补充进来新的m3u8下载信息
        downloadBeanList.add(DownloadBean().apply {
            bundleId = downloadBundle.id
            fileName = "video.m3u8"
            path = downloadBundle.path + File.separator + "m3u8"
            totalSize = FileUtils.getFileLength(path)
            // Equal sizes plus finished = true mark the row as already complete.
            completedSize = totalSize
            url = downloadCourseWare.downloadVideoUrl
            finished = true
        }.also {
            // The id is built from the url and the full file path. For path "/x/m3u8" the file
            // path is "/x/m3u8/video.m3u8".
            downloadCourseWare.downloadVideoId =
                FileDownloadUtils.generateId(it.url, it.path + File.separator + it.fileName, false)
        })
        //补充进来新的讲义下载信息
        downloadBeanList.add(DownloadBean().apply {
            // This row gets no bundleId and an empty url, so its id depends on the url "" and the
            // lecture path.
            fileName = "lecture.html"
            path = downloadBundle.path + File.separator + "lecture"
            totalSize = FileUtils.getFileLength(path)
            completedSize = totalSize
            url = ""
            finished = true
        }.also {
            downloadCourseWare.downloadHandoutId =
                FileDownloadUtils.generateId(it.url, it.path + File.separator + it.fileName, false)
        })
        // The audio row is added only when the mp3 scan above found a url or one was already set.
        if (downloadCourseWare.downloadAudioUrl.isNullOrEmpty().not()) {
            //将m3u8中的音频添加进来
            downloadBeanList.add(DownloadBean().apply {
                bundleId = downloadBundle.id
                fileName = "video.mp3"
                path = downloadBundle.path + File.separator + "m3u8"
                totalSize = FileUtils.getFileLength(path)
                completedSize = totalSize
                url = downloadCourseWare.downloadAudioUrl
                finished = true
            }.also {
                // Replaces downloadAudioId with the id for the new mp3 path under m3u8.
                downloadCourseWare.downloadAudioId =
                    FileDownloadUtils.generateId(it.url, it.path + File.separator + it.fileName, false)
            })
        }
    }

    /**
     * Course, chapter and lecture writes run outside the transaction. Only the download writes and
     * the database deletion run inside it.
     */
    private fun migrationInTransaction(
        courseList: List<Course>,
        downMap: Map<DownloadCourseWare, List<DownloadBean>>,
        context: Context
    ) {
        val allenexBase = AllenexDataBase.getInstance()
        courseList.forEach { course: Course ->
            allenexBase.courseDao().insertOrUpdateCourse(course)
            //存储章列表
            course.resultList.forEachIndexed { chapterIndex: Int, chapter: Chapter ->
                chapter.userId = course.userId
                chapter.courseId = course.id
                // Chapter order is the list index, so the first chapter gets 0 and the next gets
                // 1.
                chapter.chapterOrder = chapterIndex
                allenexBase.chapterDao().insertOrUpdateChapter(chapter)
                //存储课列表
                chapter.pcClientCourseWareList.forEach { lecture ->
                    lecture.courseId = course.id
                    // Lectures are linked to chapter.id as it stands after the chapter was
                    // written.
                    lecture.chapterId = chapter.id
                    lecture.userId = course.userId
                    allenexBase.lectureDao().insertOrUpdateLecture(lecture)
                }
            }
        }
        // Each course ware is inserted before its downloads because the downloads need its
        // returned id.
        allenexBase.runInTransaction {
            downMap.forEach {
                val insertId = allenexBase.downloadDao.insertCourseWare(it.key)
                val downloadList = arrayListOf<Download>()
                it.value.forEach { x ->
                    downloadList.add(
                        x.toDownload(
                            it.key.userId,
                            insertId.toString()
                        )
                    )
                }
                // Spreads the list into the vararg insert, so one call writes every row for this
                // course ware.
                allenexBase.downloadDao.insert(*downloadList.toTypedArray())
            }
            // Runs only after all inserts in the block. An earlier exception skips it and leaves
            // rxdownload.db in place.
            DatabaseUtil.deleteDatabase(context, "rxdownload.db")
        }
    }
}
