/*
 * Handles the result of a storage-permission request before a documentation download is added. On
 * grant it looks up the user's documentation record on the io scheduler and, back on the main
 * thread, either adds the download or shows a toast. On denial it shows a toast and reports an
 * error to the optional callback.
 */
package com.allenex.lib.download

import androidx.room.EmptyResultSetException

import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.PermissionUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.db.bean.DocumentationDownloadInfoBean
import com.allenex.lib.download.callback.DownloadCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DocumentationPermissionCallback(private val downloader: DownloadManager.DocumentationDownloader,
                                      private val params: DocumentationDownloadInfoBean,
                                      private val callback: DownloadCallback?) : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        downloader.manager.db.downloadDao.getDocumentation(params.userId, params.datumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An id of 0 counts as no record, so checkObserve runs before addAfterCheck;
                    // status -3 counts as already finished, and any other record as already
                    // listed.
                    if (it.id == 0L) {
                        // 需要添加到下载队列
                        downloader.checkObserve()
                        downloader.addAfterCheck(params, callback)
                    } else if (it.status == (-3).toByte()) {
                        ToastUtils.showToast("已下载完成")
                    } else {
                        ToastUtils.showToast("已添加至下载列表")
                    }
                }, {
                    // Room signals that no row matched with an EmptyResultSetException, so this
                    // takes the same add path as id 0. Any other error goes to the callback and
                    // the log.
                    if (it is EmptyResultSetException) {
                        // 需要添加到下载队列
                        downloader.checkObserve()
                        downloader.addAfterCheck(params, callback)
                    } else {
                        callback?.error(it)
                        L.e(downloader.TAG, it)
                    }
                })
    }

    override fun onDenied() {
        ToastUtils.showToast("请在系统设置中授予存储权限")
        callback?.error(RuntimeException("存储权限未授予!"))
    }
}
