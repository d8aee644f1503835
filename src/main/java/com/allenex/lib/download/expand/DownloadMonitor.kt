/*
 * Implements FileDownloadMonitor.IMonitor with one shared instance; every callback is empty, so
 * installing it observes task and request events without changing them or keeping any state.
 */
package com.allenex.lib.download.expand

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadMonitor

/**
 * DownloadMonitor
 *
 * 整个下载路径任务监控
 */
class DownloadMonitor : FileDownloadMonitor.IMonitor {

    companion object {
        val instance = DownloadMonitor()
    }

    private val TAG = DownloadMonitor::class.java.simpleName

    override fun onTaskStarted(task: BaseDownloadTask) {
    }

    override fun onRequestStart(count: Int, serial: Boolean, lis: FileDownloadListener?) {

    }

    override fun onTaskBegin(task: BaseDownloadTask) {
    }

    override fun onRequestStart(task: BaseDownloadTask) {
    }

    override fun onTaskOver(task: BaseDownloadTask) {
    }

}
