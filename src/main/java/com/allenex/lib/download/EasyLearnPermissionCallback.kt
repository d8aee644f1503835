/*
 * Storage permission callback for starting an easy-learn download. On denial it shows a toast and
 * reports an error to the optional callback. On grant it looks up the course for the userExtendId
 * and lectureId on the io scheduler and handles the result on the main thread. It calls
 * checkObserve and then addAfterCheck only when no stored course is found.
 */
package com.allenex.lib.download

import androidx.room.EmptyResultSetException
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.PermissionUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.db.bean.EasyLearnDownloadInfoBean
import com.allenex.lib.download.callback.DownloadCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 轻学习下载立即执行动作中二级回调
 *
 * @property downloader
 * @param params EasyLearnDownloadInfoBean
 * @param callback DownloadCallback?
 */
class EasyLearnPermissionCallback(private val downloader: DownloadManager.EasyLearnDownloader,
                                  private val params: EasyLearnDownloadInfoBean,
                                  private val callback: DownloadCallback?) :
        PermissionUtils.SimpleCallback {
    override fun onDenied() {
        ToastUtils.showToast("请在系统设置中授予存储权限")
        // callback may be null, in which case only the toast is shown.
        callback?.error(RuntimeException("存储权限未授予!"))
    }

    override fun onGranted() {
        downloader.manager.db.downloadDao.getEasyLearn(params.userExtendId, params.mediaBaseInfo.lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A returned row with id 0 counts as not stored, so the add proceeds; a row
                    // with any other id does nothing, and the callback is not invoked.
                    if (it.id == 0L) {
                        downloader.checkObserve()
                        downloader.addAfterCheck(params, callback)
                    }
                }, Consumer {
                    // Room raises EmptyResultSetException when a single-row query finds nothing,
                    // so this takes the same add path as id 0.
                    if (it is EmptyResultSetException) {
                        downloader.checkObserve()
                        downloader.addAfterCheck(params, callback)
                    } else {
                        // Any other failure goes to the callback, if set, and to L.e.
                        callback?.error(it)
                        L.e(downloader.TAG, it)
                    }
                })
    }
}
