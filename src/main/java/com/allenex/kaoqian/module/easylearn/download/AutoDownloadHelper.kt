/*
 * Syncs the local easy-learn downloads with the server's auto-cache list for the stored user. The
 * map step splits the list into three parts: lecture ids to auto-cache, taken from the first N
 * entries where N is the stored auto-download amount; those ids not yet recorded in the download
 * database; and stored records to delete. After a 3000 ms delay the subscriber deletes those
 * records, asks for storage permission and starts one info request per missing lecture via
 * getLectureVideoInfoWithLog, which then queues the download. An empty auto list, or a non-network
 * failure while a user is stored, clears all downloads.
 */
package com.allenex.kaoqian.module.easylearn.download

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.PermissionUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import java.util.concurrent.TimeUnit

object AutoDownloadHelper {

    private const val TAG = "AutoDownloadHelper"
    private val service = ServiceGenerator.createService(EasyLearnService::class.java)

    fun getAutoCacheList() {
        val dbDao = AllenexDataBase.getInstance().downloadDao

        service.getAutoCacheList(CommunicationSp.getUserExtendId())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .map {
                val autoIds: MutableList<String> = java.util.ArrayList()
                val deleteIds: MutableList<String> = java.util.ArrayList()
                // An amount of 0 skips all the work and falls through to the empty triple, which
                // the subscriber treats as clear-all.
                if (CommunicationSp.getAutoDownloadAmount() != 0) {
                    val list = it.list
                    if (!list.isNullOrEmpty()) {
                        // Example with amount 1 and entries "a,b" and "c": autoIds becomes [a,b]
                        // and deleteIds [a,b,c]; if a is already recorded, notDownloadIds is [b].
                        // A null lectureIds throws here and ends in the error handler.
                        list.forEachIndexed { index, bean ->
                            val lectureIds =
                                bean.lectureIds!!.split(",").toTypedArray()
                            if (index < CommunicationSp.getAutoDownloadAmount()) {
                                autoIds.addAll(lectureIds)
                            }
                            deleteIds.addAll(lectureIds)
                        }
                        val downoadedIds = dbDao.queryHasAddedEasyLearnCourseWareIds(
                            CommunicationSp.getUserExtendId(),
                            autoIds
                        )
                        val notDownloadIds: MutableList<String> = java.util.ArrayList()
                        autoIds.forEach { e ->
                            if (!downoadedIds.contains(e)) {
                                notDownloadIds.add(e)
                            }
                        }
                        // The candidate ids include the auto ids as well; the dao decides which
                        // stored record ids come back, and the subscriber deletes exactly those.
                        val deleteDownloadIds = dbDao.queryWillDeletedEasyLearnIds(
                            CommunicationSp.getUserExtendId(),
                            deleteIds
                        )
                        return@map Triple(autoIds, notDownloadIds, deleteDownloadIds)
                    }
                }
                return@map Triple(autoIds, java.util.ArrayList<String>(), java.util.ArrayList<Long>())

            }
            .delay(3000, TimeUnit.MILLISECONDS)
            .compose(RxUtils.io2MainSchedulers())
            .subscribe({
                // The triple holds (autoIds, notDownloadIds, deleteDownloadIds). An empty first
                // part means nothing is meant to be auto-cached.
                if (it.first.isNotEmpty()) {
                    if (it.third.isNotEmpty()) {
                        DownloadManager.easyLearnDownloader.delete(it.third)
                    }

                    //自动下载的权限
                    if (it.second.isNotEmpty()) {
                        PermissionUtils.permission("android.permission-group.STORAGE")
                            .callback(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    it.second.forEach { id ->
                                        getLectureVideoInfoWithLog(id)
                                    }
                                }

                                // On denial nothing is downloaded, but the deletions above have
                                // already run.
                                override fun onDenied() {

                                }
                            }).request()
                    }
                } else {
                    DownloadManager.easyLearnDownloader.deleteAll()
                }
                // Runs after every successful result, including the clear-all branch.
                DownloadManager.easyLearnDownloader.checkObserve()
            }, {
                // Everything is deleted only while a user extend id is stored and the failure is
                // not a network error.
                if (!CommunicationSp.getUserExtendId().isNullOrEmpty() && it !is java.io.IOException) {
                    DownloadManager.easyLearnDownloader.deleteAll()
                }
                L.e(TAG, it)
            })
    }


    /**
     * Each lecture gets its own request, so one failure is only logged and does not stop the
     * others.
     */
    private fun getLectureVideoInfoWithLog(lectureId: String) {
        service.getLectureVideoInfoWithLog(
            CommunicationSp.getUserExtendId(),
            lectureId
        )
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.io2MainSchedulers())
            .subscribe({
                DownloadManager.easyLearnDownloader
                    .let { downloader ->
                        it.userId = CommunicationSp.getUserId()
                        it.userExtendId = CommunicationSp.getUserExtendId()
                        it.mediaBaseInfo.lectureId = lectureId
                        it.mediaBaseInfo.clarity = CommunicationSp.getAutoDownloadQuality()
                        downloader.download(it, null)

                    }
            }, {
                L.e(TAG, it)
            })
    }
}
