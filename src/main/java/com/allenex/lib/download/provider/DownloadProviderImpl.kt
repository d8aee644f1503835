/*
 * Sets up the download engine and restores download state after a restart. init() must receive the
 * Application instance. It sets the save root and configures FileDownloader with an OkHttp
 * connection (30-second connect and read timeouts) and a Room-backed database. It also installs a
 * global monitor. initDownloadStatus() pauses all tasks, then on an IO thread marks each leftover
 * unfinished course ware as paused or completed and writes the changes back in one transaction.
 * pauseAll() delegates to DownloadManager.
 */
package com.allenex.lib.download.provider

import android.app.Application
import android.content.Context

import cn.dreamtobe.filedownloader.OkHttp3Connection

import com.allenex.kaoqian.lib.communication.utils.SaveRootPathUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.download.db.DownloadDatabaseHelper
import com.allenex.lib.download.db.RoomDatabaseImpl
import com.allenex.lib.download.expand.DownloadMonitor
import com.allenex.lib.router.provider.DownloadProvider
import com.liulishuo.filedownloader.FileDownloadMonitor
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * 初始化配置组件
 */

class DownloadProviderImpl : DownloadProvider {
    /**
     * Log tag used by every L call in this class.
     */
    val TAG = "DownloadProviderImpl"

    override fun init(context: Context) {

        SaveRootPathUtils.setupDefaultRootPath()//设置下载存放根目录

        // The cast throws ClassCastException unless the context is the Application itself, so an
        // activity context cannot be passed here.
        FileDownloader.setupOnApplicationOnCreate(context as Application)
                .connectionCreator(OkHttp3Connection.Creator(OkHttpClient.Builder().connectTimeout(30_000L, TimeUnit.MILLISECONDS).readTimeout(30_000L, TimeUnit.MILLISECONDS)))
                .database(RoomDatabaseImpl.Maker())
                .commit()
        // Registers one shared monitor, which FileDownloader notifies of lifecycle events for
        // every task.
        FileDownloadMonitor.setGlobalMonitor(DownloadMonitor.instance)
    }


    /**
     * 将下载中与等待状态的单节课视频任务和课件任务状态变更为暂停
     */
    override fun initDownloadStatus() {
       // Pausing on the calling thread stops running tasks before their database rows are
       // rewritten on the IO thread below.
       FileDownloader.getImpl().pauseAll()
       val instance=AllenexDataBase.getInstance()
       // The dao is fetched here on the calling thread. subscribeOn moves only the emission and
       // the lambda below to the IO scheduler, and inside that lambda, it refers to this dao.
       val dbFlow = Observable.just(instance.downloadDao)
       dbFlow.subscribeOn(Schedulers.io())
               .subscribe({
                   val views: MutableList<DownloadCourseWare> = mutableListOf()//需要刷新的dac
                   val items: MutableList<Download> = mutableListOf() //需要刷新的ds
                   val list = DownloadDatabaseHelper.queryUncompletedCourseWaresWithStatus()//未完成的课程
                   for (courseWare in list) {
                       val downloadItems = it.queryUncompletedCourseWareItemById(courseWare.id.toString())
                       // A course ware with leftover items was interrupted, so it and every one of
                       // its items are set to paused. One with no items left is treated as
                       // finished and set to completed. For example, 3 unfinished items give
                       // paused and 0 give completed.
                       if (downloadItems.isNotEmpty()) {
                           //下载过程强制关闭，上次未完成的任务变更为暂停
                           downloadItems.forEach { v ->
                               v.status = FileDownloadStatus.paused
                           }
                           courseWare.status = FileDownloadStatus.paused
                           courseWare.downloadStatus.primaryStatus = FileDownloadStatus.paused
                       } else {
                           //无需要下载的单节课数据，将下载状态置为下载完成
                           courseWare.status = FileDownloadStatus.completed
                           courseWare.downloadStatus.primaryStatus = FileDownloadStatus.completed
                       }
                       // An empty item list adds nothing, so items holds only rows that were reset
                       // to paused.
                       items.addAll(downloadItems)
                       views.add(courseWare)
                   }

                   // runInTransaction takes a plain block, so it here is still the dao, while
                   // inside map it is each course ware. The three updates commit together or not
                   // at all.
                   AllenexDataBase.getInstance().runInTransaction {
                       it.updateDownloadCourseWareStatus(*views.map {
                           it.downloadStatus
                       }.toTypedArray())//更新课件下载状态
                       // Both the status objects and the course-ware rows are written, since
                       // status and primaryStatus were each changed above.
                       it.updateCourseWare(*((views)).toTypedArray())//重置下载状态
                       it.update(*items.toTypedArray())//重置下载状态

                       L.d(TAG,"应用重启，下载数据库更新状态")

                   }

               }, {
                   // Any failure while querying or writing ends here and is only logged, and rows
                   // not yet committed keep their earlier status.
                   L.e(TAG, it)
               })
    }

    /**
     * 暂停所有下载中的任务
     */
    override fun pauseAll() {
        L.d(TAG,"暂停所有下载任务")
        DownloadManager.instance.pauseAll()
    }

}
