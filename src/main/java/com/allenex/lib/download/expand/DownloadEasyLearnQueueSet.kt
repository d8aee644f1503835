/*
 * Wraps FileDownloadQueueSet for one item with two task groups: primary tasks run sequentially
 * under the given listener, and companion tasks run in a separate FileDownloadSerialQueue. The
 * primary list is remembered when downloadSequentially is called, so waiting counts and completion
 * can be read after start by asking FileDownloader for each task's status. pause and reuseAndStart
 * act on both groups together, and replaceCallback swaps the callback the primary listener reports
 * to.
 */
package com.allenex.lib.download.expand

import com.allenex.lib.base.utils.L
import com.allenex.lib.download.callback.DownloadCallback
import com.allenex.lib.download.db.DownloadDatabaseHelper
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadSerialQueue

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Describe: 便利贴下载队列
 *
 *
 * 传递给它的 [DownloadEasyLearnPrimaryListener] 用来处理主下载队列 [downloadSequentially]。
 */
class DownloadEasyLearnQueueSet(target: DownloadEasyLearnPrimaryListener) : FileDownloadQueueSet(target) {

    /**
     * Key for the pause write; remains 0 unless assigned.
     */
    var id: Long = 0
    val downloadCourseWarePrimaryListener: DownloadEasyLearnPrimaryListener? = target
    private var primaryTasks: List<BaseDownloadTask>? = null

    override fun downloadSequentially(vararg tasks: BaseDownloadTask): FileDownloadQueueSet {
        // Both overloads keep the task list so primaryTasksCount and primaryTasksWaitingCount have
        // something to inspect; before either is called those read 0.
        primaryTasks = tasks.toMutableList()
        return super.downloadSequentially(*tasks)
    }

    override fun downloadSequentially(tasks: List<BaseDownloadTask>): FileDownloadQueueSet {
        primaryTasks = tasks
        return super.downloadSequentially(tasks)
    }
    /**
     * 需要在[downloadSequentially]之后才有效
     */
    val primaryTasksCount: Int
        get() = primaryTasks?.let {
            return it.size
        } ?: 0

    /**
     * 需要在[start]之后才有效
     */
    val primaryTasksWaitingCount: Int
        get() {
            var waitingCount = 0
            primaryTasks?.forEach {
                // Counts each remembered task whose status is not 0, so three tasks with statuses
                // 0, 1 and 2 give a count of 2.
                if (FileDownloader.getImpl().getStatusIgnoreCompleted(it.id) != 0.toByte())
                    waitingCount++
            }
            return waitingCount
        }

    /**
     * 需要在[start]之后才有效
     */
    val isPrimaryTasksCompleted: Boolean
        get() {
            return primaryTasksWaitingCount == 0
        }

    // ---------------------------------------- 旁支任务组 ----------------------------------------

    private var companionDownloadSerialQueue: FileDownloadSerialQueue? = null

    fun startInCompanionDownloadSerialQueue(companionDownloadTaskList: List<BaseDownloadTask>) {
        // The companion queue is created on first use and reused afterward, so later lists join
        // the same serial order.
        if (companionDownloadSerialQueue == null)
            companionDownloadSerialQueue = FileDownloadSerialQueue()
        companionDownloadSerialQueue!!.enqueue(companionDownloadTaskList)
    }

    /**
     * 需要在[startInCompanionDownloadSerialQueue]之后才有效
     */
    val companionTasksWaitingCount: Int
        get() = companionDownloadSerialQueue?.waitingTaskCount ?: 0
    /**
     * 需要在[startInCompanionDownloadSerialQueue]之后才有效
     *
     * 附属任务是否已完成
     */
    val isCompanionTasksCompleted: Boolean
        get() = companionTasksWaitingCount == 0


    // ---------- 操作 ----------

    /**
     * @param isWritePauseToDb: 决定是否将暂停状态写入数据库
     */
    fun pause(isWritePauseToDb: Boolean) {
        // Pausing by listener stops every task that uses this listener, which covers the whole
        // primary group.
        downloadCourseWarePrimaryListener?.apply {
            // 暂停下载
            FileDownloader.getImpl().pause(this)
            // 写入数据库
            if (isWritePauseToDb)
                writePauseToDb()
            // 回调
            serialPaused()
        }
        companionDownloadSerialQueue?.pause()
    }

    private fun writePauseToDb() {
        // The write runs on the io scheduler keyed by this queue set's id, so pause returns before
        // the database is touched; failures are only logged.
        Observable.just(this@DownloadEasyLearnQueueSet.id)
            .subscribeOn(Schedulers.io())
            .subscribe({
                //暂停写入数据库
                DownloadDatabaseHelper.updatePauseEasyLearn(it)
            }, {
                L.e("DownloadEasyLearnQueueSet", it)
            })

    }

    override fun reuseAndStart() {
        super.reuseAndStart()
        // Companion tasks resume only after the primary queue has been restarted.
        companionDownloadSerialQueue?.resume()
    }

    /**
     * [callback]回调有可能需要更新
     */
    fun replaceCallback(callback: DownloadCallback) {
        downloadCourseWarePrimaryListener?.apply {
            // Swaps only when the callback differs, and the new one is again held weakly by the
            // listener.
            if (downloadCallback != callback)
                downloadCallback = callback
        }
    }

}
