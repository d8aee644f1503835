/*
 * Handles the storage permission result for a course-ware download. On grant, it looks up the
 * stored course ware for the user and channel on the IO scheduler and handles the result on the
 * main thread. That result leads to one of three outcomes: report it as already finished, report
 * it as already queued, or hand the parameters to the downloader's add path. On denial it shows a
 * toast and fails the callback. The callback is nullable, so each notification is skipped when
 * none is given.
 */
package com.allenex.lib.download

import androidx.room.EmptyResultSetException
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.PermissionUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.db.bean.LiveReviewPlayerInfoBean
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.allenex.lib.download.callback.DownloadCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CourseWareDownloadPermissionCallback(
    /** 下载器对象 */
    private val downloader: DownloadManager.CourseWareDownloader,
    /** 下载任务参数 */
    private val params: LiveReviewPlayerInfoBean,
    /** 下载操作监听 */
    private val callback: DownloadCallback?
) : PermissionUtils.SimpleCallback {


    /**
     * The lookup passes a fixed 2 with the user and channel IDs. Success and error both run on the
     * main thread, so the toasts and callback calls happen there.
     */
    override fun onGranted() {
        // 获取此课件信息
        downloader.manager.db.getDownloadDao()
            .getCourseWare(params.userId, 2, params.channelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<DownloadCourseWare> {
                // 课件存在
                if (it.id == null || it.id != 0L) {
                    // 课件状态已经是已下载完成
                    if (it.status != null && it.status == (-3).toByte()) {
                        // 调用callback完成回调
                        callback?.completed(null)
                        // 下载已完成，无需再次下载
                        ToastUtils.showToast("已下载完成")
                    }
                    // 课件已存在，无需再次添加
                    else {
                        // 调用callback进度回调
                        callback?.progress(null, 0, 0)
                        // 提示已在下载列表中
                        ToastUtils.showToast("已添加至下载列表")
                    }
                }
                // 课件不存在
                else {
                    // 检查状态订阅
                    downloader.checkObserve()

                    // 检查后添加下载任务
                    downloader.addAfterCheck(params, callback)
                }
            }, Consumer<Throwable> {
                // 查询结果为空，数据库中无该课件
                if (it is EmptyResultSetException) {
                    // An empty result means no row exists yet, so the download is added and no
                    // error is reported.
                    downloader.addAfterCheck(params, callback)
                }
                // 其他未知原因的异常
                else {
                    // 调用callback失败回调
                    callback?.error(it)
                    L.e(downloader.TAG, it)
                }
            })
    }

    /**
     * Denial routes a RuntimeException through the callback's error method, the same method that
     * receives failed lookups.
     */
    override fun onDenied() {
        ToastUtils.showToast("请在系统设置中授予存储权限")
        // 调用callback失败回调
        callback?.error(RuntimeException("存储权限未授予!"))
    }
}
