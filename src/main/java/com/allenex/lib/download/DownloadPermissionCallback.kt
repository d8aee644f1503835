/*
 * Handles the result of a storage permission request made before adding a course ware download. On
 * grant, it loads the user's type-1 course ware for the lecture on the IO scheduler and handles
 * the result on the main thread. An existing record only gets a toast, while a missing one runs
 * the downloader's checkObserve and then addAfterCheck. On denial, it shows a toast and passes a
 * RuntimeException to the optional callback.
 */
package com.allenex.lib.download

import androidx.room.EmptyResultSetException
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.PermissionUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.db.bean.CoursePlayerInfoBean
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.allenex.lib.download.callback.DownloadCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DownloadPermissionCallback : PermissionUtils.SimpleCallback {

    private val downloader: DownloadManager.CourseWareDownloader
    private val params: CoursePlayerInfoBean
    private val callback: DownloadCallback?

    internal constructor(downloader: DownloadManager.CourseWareDownloader, params: CoursePlayerInfoBean, callback: DownloadCallback?) {
        this.downloader = downloader
        this.params = params
        this.callback = callback
    }

    override fun onGranted() {
        DownloadManager.instance.db.downloadDao.getCourseWare(params.userId, 1, params.lectureID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<DownloadCourseWare> {
                    override fun accept(ware: DownloadCourseWare) {
                        // A null id, or any id other than 0, counts as an existing record. Status
                        // -3 gets the completed toast and any other status gets the already-added
                        // toast. Only an id of exactly 0 starts a new add.
                        if (ware.id == null || ware.id != 0L) {
                            if (ware.status == (-3).toByte()) {
                                ToastUtils.showToast("已下载完成")
                            } else {
                                ToastUtils.showToast("已添加至下载列表")
                            }
                        } else {
                            downloader.checkObserve()
                            downloader.addAfterCheck(params, callback)
                        }
                    }

                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        // Room raises EmptyResultSetException when no row matches, so a lecture
                        // with no record takes the same add path as id 0. Any other error goes to
                        // the callback and the log.
                        if (e is EmptyResultSetException) {
                            downloader.checkObserve()
                            downloader.addAfterCheck(params, callback)
                        } else {
                            callback?.error(e)

                            L.e(downloader.TAG, e)
                        }
                    }

                })
    }

    override fun onDenied() {
        ToastUtils.showToast("请在系统设置中授予存储权限")
        callback?.error(RuntimeException("存储权限未授予!"))
    }
}
