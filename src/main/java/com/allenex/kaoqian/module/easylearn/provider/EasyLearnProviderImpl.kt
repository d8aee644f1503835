/*
 * Serves the router's easy-learn provider by forwarding float-window calls to
 * EasyLearnVideoFloatWindows and, at init, starting background auto-download. init goes through
 * initDownloadStatus, which reads login and easy-learn flags from CommunicationSp. Only when every
 * check passes does it wait two seconds and then ask AutoDownloadHelper for its auto-cache list.
 * Errors from that delayed call are logged and not rethrown.
 */
package com.allenex.kaoqian.module.easylearn.provider

import android.app.Application
import android.content.Context

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.audiofloatwindow.EasyLearnVideoFloatWindows
import com.allenex.kaoqian.module.easylearn.download.AutoDownloadHelper
import com.allenex.lib.base.utils.L
import com.allenex.lib.router.provider.EasyLearnProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class EasyLearnProviderImpl: EasyLearnProvider {


    override fun init(context: Context?) {
        initDownloadStatus()
    }

    override fun dismissVideoFloat() {
        EasyLearnVideoFloatWindows.dismissFloatWindows()
    }

    override fun reduceVideoFloat() {
        EasyLearnVideoFloatWindows.reduceFloatWindows()
    }

    override fun initVideoFloat(application: Application) {
        EasyLearnVideoFloatWindows.initFloatWindows(application)
    }

    /**
     * warning：别删除！用作后台自动下载
     */
    override fun initDownloadStatus() {
        if (checkEasyLearnStatus()) {
            //初始化自动下载数据
            Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Runs once, after the 2000 ms delay; an exception thrown here is routed
                        // to the error consumer below.
                        AutoDownloadHelper.getAutoCacheList()
                    }, {
                        L.e("EasyLearnProviderImpl", it)
                    })
        }
    }

    /**
     * 是否满足自动下载条件
     */
    private fun checkEasyLearnStatus(): Boolean {
        val easyLearnStatus = CommunicationSp.getEasyLearnStatus()
        // Every condition must hold, and a null status stops the chain before any field is read;
        // for example, an auto-download amount of 0 alone blocks the download.
        return CommunicationSp.isLogin() && easyLearnStatus != null
                && easyLearnStatus.isShow == 1 && easyLearnStatus.activeStatus == 1
                && easyLearnStatus.exceed == 0 && !easyLearnStatus.userExtendId.isNullOrEmpty()
                && CommunicationSp.getAutoDownloadAmount() != 0
    }

}
